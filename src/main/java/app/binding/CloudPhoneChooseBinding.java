/*
 * Gives typed access to cloud_phone_choose_layout. bind checks for the list, close image, confirm
 * text, empty text and total text in that order. It builds the holder only when all five are found
 * and otherwise throws naming the first missing id. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Binds the phone chooser sheet: its list, close button, empty hint, total and confirm button.
 */
public final class CloudPhoneChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView cloudList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTotal;

  public CloudPhoneChooseBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cloudList, @NonNull ImageView ivClose, @NonNull TextView tvConfirm, @NonNull TextView tvEmpty, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.cloudList = cloudList;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvEmpty = tvEmpty;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudPhoneChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params until a container
    // adopts the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudPhoneChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here. Attachment is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cloud_phone_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudPhoneChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break carries the failing id out. If tv_empty and
    // tv_total are both absent, tv_empty is reported.
    missingId: {
      id = R.id.cloud_list;
      // findChildViewById searches each child's subtree but not the root view itself.
      RecyclerView cloudList = ViewBindings.findChildViewById(rootView, id);
      if (cloudList == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root element of the layout is a LinearLayout.
      return new CloudPhoneChooseBinding((LinearLayout) rootView, cloudList, ivClose, tvConfirm, tvEmpty, tvTotal);
    }
    // getResourceName yields the package:type/entry form of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
