/*
 * Gives typed access to the three views of the item_contract_info layout under a LinearLayout
 * root. inflate creates the tree and passes its root to bind. bind looks up each child by ID in
 * order and builds the binding only when all three are found; otherwise it throws, naming the
 * first missing ID.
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

public final class ContractInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the ID resource R.id.Qrcode, whose capital Q differs from this field's name.
   */
  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final TextView costomerWechat;

  public ContractInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrcode,
      @NonNull ImageView copyIcon, @NonNull TextView costomerWechat) {
    this.rootView = rootView;
    this.qrcode = qrcode;
    this.copyIcon = copyIcon;
    this.costomerWechat = costomerWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached; when attachToParent is
    // true, it is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_contract_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // For example, if copyIcon is absent, the Qrcode lookup succeeds, id holds R.id.copyIcon at
    // the break, and costomerWechat is never looked up.
    missingId: {
      id = R.id.Qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.copyIcon;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.costomerWechat;
      TextView costomerWechat = ViewBindings.findChildViewById(rootView, id);
      if (costomerWechat == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new ContractInfoBinding((LinearLayout) rootView, qrcode, copyIcon, costomerWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
