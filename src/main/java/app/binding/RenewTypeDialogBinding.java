/*
 * Binds renew_type_dialog_layout: a LinearLayout root with a close ImageView and two TextViews,
 * tv_code and tv_buy. Both inflate overloads lead to bind, which finds the three children in order
 * and throws a NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Binds the close, code and buy buttons of renew_type_dialog_layout.
 */
public final class RenewTypeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Taken from iv_close and typed ImageView, so that view in the layout must be an ImageView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvBuy;

  public RenewTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvCode, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCode = tvCode;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's own layout_ params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is a separate step, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.renew_type_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      // The three children are non-null here; only the root cast can still fail.
      return new RenewTypeDialogBinding((LinearLayout) rootView, ivClose, tvCode, tvBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
