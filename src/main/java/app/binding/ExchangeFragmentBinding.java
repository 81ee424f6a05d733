/*
 * Looks up three child views of the exchange_new_fragment1 layout by ID and keeps them in final
 * fields next to its LinearLayout root. inflate builds the view tree and passes it to bind. bind
 * does the lookups and either returns a filled binding or throws, naming the first ID it could not
 * find, so every field is non-null once an instance exists.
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

public final class ExchangeFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvConfirm;

  public ExchangeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etCode, @NonNull ImageView ivClear,
      @NonNull TextView tvConfirm) {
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
  public static ExchangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view; attaching is done by addView
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.exchange_new_fragment1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break the message names the first view missing in the
    // order et_code, iv_clear, tv_confirm.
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

      return new ExchangeFragmentBinding((LinearLayout) rootView, etCode, ivClear, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
