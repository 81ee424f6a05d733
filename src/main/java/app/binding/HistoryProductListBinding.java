/*
 * Binds fragment_history_product_list: a LinearLayout root with an AppCompat Toolbar, a
 * SmartRefreshLayout and a RecyclerView. Both inflate overloads reach bind, which resolves
 * toolbar, refresh_layout and recycler_view in that order and throws NullPointerException naming
 * the first one absent. The class name does not follow the layout name, so the layout is matched
 * only through R.layout.fragment_history_product_list in inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the toolbar, refresh wrapper and order list of fragment_history_product_list.
 */
public final class HistoryProductListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public, so an instance can also be built from views found elsewhere; then no lookup or null
   * check from bind runs.
   */
  public HistoryProductListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. A true flag needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_history_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryProductListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Example: if this view is missing, toolbar and refresh_layout were already found, so id is
      // R.id.recycler_view and the message names it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root given to bind is a LinearLayout.
      return new HistoryProductListBinding((LinearLayout) rootView, toolbar, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
