/*
 * Binds the new_thumbnail_item_second_layout layout, whose root is a CardView, to 16 typed child
 * views. inflate builds the tree and passes its root to bind. bind looks up each child by id in
 * field order and throws at the first absent one; otherwise it builds the holder with the root and
 * all 16 children. Every field is final and set once by the constructor.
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

public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView cphIcon;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final LinearLayout isAuthStatus;

  /**
   * Typed TextView, so the view at iv_buy must be a TextView or a subclass such as Button, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivBuy;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView lastTime;

  @NonNull
  public final LinearLayout layoutRemain;

  /**
   * A LinearLayout, while llMenuLayout below is a RelativeLayout; each must match its declared
   * class when bind assigns it.
   */
  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final RelativeLayout llMenuLayout;

  @NonNull
  public final TextView redited;

  @NonNull
  public final TextView runningShow;

  @NonNull
  public final TextView toRedit;

  @NonNull
  public final TextView tvContinueUse;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final TextView tvRenew;

  /**
   * Takes the root and the 16 children in field order; bind passes them in that same order, each
   * non-null.
   */
  public ThumbnailItemBinding(@NonNull CardView rootView, @NonNull ImageView cphIcon,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceId,
      @NonNull LinearLayout isAuthStatus, @NonNull TextView ivBuy, @NonNull ImageView ivSetting,
      @NonNull TextView lastTime, @NonNull LinearLayout layoutRemain,
      @NonNull LinearLayout llMenu, @NonNull RelativeLayout llMenuLayout,
      @NonNull TextView redited, @NonNull TextView runningShow, @NonNull TextView toRedit,
      @NonNull TextView tvContinueUse, @NonNull TextView tvRemain, @NonNull TextView tvRenew) {
    this.rootView = rootView;
    this.cphIcon = cphIcon;
    this.deviceIcon = deviceIcon;
    this.deviceId = deviceId;
    this.isAuthStatus = isAuthStatus;
    this.ivBuy = ivBuy;
    this.ivSetting = ivSetting;
    this.lastTime = lastTime;
    this.layoutRemain = layoutRemain;
    this.llMenu = llMenu;
    this.llMenuLayout = llMenuLayout;
    this.redited = redited;
    this.runningShow = runningShow;
    this.toRedit = toRedit;
    this.tvContinueUse = tvContinueUse;
    this.tvRemain = tvRemain;
    this.tvRenew = tvRenew;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Narrows ViewBinding's View return type to CardView, so callers reach card methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // inflate still returns the card itself, whereas attaching here would return the parent and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.new_thumbnail_item_second_layout, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if the layout lacks only tv_renew, the first 15 lookups succeed, id is
    // R.id.tv_renew at the break, and the exception names that id.
    missingId: {
      id = R.id.cphIcon;
      // The generic lookup casts on assignment. A view present under the id but of another class
      // raises ClassCastException rather than the missing-id exception.
      ImageView cphIcon = ViewBindings.findChildViewById(rootView, id);
      if (cphIcon == null) {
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

      id = R.id.is_auth_status;
      LinearLayout isAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (isAuthStatus == null) {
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

      id = R.id.lastTime;
      TextView lastTime = ViewBindings.findChildViewById(rootView, id);
      if (lastTime == null) {
        break missingId;
      }

      id = R.id.layout_remain;
      LinearLayout layoutRemain = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemain == null) {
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

      id = R.id.redited;
      TextView redited = ViewBindings.findChildViewById(rootView, id);
      if (redited == null) {
        break missingId;
      }

      id = R.id.running_show;
      TextView runningShow = ViewBindings.findChildViewById(rootView, id);
      if (runningShow == null) {
        break missingId;
      }

      id = R.id.to_redit;
      TextView toRedit = ViewBindings.findChildViewById(rootView, id);
      if (toRedit == null) {
        break missingId;
      }

      id = R.id.tv_continue_use;
      TextView tvContinueUse = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueUse == null) {
        break missingId;
      }

      id = R.id.tv_remain;
      TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      TextView tvRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvRenew == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeeded. The cast to CardView comes last, so a root of
      // another class throws ClassCastException only after every child has been found.
      return new ThumbnailItemBinding((CardView) rootView, cphIcon, deviceIcon, deviceId,
          isAuthStatus, ivBuy, ivSetting, lastTime, layoutRemain, llMenu, llMenuLayout, redited,
          runningShow, toRedit, tvContinueUse, tvRemain, tvRenew);
    }
    // getResourceName gives the package:type/entry form, which identifies the absent view in the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
