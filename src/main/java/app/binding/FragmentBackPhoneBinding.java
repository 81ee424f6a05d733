/*
 * Binds the five required child views of the fragment_back_phone layout to final fields: a
 * RecyclerView, a SmartRefreshLayout, back controls and a total label. inflate creates the tree
 * and delegates to bind. bind looks up each child by id and throws, naming the first one absent,
 * and it can also wrap a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBackPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only assigns the given views; no lookups or checks happen here.
   */
  public FragmentBackPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerBack, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlBack, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerBack = recyclerBack;
    this.refreshLayout = refreshLayout;
    this.rlBack = rlBack;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for LayoutParams. Attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_back_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackPhoneBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path can name it.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerBack;
      RecyclerView recyclerBack = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBack == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root has to be a LinearLayout itself, or this cast throws ClassCastException.
      return new FragmentBackPhoneBinding((LinearLayout) rootView, ivBack, recyclerBack,
          refreshLayout, rlBack, tvTotal);
    }
    // Reached only by a break. For example, if ivBack and recyclerBack exist but refresh_layout
    // does not, id still holds R.id.refresh_layout and the message ends in id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
