/*
 * Holds typed references to the views of the exchange screen layout, so callers need not look them
 * up again. The static inflate methods build the view tree from R.layout.activity_exchage_layout
 * and pass its root to bind. bind finds each required child by id and then constructs the
 * instance, and it can also be called on its own for a tree inflated elsewhere. All fields are
 * final and set once in the constructor, and a child that cannot be found stops construction with
 * an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityExchangeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to RelativeLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView renewSelectTotalTv;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout searchRl;

  @NonNull
  public final TextView searchTv;

  @NonNull
  public final TextView tvAddCloudExchange;

  @NonNull
  public final TextView tvAddCount;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMinusCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  /**
   * Only stores the references it is given; it performs no lookup, and the nonnull annotations are
   * hints that are not enforced at runtime.
   */
  public ActivityExchangeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText etCode, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull RecyclerView recyclerView, @NonNull TextView renewSelectTotalTv,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout searchRl,
      @NonNull TextView searchTv, @NonNull TextView tvAddCloudExchange,
      @NonNull TextView tvAddCount, @NonNull TextView tvConfirm, @NonNull TextView tvMinusCount,
      @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.recyclerView = recyclerView;
    this.renewSelectTotalTv = renewSelectTotalTv;
    this.rlBack = rlBack;
    this.searchRl = searchRl;
    this.searchTv = searchTv;
    this.tvAddCloudExchange = tvAddCloudExchange;
    this.tvAddCount = tvAddCount;
    this.tvConfirm = tvConfirm;
    this.tvMinusCount = tvMinusCount;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
  }

  /**
   * Returns the root passed to the constructor, the view that callers add to a window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the root gets no parent-derived LayoutParams and is
   * never attached.
   */
  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit parent
    // without attaching, so attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_exchage_layout, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up, so when a lookup fails the code after the
    // labeled block knows which one was absent.
    int id;
    // Each null lookup breaks out of this labeled block, and the success path returns from inside
    // it, so reaching the end of the block means a view was not found. Lookups run in a fixed
    // order, and the first absent view is the one reported.
    missingId: {
      id = R.id.et_code;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.renew_select_total_tv;
      TextView renewSelectTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (renewSelectTotalTv == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.search_rl;
      RelativeLayout searchRl = ViewBindings.findChildViewById(rootView, id);
      if (searchRl == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.tv_add_cloud_exchange;
      TextView tvAddCloudExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCloudExchange == null) {
        break missingId;
      }

      id = R.id.tv_add_count;
      TextView tvAddCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCount == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_minus_count;
      TextView tvMinusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMinusCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout; any other type throws
      // ClassCastException here even though every child was found.
      return new ActivityExchangeBinding((RelativeLayout) rootView, etCode, ivBack, ivClear,
          recyclerView, renewSelectTotalTv, rlBack, searchRl, searchTv, tvAddCloudExchange,
          tvAddCount, tvConfirm, tvMinusCount, tvName, tvNum, tvTime);
    }
    // getResourceName turns the int id back into its full package:id/name form, so a missing
    // iv_clear is reported as ...:id/iv_clear rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
