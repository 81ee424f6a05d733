/*
 * Holds references to three child views of the exchange_renew_fragment1 layout so callers skip
 * repeated lookups. inflate builds the tree, optionally attaches it, then passes the root to bind.
 * bind fills every field or throws, and it requires the root to be a LinearLayout.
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
import com.google.android.material.textfield.TextInputEditText;

public final class ExchangeRenewFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvConfirm;

  public ExchangeRenewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etCode, @NonNull ImageView ivClear, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.ivClear = ivClear;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeRenewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching while a non-null parent still supplies layout
    // parameters; attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.exchange_renew_fragment1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeRenewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the missing view's id; if
    // iv_clear is absent, the message names iv_clear and tv_confirm is never searched.
    missingId: {
      id = R.id.et_code;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ExchangeRenewFragmentBinding((LinearLayout) rootView, etCode, ivClear, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
