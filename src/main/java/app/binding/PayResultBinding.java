/*
 * Binds the pay_result_layout layout, exposing its title bar, status icon and text, amount,
 * channel, image and action texts as non-null fields. The inflate overloads build the tree and
 * forward the root to bind, and bind may also be called on a root inflated elsewhere. bind
 * resolves nine children by ID in declaration order and throws on the first one missing, naming
 * its resource, so a caller never sees a partly filled instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.zenrivan.android.ui.widget.CustomerTitleBar;

public final class PayResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final CustomerTitleBar titleBar;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView operationText;

  @NonNull
  public final TextView payAmountText;

  @NonNull
  public final TextView payChannelText;

  @NonNull
  public final ImageView payImage;

  @NonNull
  public final TextView statusText;

  public PayResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView statusIcon,
      @NonNull LinearLayout detailLayout, @NonNull CustomerTitleBar titleBar,
      @NonNull TextView cancelText, @NonNull TextView operationText,
      @NonNull TextView payAmountText, @NonNull TextView payChannelText,
      @NonNull ImageView payImage, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.detailLayout = detailLayout;
    this.titleBar = titleBar;
    this.cancelText = cancelText;
    this.operationText = operationText;
    this.payAmountText = payAmountText;
    this.payChannelText = payChannelText;
    this.payImage = payImage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below instead of by the inflater; with it true, a null
    // parent causes a NullPointerException.
    View root = inflater.inflate(R.layout.pay_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it identifies the absent view; e.g. if
    // only tv_status is missing, all eight earlier lookups succeed and the error names tv_status.
    missingId: {
      id = R.id.iv_status;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The lookup result is cast to the declared variable type, so a title_bar view that is not a
      // CustomerTitleBar fails with a ClassCastException rather than the missing-view error.
      CustomerTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_operation;
      TextView operationText = ViewBindings.findChildViewById(rootView, id);
      if (operationText == null) {
        break missingId;
      }

      id = R.id.tv_pay_amount;
      TextView payAmountText = ViewBindings.findChildViewById(rootView, id);
      if (payAmountText == null) {
        break missingId;
      }

      id = R.id.tv_pay_chanel;
      TextView payChannelText = ViewBindings.findChildViewById(rootView, id);
      if (payChannelText == null) {
        break missingId;
      }

      id = R.id.tv_pay_image;
      ImageView payImage = ViewBindings.findChildViewById(rootView, id);
      if (payImage == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new PayResultBinding((ConstraintLayout) rootView, statusIcon, detailLayout, titleBar,
          cancelText, operationText, payAmountText, payChannelText, payImage, statusText);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
