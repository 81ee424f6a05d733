/*
 * Binds dialog_redeem_code. bind requires the single redeem code text under a LinearLayout root
 * and throws with its resource name if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Binds the code text of dialog_redeem_code, the body of the older redeem dialog.
 */
public final class DialogRedeemCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView redeemCodeText;

  public DialogRedeemCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView redeemCodeText) {
    this.rootView = rootView;
    this.redeemCodeText = redeemCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes do not become layout params until a
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, which bind needs.
    // addView below attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_redeem_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedeemCodeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always names redeem_code_text.
    missingId: {
      id = R.id.redeem_code_text;
      // Only views below the root are searched. A match that is not a TextView throws
      // ClassCastException here.
      TextView redeemCodeText = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeText == null) {
        break missingId;
      }

      // The cast fails unless the layout's root element is a LinearLayout.
      return new DialogRedeemCodeBinding((LinearLayout) rootView, redeemCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
