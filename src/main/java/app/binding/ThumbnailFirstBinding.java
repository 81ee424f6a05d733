/*
 * Gives typed access to the views of the thumbnail_item_first_layout layout, whose root is a
 * CardView. Only the three-argument inflate is offered. It builds the tree and hands the root to
 * bind. bind looks up eight children by ID within that root and passes them to the constructor.
 * Lookups search only below the given root, so the same IDs used in other item layouts here
 * resolve to this item's own views. The first missing child ends bind with an exception naming its
 * ID.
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

public final class ThumbnailFirstBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final RelativeLayout expiredRl;

  @NonNull
  public final TextView expiredTime;

  @NonNull
  public final TextView ivBuy;

  @NonNull
  public final ImageView ivSetting;

  /**
   * llMenu is a LinearLayout while llMenuLayout is a RelativeLayout; bind looks each up with its
   * own type, so exchanging their view classes in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final RelativeLayout llMenuLayout;

  public ThumbnailFirstBinding(@NonNull CardView rootView, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceId, @NonNull RelativeLayout expiredRl,
      @NonNull TextView expiredTime, @NonNull TextView ivBuy, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llMenu, @NonNull RelativeLayout llMenuLayout) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceId = deviceId;
    this.expiredRl = expiredRl;
    this.expiredTime = expiredTime;
    this.ivBuy = ivBuy;
    this.ivSetting = ivSetting;
    this.llMenu = llMenu;
    this.llMenuLayout = llMenuLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attachment; the root is added to parent below only when
    // attachToParent is true, and that case needs parent to be non-null.
    View root = inflater.inflate(R.layout.thumbnail_item_first_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailFirstBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // id tracks the current lookup; for example, if iv_setting is missing, five lookups succeed,
    // id holds R.id.iv_setting at the break, and ll_menu and ll_menu_layout are skipped.
    missingId: {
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

      id = R.id.expired_rl;
      RelativeLayout expiredRl = ViewBindings.findChildViewById(rootView, id);
      if (expiredRl == null) {
        break missingId;
      }

      id = R.id.expired_time;
      TextView expiredTime = ViewBindings.findChildViewById(rootView, id);
      if (expiredTime == null) {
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

      // Reached only when all eight children are found; the root must be a CardView, or this cast
      // throws ClassCastException.
      return new ThumbnailFirstBinding((CardView) rootView, deviceIcon, deviceId, expiredRl,
          expiredTime, ivBuy, ivSetting, llMenu, llMenuLayout);
    }
    // The missing ID's full resource name is reported through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
