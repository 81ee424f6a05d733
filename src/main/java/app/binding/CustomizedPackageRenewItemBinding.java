/*
 * Binds the customized package renew item layout, exposing its checkbox, the rlPayAli and rlPayWx
 * rows with their ivSelectAli and ivSelectWx icons, the duration list, amount texts and pay text
 * as typed fields. inflate builds the view tree against a parent without attaching it, optionally
 * adds it, then passes the root to bind. bind resolves eighteen child ids one after another and
 * constructs the binding only when every lookup succeeds; the first missing one stops the search
 * and is reported by resource name in a NullPointerException. Only the three-argument inflate
 * exists here, so callers always pass a parent argument, which may be null when attachToParent is
 * false.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class CustomizedPackageRenewItemBinding implements ViewBinding {
  /**
   * Root view; bind casts the given view to RelativeLayout, so any other root type throws
   * ClassCastException, and only after all eighteen lookups have succeeded.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Looked up by the camel-case id checkBoxAgree while most ids here use underscores, so a rename
   * in the layout must keep this exact spelling.
   */
  @NonNull
  public final CheckBox checkBoxAgree;

  @NonNull
  public final ImageView ivSelectAli;

  @NonNull
  public final ImageView ivSelectWx;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Bound from recycler_package_duration; the binding only holds the reference, and adapter setup
   * is left to whoever uses it.
   */
  @NonNull
  public final RecyclerView recyclerPackageDuration;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final RelativeLayout rlPayAli;

  @NonNull
  public final RelativeLayout rlPayWx;

  @NonNull
  public final RelativeLayout rlSelectCloud;

  @NonNull
  public final TextView tvAgreeContent;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDurationMore;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWx;

  /**
   * Parameter order follows the field order and bind passes views in that same order; reordering
   * one side alone would silently swap views of the same type, since for instance tvAli and
   * tvAmount are both TextView.
   */
  public CustomizedPackageRenewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxAgree, @NonNull ImageView ivSelectAli,
      @NonNull ImageView ivSelectWx, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView recyclerPackageDuration, @NonNull RelativeLayout rlPay,
      @NonNull RelativeLayout rlPayAli, @NonNull RelativeLayout rlPayWx,
      @NonNull RelativeLayout rlSelectCloud, @NonNull TextView tvAgreeContent,
      @NonNull TextView tvAli, @NonNull TextView tvAmount, @NonNull TextView tvDurationMore,
      @NonNull TextView tvPay, @NonNull TextView tvSelected, @NonNull TextView tvSymbol,
      @NonNull TextView tvTotal, @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.checkBoxAgree = checkBoxAgree;
    this.ivSelectAli = ivSelectAli;
    this.ivSelectWx = ivSelectWx;
    this.llBottom = llBottom;
    this.recyclerPackageDuration = recyclerPackageDuration;
    this.rlPay = rlPay;
    this.rlPayAli = rlPayAli;
    this.rlPayWx = rlPayWx;
    this.rlSelectCloud = rlSelectCloud;
    this.tvAgreeContent = tvAgreeContent;
    this.tvAli = tvAli;
    this.tvAmount = tvAmount;
    this.tvDurationMore = tvDurationMore;
    this.tvPay = tvPay;
    this.tvSelected = tvSelected;
    this.tvSymbol = tvSymbol;
    this.tvTotal = tvTotal;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizedPackageRenewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately so bind always
    // receives this layout's root.
    View root = inflater.inflate(R.layout.customized_package_renew_item_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizedPackageRenewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order; with checkBoxAgree present but iv_select_ali absent, id holds
    // R.id.iv_select_ali when the block is left and that name goes into the exception.
    missingId: {
      id = R.id.checkBoxAgree;
      CheckBox checkBoxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgree == null) {
        break missingId;
      }

      id = R.id.iv_select_ali;
      ImageView ivSelectAli = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAli == null) {
        break missingId;
      }

      id = R.id.iv_select_wx;
      ImageView ivSelectWx = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectWx == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.recycler_package_duration;
      RecyclerView recyclerPackageDuration = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPackageDuration == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rl_pay_ali;
      RelativeLayout rlPayAli = ViewBindings.findChildViewById(rootView, id);
      if (rlPayAli == null) {
        break missingId;
      }

      id = R.id.rl_pay_wx;
      RelativeLayout rlPayWx = ViewBindings.findChildViewById(rootView, id);
      if (rlPayWx == null) {
        break missingId;
      }

      id = R.id.rl_select_cloud;
      RelativeLayout rlSelectCloud = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectCloud == null) {
        break missingId;
      }

      // Another camel-case id, tvAgreeContent, matching the field name exactly.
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

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_duration_more;
      TextView tvDurationMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationMore == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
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

      // Reached only after all eighteen lookups succeed; the root type is checked by this cast,
      // not earlier.
      return new CustomizedPackageRenewItemBinding((RelativeLayout) rootView, checkBoxAgree,
          ivSelectAli, ivSelectWx, llBottom, recyclerPackageDuration, rlPay, rlPayAli, rlPayWx,
          rlSelectCloud, tvAgreeContent, tvAli, tvAmount, tvDurationMore, tvPay, tvSelected,
          tvSymbol, tvTotal, tvWx);
    }
    // Resolves the numeric id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
