/*
 * Binds redemption_order_dialog, a LinearLayout root containing an EditText with ID redeemCode.
 * The single inflate overload needs an explicit parent and attach flag, then hands the root to
 * bind, which throws a NullPointerException naming redeemCode when that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class RedemptionOrderDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText redeemCodeInput;

  public RedemptionOrderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText redeemCodeInput) {
    this.rootView = rootView;
    this.redeemCodeInput = redeemCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedemptionOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; addView below attaches
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.redemption_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedemptionOrderDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.redeemCode;
      EditText redeemCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new RedemptionOrderDialogBinding((LinearLayout) rootView, redeemCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
