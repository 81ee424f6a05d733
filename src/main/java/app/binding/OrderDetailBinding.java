/*
 * Maps the fragment_order_detail2 layout, with a ConstraintLayout root, onto twenty-nine typed
 * child fields. inflate creates the tree from that layout, attaches it only when asked, and
 * delegates to bind. bind looks up the children one by one and passes them to the constructor in
 * the same order, so the constructor's parameter list, the lookup sequence and the return call
 * must change together. A missing view yields a NullPointerException carrying the resource name of
 * the first id not found, and no partial binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class OrderDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAli;

  @NonNull
  public final CheckBox cbWx;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIdCopy;

  @NonNull
  public final ImageView ivPhoneType;

  @NonNull
  public final RelativeLayout layoutAli;

  @NonNull
  public final LinearLayout layoutOrder;

  @NonNull
  public final RelativeLayout layoutPay;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final RelativeLayout layoutStep;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutWx;

  @NonNull
  public final LinearLayout llPayChannel;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvAli;

  /**
   * The field is named like a text view but typed AppCompatButton; the view under tvCountdown in
   * the layout must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton tvCountdown;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvOrderDays;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPhoneType;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvWx;

  /**
   * Declared, stored and looked up last, after tvWx and out of the alphabetical order of the other
   * fields, so it is checked only once every other view was found.
   */
  @NonNull
  public final LinearLayout layoutDiscount;

  /**
   * Thirty parameters in all, the root first; only assignment happens here, and the order must
   * stay aligned with the argument list of the return in bind, since most are TextViews and a swap
   * would still compile.
   */
  public OrderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAli,
      @NonNull CheckBox cbWx, @NonNull ImageView ivBack, @NonNull ImageView ivIdCopy,
      @NonNull ImageView ivPhoneType, @NonNull RelativeLayout layoutAli,
      @NonNull LinearLayout layoutOrder, @NonNull RelativeLayout layoutPay,
      @NonNull LinearLayout layoutPrice, @NonNull RelativeLayout layoutStep,
      @NonNull RelativeLayout layoutTop, @NonNull RelativeLayout layoutWx,
      @NonNull LinearLayout llPayChannel, @NonNull RelativeLayout rlBack, @NonNull TextView tvAli,
      @NonNull AppCompatButton tvCountdown, @NonNull TextView tvDiscountPrice,
      @NonNull TextView tvNum, @NonNull TextView tvOrderDays, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOrderState, @NonNull TextView tvOrderTime, @NonNull TextView tvOrderType,
      @NonNull TextView tvPayType, @NonNull TextView tvPhoneType, @NonNull TextView tvPrice,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvWx,
      @NonNull LinearLayout layoutDiscount) {
    this.rootView = rootView;
    this.cbAli = cbAli;
    this.cbWx = cbWx;
    this.ivBack = ivBack;
    this.ivIdCopy = ivIdCopy;
    this.ivPhoneType = ivPhoneType;
    this.layoutAli = layoutAli;
    this.layoutOrder = layoutOrder;
    this.layoutPay = layoutPay;
    this.layoutPrice = layoutPrice;
    this.layoutStep = layoutStep;
    this.layoutTop = layoutTop;
    this.layoutWx = layoutWx;
    this.llPayChannel = llPayChannel;
    this.rlBack = rlBack;
    this.tvAli = tvAli;
    this.tvCountdown = tvCountdown;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvNum = tvNum;
    this.tvOrderDays = tvOrderDays;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderState = tvOrderState;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
    this.tvPayType = tvPayType;
    this.tvPhoneType = tvPhoneType;
    this.tvPrice = tvPrice;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWx = tvWx;
    this.layoutDiscount = layoutDiscount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: nothing is attached, and the root is inflated without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the root is added by
    // addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_order_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // The label scopes the lookups; a break skips the return and jumps to the error path with id
    // still set to the last id assigned, the one whose lookup returned null.
    missingId: {
      id = R.id.cb_ali;
      CheckBox cbAli = ViewBindings.findChildViewById(rootView, id);
      if (cbAli == null) {
        break missingId;
      }

      id = R.id.cb_wx;
      CheckBox cbWx = ViewBindings.findChildViewById(rootView, id);
      if (cbWx == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_id_copy;
      ImageView ivIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCopy == null) {
        break missingId;
      }

      id = R.id.iv_phone_type;
      ImageView ivPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneType == null) {
        break missingId;
      }

      id = R.id.layout_ali;
      RelativeLayout layoutAli = ViewBindings.findChildViewById(rootView, id);
      if (layoutAli == null) {
        break missingId;
      }

      id = R.id.layout_order;
      LinearLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      RelativeLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layout_step;
      RelativeLayout layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_wx;
      RelativeLayout layoutWx = ViewBindings.findChildViewById(rootView, id);
      if (layoutWx == null) {
        break missingId;
      }

      id = R.id.ll_pay_channel;
      LinearLayout llPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (llPayChannel == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_ali;
      TextView tvAli = ViewBindings.findChildViewById(rootView, id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      // Id tvCountdown is camel case while its neighbours such as tv_ali and tv_discount_price use
      // underscores; the R.id name must match the layout exactly.
      AppCompatButton tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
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

      id = R.id.tv_order_days;
      TextView tvOrderDays = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDays == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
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

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // Checked after all others, so with both tv_price and layout_discount missing, the error
      // reports tv_price, because the search stops at the first miss.
      id = R.id.layout_discount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      // Reached only with every lookup non-null; the root cast to ConstraintLayout is the last
      // check and throws ClassCastException for any other root class.
      return new OrderDetailBinding((ConstraintLayout) rootView, cbAli, cbWx, ivBack, ivIdCopy,
          ivPhoneType, layoutAli, layoutOrder, layoutPay, layoutPrice, layoutStep, layoutTop,
          layoutWx, llPayChannel, rlBack, tvAli, tvCountdown, tvDiscountPrice, tvNum, tvOrderDays,
          tvOrderNum, tvOrderState, tvOrderTime, tvOrderType, tvPayType, tvPhoneType, tvPrice,
          tvTotalPrice, tvWx, layoutDiscount);
    }
    // Resolves id to its full resource name for the message; the local String reuses the label's
    // name, which Java allows since labels are a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that bind never returns null and every @NonNull field is
    // filled whenever an instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
