/*
 * Binds fragment_authorized: a LinearLayout root holding a TextView, a SmartRefreshLayout and a
 * RecyclerView. Both inflate overloads end in bind. bind resolves the three children in the order
 * tv_total, refresh_layout, auth_recycler_view, and either builds the binding or throws
 * NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solbelio.android.R;

/** Binding for fragment_authorized. */
public final class FragmentAuthorizedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView tvTotal;
  /**
   * Typed as the SmartRefreshLayout library class. A view of another type under refresh_layout
   * makes bind fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView authRecyclerView;

  private FragmentAuthorizedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotal, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView authRecyclerView) {
    this.rootView = rootView;
    this.tvTotal = tvTotal;
    this.refreshLayout = refreshLayout;
    this.authRecyclerView = authRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root rather than the parent. A true
    // attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_authorized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // Example: if tv_total and refresh_layout resolve but this view does not, id stays
      // R.id.auth_recycler_view, and that name is the one reported.
      id = R.id.auth_recycler_view;
      RecyclerView authRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (authRecyclerView == null) {
        break missingId;
      }
      // The cast throws ClassCastException unless the root passed to bind is a LinearLayout.
      return new FragmentAuthorizedBinding((LinearLayout) rootView, tvTotal, refreshLayout, authRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

