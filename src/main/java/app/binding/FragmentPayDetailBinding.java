/*
 * Binds fragment_pay_detail: a LinearLayout root with an AppCompat Toolbar, twelve TextViews of
 * order and price fields, a RelativeLayout and a countdown TextView. Both inflate overloads end in
 * bind, which resolves the fifteen children in a fixed order. bind builds the binding only when
 * all fifteen are present, and otherwise throws NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Binds the toolbar, order fields and countdown button of fragment_pay_detail (the older order detail).
 */
public final class FragmentPayDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the AndroidX Toolbar class, so the view under R.id.toolbar must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPhoneType;

  @NonNull
  public final TextView tvOrderDays;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvMemberDiscount;

  @NonNull
  public final TextView tvNumDiscount;

  /**
   * The only RelativeLayout bound here; the XML view under layout_step must be a RelativeLayout or
   * a subclass.
   */
  @NonNull
  public final RelativeLayout layoutStep;

  @NonNull
  public final TextView tvCountdown;

  /**
   * Public, so callers can also build an instance directly from views they found themselves, in
   * which case no lookup or null check runs. Arguments are positional in field order, and the
   * thirteen TextViews share one type, so swapping two still compiles.
   */
  public FragmentPayDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvOrderNum, @NonNull TextView tvOrderTime, @NonNull TextView tvOrderState, @NonNull TextView tvOrderType, @NonNull TextView tvPhoneType, @NonNull TextView tvOrderDays, @NonNull TextView tvPrice, @NonNull TextView tvDiscountPrice, @NonNull TextView tvNum, @NonNull TextView tvTotalPrice, @NonNull TextView tvMemberDiscount, @NonNull TextView tvNumDiscount, @NonNull RelativeLayout layoutStep, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderState = tvOrderState;
    this.tvOrderType = tvOrderType;
    this.tvPhoneType = tvPhoneType;
    this.tvOrderDays = tvOrderDays;
    this.tvPrice = tvPrice;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvNum = tvNum;
    this.tvTotalPrice = tvTotalPrice;
    this.tvMemberDiscount = tvMemberDiscount;
    this.tvNumDiscount = tvNumDiscount;
    this.layoutStep = layoutStep;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the XML root are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind needs. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_pay_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each lookup reassigns id first, so the throw below always reports the ID of the lookup
      // that failed, never an earlier one.
      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_phone_type;
      TextView tvPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneType == null) {
        break missingId;
      }

      id = R.id.tv_order_days;
      TextView tvOrderDays = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDays == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_member_discount;
      TextView tvMemberDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDiscount == null) {
        break missingId;
      }

      id = R.id.tv_num_discount;
      TextView tvNumDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvNumDiscount == null) {
        break missingId;
      }

      id = R.id.layout_step;
      RelativeLayout layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }

      // Checked last, and reached only if all fourteen earlier views were found.
      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root handed to bind is a LinearLayout.
      return new FragmentPayDetailBinding((LinearLayout) rootView, toolbar, tvOrderNum, tvOrderTime, tvOrderState, tvOrderType, tvPhoneType, tvOrderDays, tvPrice, tvDiscountPrice, tvNum, tvTotalPrice, tvMemberDiscount, tvNumDiscount, layoutStep, tvCountdown);
    }
    // Example: if tv_price is absent, tv_order_num through tv_order_days have already been found
    // and id is R.id.tv_price. The message is the fixed prefix plus that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
