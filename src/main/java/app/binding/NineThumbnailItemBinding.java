/*
 * Binds the nine_thumbnail_item_second_abnormal_layout layout, whose root must be a LinearLayout,
 * to ten typed fields. inflate builds the tree and optionally adds it to a parent, then calls
 * bind. bind looks up each child in a fixed order and fails fast on the first missing one. The
 * returned object only stores view references, so it is valid only as long as that inflated tree
 * is.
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
import com.wang.avi.AVLoadingIndicatorView;

public final class NineThumbnailItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backCloudTv;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final TextView deviceName;

  /**
   * The name suggests an image, but the field is a TextView, and bind assigns the view found under
   * iv_buy to it, so that view must be a TextView or subclass.
   */
  @NonNull
  public final TextView ivBuy;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Filled from R.id.loading, not from an id matching the field name; renaming that id in the
   * layout must update the lookup in bind. The view class must be AVLoadingIndicatorView.
   */
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final TextView retCloudStateTv;

  @NonNull
  public final RelativeLayout updateCloudRl;

  @NonNull
  public final ImageView updateCloudStateIv;

  @NonNull
  public final TextView updateCloudStateTv;

  public NineThumbnailItemBinding(@NonNull LinearLayout rootView, @NonNull TextView backCloudTv,
      @NonNull RelativeLayout bottomRl, @NonNull TextView deviceName, @NonNull TextView ivBuy,
      @NonNull ImageView ivSetting, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull TextView retCloudStateTv, @NonNull RelativeLayout updateCloudRl,
      @NonNull ImageView updateCloudStateIv, @NonNull TextView updateCloudStateTv) {
    this.rootView = rootView;
    this.backCloudTv = backCloudTv;
    this.bottomRl = bottomRl;
    this.deviceName = deviceName;
    this.ivBuy = ivBuy;
    this.ivSetting = ivSetting;
    this.loadingIndicator = loadingIndicator;
    this.retCloudStateTv = retCloudStateTv;
    this.updateCloudRl = updateCloudRl;
    this.updateCloudStateIv = updateCloudStateIv;
    this.updateCloudStateTv = updateCloudStateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NineThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; adding to the parent is left
    // to addView below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nine_thumbnail_item_second_abnormal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NineThumbnailItemBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in field order; the first null exits the block with id naming that view, so
    // later views are not searched.
    missingId: {
      id = R.id.back_cloud_tv;
      TextView backCloudTv = ViewBindings.findChildViewById(rootView, id);
      if (backCloudTv == null) {
        break missingId;
      }

      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.iv_buy;
      TextView ivBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivBuy == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.loading;
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.ret_cloud_state_tv;
      TextView retCloudStateTv = ViewBindings.findChildViewById(rootView, id);
      if (retCloudStateTv == null) {
        break missingId;
      }

      id = R.id.update_cloud_rl;
      RelativeLayout updateCloudRl = ViewBindings.findChildViewById(rootView, id);
      if (updateCloudRl == null) {
        break missingId;
      }

      id = R.id.update_cloud_state_iv;
      ImageView updateCloudStateIv = ViewBindings.findChildViewById(rootView, id);
      if (updateCloudStateIv == null) {
        break missingId;
      }

      id = R.id.update_cloud_state_tv;
      TextView updateCloudStateTv = ViewBindings.findChildViewById(rootView, id);
      if (updateCloudStateTv == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded; the cast fails with ClassCastException if the
      // bound root is not a LinearLayout.
      return new NineThumbnailItemBinding((LinearLayout) rootView, backCloudTv, bottomRl,
          deviceName, ivBuy, ivSetting, loadingIndicator, retCloudStateTv, updateCloudRl,
          updateCloudStateIv, updateCloudStateTv);
    }
    // getResourceName turns the numeric id into its resource name for the message, so a missing
    // bottom_rl is reported by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
