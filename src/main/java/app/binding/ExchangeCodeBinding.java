/*
 * Binds the exchange-code screen. inflate creates the view tree unattached, and bind pulls out the
 * back icon, the back row, the new and renew rows and their two labels. bind fails with a
 * NullPointerException naming the first id it cannot find. The one-argument inflate is a shortcut
 * with no parent and no attaching.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class ExchangeCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlExchangeNew;

  @NonNull
  public final RelativeLayout rlExchangeRenew;

  @NonNull
  public final TextView tvExchangeNew;

  @NonNull
  public final TextView tvExchangeRenew;

  /**
   * Parameters follow field order. rlExchangeNew and rlExchangeRenew share a type, as do the two
   * TextViews, so swapping them still compiles.
   */
  public ExchangeCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlExchangeNew,
      @NonNull RelativeLayout rlExchangeRenew, @NonNull TextView tvExchangeNew,
      @NonNull TextView tvExchangeRenew) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlBack = rlBack;
    this.rlExchangeNew = rlExchangeNew;
    this.rlExchangeRenew = rlExchangeRenew;
    this.tvExchangeNew = tvExchangeNew;
    this.tvExchangeRenew = tvExchangeRenew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself, which bind requires; parent, if any, only supplies
    // layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_exchange_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeCodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView. The first absent id in this order is
      // the one reported.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_exchange_new;
      RelativeLayout rlExchangeNew = ViewBindings.findChildViewById(rootView, id);
      if (rlExchangeNew == null) {
        break missingId;
      }

      id = R.id.rl_exchange_renew;
      RelativeLayout rlExchangeRenew = ViewBindings.findChildViewById(rootView, id);
      if (rlExchangeRenew == null) {
        break missingId;
      }

      id = R.id.tv_exchange_new;
      TextView tvExchangeNew = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeNew == null) {
        break missingId;
      }

      id = R.id.tv_exchange_renew;
      TextView tvExchangeRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRenew == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only when every child exists.
      return new ExchangeCodeBinding((LinearLayout) rootView, ivBack, rlBack, rlExchangeNew,
          rlExchangeRenew, tvExchangeNew, tvExchangeRenew);
    }
    // id holds the last id assigned before break, which is the missing one. For example, if
    // rl_back is absent but ivBack was found, id equals R.id.rl_back and the message names
    // rl_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
