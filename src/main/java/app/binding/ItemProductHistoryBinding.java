/*
 * Gives typed, final references to the views of one product history item layout. Either inflate
 * overload creates the tree from R.layout.item_product_history and calls bind. bind finds each of
 * the nine required children by id in a fixed order and builds the binding, and it can also be
 * called alone on a view already inflated. A child that cannot be found stops construction with a
 * NullPointerException naming its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class ItemProductHistoryBinding implements ViewBinding {
  /**
   * Root of the item; bind casts the given view to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the lookup for divider accepts any view class with that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivPhoneType;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView tvOrderDays;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPayState;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvPhoneType;

  @NonNull
  public final TextView tvPrice;

  /**
   * Assigns the fields only; no lookup or validation happens here.
   */
  public ItemProductHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivPhoneType, @NonNull RelativeLayout layoutTop,
      @NonNull TextView tvOrderDays, @NonNull TextView tvOrderType, @NonNull TextView tvPayState,
      @NonNull TextView tvPayTime, @NonNull TextView tvPhoneType, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivPhoneType = ivPhoneType;
    this.layoutTop = layoutTop;
    this.tvOrderDays = tvOrderDays;
    this.tvOrderType = tvOrderType;
    this.tvPayState = tvPayState;
    this.tvPayTime = tvPayTime;
    this.tvPhoneType = tvPhoneType;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root gets no parent-derived LayoutParams and is not attached.
   */
  @NonNull
  public static ItemProductHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root LayoutParams that match parent.
    // The addView below attaches only when asked, and parent then has to be non-null.
    View root = inflater.inflate(R.layout.item_product_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductHistoryBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the failure path knows which id failed.
    int id;
    missingId: {
      id = R.id.divider;
      // findChildViewById searches below rootView and returns null if no descendant has the id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_phone_type;
      ImageView ivPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneType == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tv_order_days;
      TextView tvOrderDays = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDays == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_pay_state;
      TextView tvPayState = ViewBindings.findChildViewById(rootView, id);
      if (tvPayState == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_phone_type;
      TextView tvPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneType == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemProductHistoryBinding((ConstraintLayout) rootView, divider, ivPhoneType,
          layoutTop, tvOrderDays, tvOrderType, tvPayState, tvPayTime, tvPhoneType, tvPrice);
    }
    // For example, when every view up to tv_pay_time is found but tv_phone_type is not, id holds
    // R.id.tv_phone_type and the message names id/tv_phone_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
