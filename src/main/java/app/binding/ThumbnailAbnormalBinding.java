/*
 * Gathers twelve child views of the new_thumbnail_item_second_abnormal_layout layout into final
 * fields under a CardView root. inflate creates the tree without attaching it and delegates to
 * bind. bind resolves each ID in the order the fields are declared and throws NullPointerException
 * naming the first one it cannot find. Field types follow the layout, not the names: ivBuy is a
 * TextView and llMenuLayout is a RelativeLayout, so callers get the types shown whatever the names
 * suggest.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ThumbnailAbnormalBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView backCloudTv;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceId;

  /**
   * Bound as a TextView; the lookup at R.id.iv_buy returns it typed that way, so only TextView
   * methods apply.
   */
  @NonNull
  public final TextView ivBuy;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llMenu;

  /**
   * This is a RelativeLayout, while llMenu above is a LinearLayout; the two come from the separate
   * IDs ll_menu and ll_menu_layout.
   */
  @NonNull
  public final RelativeLayout llMenuLayout;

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

  public ThumbnailAbnormalBinding(@NonNull CardView rootView, @NonNull TextView backCloudTv,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceId, @NonNull TextView ivBuy,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llMenu,
      @NonNull RelativeLayout llMenuLayout, @NonNull AVLoadingIndicatorView loading,
      @NonNull TextView retCloudStateTv, @NonNull RelativeLayout updateCloudRl,
      @NonNull ImageView updateCloudStateIv, @NonNull TextView updateCloudStateTv) {
    this.rootView = rootView;
    this.backCloudTv = backCloudTv;
    this.deviceIcon = deviceIcon;
    this.deviceId = deviceId;
    this.ivBuy = ivBuy;
    this.ivSetting = ivSetting;
    this.llMenu = llMenu;
    this.llMenuLayout = llMenuLayout;
    this.loading = loading;
    this.retCloudStateTv = retCloudStateTv;
    this.updateCloudRl = updateCloudRl;
    this.updateCloudStateIv = updateCloudStateIv;
    this.updateCloudStateTv = updateCloudStateTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind requires to be the
    // CardView; with true it would return parent instead.
    View root = inflater.inflate(R.layout.new_thumbnail_item_second_abnormal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailAbnormalBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in sequence and each sets id first, so when one fails the break exits
    // with id naming that view and no binding is built.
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

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_menu_layout;
      RelativeLayout llMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMenuLayout == null) {
        break missingId;
      }

      // The lookup's type comes from the local variable, so a view of a different type at this ID
      // would fail with ClassCastException when it is assigned.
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

      // Reached only after all twelve views are found; the CardView cast fails with
      // ClassCastException if bind is given a root of another type.
      return new ThumbnailAbnormalBinding((CardView) rootView, backCloudTv, deviceIcon, deviceId,
          ivBuy, ivSetting, llMenu, llMenuLayout, loading, retCloudStateTv, updateCloudRl,
          updateCloudStateIv, updateCloudStateTv);
    }
    // For example, a layout lacking update_cloud_state_iv passes the first ten lookups and breaks
    // with id equal to R.id.update_cloud_state_iv. The message then reads "Missing required view
    // with ID: " followed by its package:id/update_cloud_state_iv name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
