/*
 * Gives typed access to the views of the four_thumbnail_item_second_abnormal_layout layout, whose
 * root is a LinearLayout. Only the three-argument inflate is offered, so callers always pass a
 * parent, or null, and an attach flag. inflate builds the view tree and hands its root to bind.
 * bind looks up ten children by ID in a fixed order and passes them with the root to the
 * constructor. A missing child ends bind with an exception naming it, so an instance never has an
 * unset field.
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

public final class CloudItemAbnormalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backCloudTv;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceId;

  /**
   * bind looks this up as a TextView, so the view with ID iv_buy in the layout must be a TextView
   * or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView ivBuy;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Typed as the library's AVLoadingIndicatorView, so the view with ID loading must be that class
   * for bind to assign it.
   */
  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final TextView retCloudStateTv;

  @NonNull
  public final RelativeLayout updateCloudRl;

  @NonNull
  public final ImageView updateCloudStateIv;

  @NonNull
  public final TextView updateCloudStateTv;

  public CloudItemAbnormalBinding(@NonNull LinearLayout rootView, @NonNull TextView backCloudTv,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceId, @NonNull TextView ivBuy,
      @NonNull ImageView ivSetting, @NonNull AVLoadingIndicatorView loading,
      @NonNull TextView retCloudStateTv, @NonNull RelativeLayout updateCloudRl,
      @NonNull ImageView updateCloudStateIv, @NonNull TextView updateCloudStateTv) {
    this.rootView = rootView;
    this.backCloudTv = backCloudTv;
    this.deviceIcon = deviceIcon;
    this.deviceId = deviceId;
    this.ivBuy = ivBuy;
    this.ivSetting = ivSetting;
    this.loading = loading;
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
  public static CloudItemAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is told not to attach; the root is added
    // to parent below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.four_thumbnail_item_second_abnormal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudItemAbnormalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Each lookup sets id first; for example, if ret_cloud_state_tv is missing, six lookups
    // succeed, id is left at R.id.ret_cloud_state_tv, and the three later views are never searched
    // for.
    missingId: {
      id = R.id.back_cloud_tv;
      TextView backCloudTv = ViewBindings.findChildViewById(rootView, id);
      if (backCloudTv == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // The ID resource is deviceId in camel case, and the layout must use exactly that name for
      // this lookup to find the view.
      id = R.id.deviceId;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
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
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      // Reached only after all ten lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new CloudItemAbnormalBinding((LinearLayout) rootView, backCloudTv, deviceIcon,
          deviceId, ivBuy, ivSetting, loading, retCloudStateTv, updateCloudRl, updateCloudStateIv,
          updateCloudStateTv);
    }
    // The message carries the full resource name of whichever ID was last assigned, which is the
    // one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
