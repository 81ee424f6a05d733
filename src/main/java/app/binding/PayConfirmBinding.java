/*
 * Holds the root and thirty-two child views of one inflated layout, among them three checkboxes, a
 * nested ConstraintLayout, a RecyclerView, two ViewStub placeholders and a plain divider View.
 * inflate creates the tree detached, optionally adds it to a parent, and passes it to bind. bind
 * resolves every child in a fixed order and constructs the binding only when none is absent. Each
 * field is final and assigned once in the constructor, so it keeps the reference that was found at
 * bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class PayConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * cbAli and cbWx are separate CheckBox views, and nothing in this binding links their checked
   * states.
   */
  @NonNull
  public final CheckBox cbAli;

  @NonNull
  public final CheckBox cbWx;

  @NonNull
  public final CheckBox checkBoxAgree;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout; bind looks it up like any other
   * child and never treats it as the root.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutAli;

  @NonNull
  public final RelativeLayout layoutWx;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llOriginPrice;

  @NonNull
  public final LinearLayout llPayChannel;

  @NonNull
  public final LinearLayout llStepPrice;

  /**
   * A RecyclerView shows no items until a layout manager and an adapter are set, and this binding
   * sets neither.
   */
  @NonNull
  public final RecyclerView recyclerStep;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final RelativeLayout rlStepColumn;

  @NonNull
  public final TextView tvAgreeContent;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFinal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWx;

  /**
   * Typed as a plain View, so any view class in the layout satisfies the lookup, and only View
   * methods are reachable through this field.
   */
  @NonNull
  public final View viewDividerStep;

  /**
   * Calling inflate on a ViewStub replaces it in the hierarchy with its layout. This field then
   * still points at the detached stub, and a second inflate call throws IllegalStateException, so
   * keep the View that inflate returns.
   */
  @NonNull
  public final ViewStub viewstubNum;

  /**
   * bind expects ViewStub instances under both ids, so binding a tree in which a stub was already
   * inflated fails, either with the missing-view error or with a ClassCastException.
   */
  @NonNull
  public final ViewStub viewstubNumStep;

  /**
   * Parameters are the root, then the fields in alphabetical order, which matches the order of the
   * lookups in bind. With fourteen TextView parameters, swapping two of them compiles without
   * warning, so pass them in exactly this order.
   */
  public PayConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAli,
      @NonNull CheckBox cbWx, @NonNull CheckBox checkBoxAgree, @NonNull ConstraintLayout clContent,
      @NonNull ImageView ivBack, @NonNull RelativeLayout layoutAli, @NonNull RelativeLayout layoutWx,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llOriginPrice,
      @NonNull LinearLayout llPayChannel, @NonNull LinearLayout llStepPrice,
      @NonNull RecyclerView recyclerStep, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlPay, @NonNull RelativeLayout rlStepColumn,
      @NonNull TextView tvAgreeContent, @NonNull TextView tvAli, @NonNull TextView tvConfig,
      @NonNull TextView tvDuration, @NonNull TextView tvFinal, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvOriginPrice, @NonNull TextView tvPay,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceLabel, @NonNull TextView tvSymbol,
      @NonNull TextView tvTotal, @NonNull TextView tvWx, @NonNull View viewDividerStep,
      @NonNull ViewStub viewstubNum, @NonNull ViewStub viewstubNumStep) {
    this.rootView = rootView;
    this.cbAli = cbAli;
    this.cbWx = cbWx;
    this.checkBoxAgree = checkBoxAgree;
    this.clContent = clContent;
    this.ivBack = ivBack;
    this.layoutAli = layoutAli;
    this.layoutWx = layoutWx;
    this.llDetail = llDetail;
    this.llOriginPrice = llOriginPrice;
    this.llPayChannel = llPayChannel;
    this.llStepPrice = llStepPrice;
    this.recyclerStep = recyclerStep;
    this.rlBack = rlBack;
    this.rlPay = rlPay;
    this.rlStepColumn = rlStepColumn;
    this.tvAgreeContent = tvAgreeContent;
    this.tvAli = tvAli;
    this.tvConfig = tvConfig;
    this.tvDuration = tvDuration;
    this.tvFinal = tvFinal;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvPriceLabel = tvPriceLabel;
    this.tvSymbol = tvSymbol;
    this.tvTotal = tvTotal;
    this.tvWx = tvWx;
    this.viewDividerStep = viewDividerStep;
    this.viewstubNum = viewstubNum;
    this.viewstubNumStep = viewstubNumStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root on this layout's own top view, because attachToRoot true would
    // return the parent and bind would then search the wrong tree. The addView that follows
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.package_pay_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.cb_ali;
      // Every lookup scans the children of rootView and their descendants, so a match can sit at
      // any depth but is never rootView itself; if an id appears twice, the first match in child
      // order wins.
      CheckBox cbAli = ViewBindings.findChildViewById(rootView, id);
      if (cbAli == null) {
        break missingId;
      }

      id = R.id.cb_wx;
      CheckBox cbWx = ViewBindings.findChildViewById(rootView, id);
      if (cbWx == null) {
        break missingId;
      }

      id = R.id.checkBoxAgree;
      CheckBox checkBoxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgree == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_ali;
      RelativeLayout layoutAli = ViewBindings.findChildViewById(rootView, id);
      if (layoutAli == null) {
        break missingId;
      }

      id = R.id.layout_wx;
      RelativeLayout layoutWx = ViewBindings.findChildViewById(rootView, id);
      if (layoutWx == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.ll_origin_price;
      LinearLayout llOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (llOriginPrice == null) {
        break missingId;
      }

      id = R.id.ll_pay_channel;
      LinearLayout llPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (llPayChannel == null) {
        break missingId;
      }

      id = R.id.ll_step_price;
      LinearLayout llStepPrice = ViewBindings.findChildViewById(rootView, id);
      if (llStepPrice == null) {
        break missingId;
      }

      id = R.id.recycler_step;
      RecyclerView recyclerStep = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStep == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rl_step_column;
      RelativeLayout rlStepColumn = ViewBindings.findChildViewById(rootView, id);
      if (rlStepColumn == null) {
        break missingId;
      }

      id = R.id.tvAgreeContent;
      TextView tvAgreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeContent == null) {
        break missingId;
      }

      id = R.id.tv_ali;
      TextView tvAli = ViewBindings.findChildViewById(rootView, id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tv_config;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_final;
      TextView tvFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvFinal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_label;
      TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      id = R.id.view_divider_step;
      // Because the expected type is plain View, this check fails only when no view carries the
      // id, never on a type mismatch.
      View viewDividerStep = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerStep == null) {
        break missingId;
      }

      id = R.id.viewstub_num;
      ViewStub viewstubNum = ViewBindings.findChildViewById(rootView, id);
      if (viewstubNum == null) {
        break missingId;
      }

      id = R.id.viewstub_num_step;
      ViewStub viewstubNumStep = ViewBindings.findChildViewById(rootView, id);
      if (viewstubNumStep == null) {
        break missingId;
      }

      // Reached only after all thirty-two lookups succeeded; the cast requires the layout's root
      // element to be a ConstraintLayout.
      return new PayConfirmBinding((ConstraintLayout) rootView, cbAli, cbWx, checkBoxAgree,
          clContent, ivBack, layoutAli, layoutWx, llDetail, llOriginPrice, llPayChannel,
          llStepPrice, recyclerStep, rlBack, rlPay, rlStepColumn, tvAgreeContent, tvAli, tvConfig,
          tvDuration, tvFinal, tvName, tvNumber, tvOriginPrice, tvPay, tvPrice, tvPriceLabel,
          tvSymbol, tvTotal, tvWx, viewDividerStep, viewstubNum, viewstubNumStep);
    }
    // Example: if ll_pay_channel is absent, the nine lookups from cb_ali to ll_origin_price
    // succeed and id is left at R.id.ll_pay_channel. The message then names that id, and
    // recycler_step and everything after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
