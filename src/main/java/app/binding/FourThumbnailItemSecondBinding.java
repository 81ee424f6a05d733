/*
 * Connects the four_thumbnail_item_second_layout resource to typed handles for its LinearLayout
 * root and fourteen child views. Callers can use inflate, which builds the view tree and passes it
 * to bind, or call bind directly on a tree they already have. bind finds each child by ID in a
 * fixed order and builds an instance only when every child is present; otherwise it throws. All
 * fields are public and final, so an instance is a fixed set of references into one inflated tree.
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

/** Binding for four_thumbnail_item_second_layout. */
public final class FourThumbnailItemSecondBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; it is also readable directly because the field is
   * public.
   */
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final ImageView cphIcon;
  @NonNull
  public final TextView deviceName;
  @NonNull
  public final ImageView fourImageBg;
  @NonNull
  public final LinearLayout refreshRoot;
  @NonNull
  public final LinearLayout isAuthStatus;
  @NonNull
  public final ImageView ivSetting;
  @NonNull
  public final TextView lastTime;
  @NonNull
  public final LinearLayout layoutRemain;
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
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a non-null view.
   */
  private FourThumbnailItemSecondBinding(@NonNull LinearLayout rootView, @NonNull ImageView cphIcon, @NonNull TextView deviceName, @NonNull ImageView fourImageBg, @NonNull LinearLayout refreshRoot, @NonNull LinearLayout isAuthStatus, @NonNull ImageView ivSetting, @NonNull TextView lastTime, @NonNull LinearLayout layoutRemain, @NonNull TextView redited, @NonNull TextView runningShow, @NonNull TextView toRedit, @NonNull TextView tvContinueUse, @NonNull TextView tvRemain, @NonNull TextView tvRenew) {
    this.rootView = rootView;
    this.cphIcon = cphIcon;
    this.deviceName = deviceName;
    this.fourImageBg = fourImageBg;
    this.refreshRoot = refreshRoot;
    this.isAuthStatus = isAuthStatus;
    this.ivSetting = ivSetting;
    this.lastTime = lastTime;
    this.layoutRemain = layoutRemain;
    this.redited = redited;
    this.runningShow = runningShow;
    this.toRedit = toRedit;
    this.tvContinueUse = tvContinueUse;
    this.tvRemain = tvRemain;
    this.tvRenew = tvRenew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourThumbnailItemSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the XML root are ignored, and the caller
    // must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourThumbnailItemSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters. With true,
    // the inflater would return the parent instead of the new root, and bind would receive the
    // wrong view.
    View root = inflater.inflate(R.layout.four_thumbnail_item_second_layout, parent, false);
    // A true flag requires a non-null parent; with a null parent, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourThumbnailItemSecondBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: every failed lookup breaks out to the throw below. id is reassigned before
    // each lookup, so after a break it holds the first ID that was not found.
    missingId: {
      id = R.id.cphIcon;
      // findChildViewById searches beneath the root and returns null on no match. Its result is
      // cast to the declared type, so a view of another type under this ID fails with
      // ClassCastException instead.
      ImageView cphIcon = ViewBindings.findChildViewById(rootView, id);
      if (cphIcon == null) {
        break missingId;
      }
      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }
      id = R.id.four_image_bg;
      ImageView fourImageBg = ViewBindings.findChildViewById(rootView, id);
      if (fourImageBg == null) {
        break missingId;
      }
      id = R.id.refresh_root;
      LinearLayout refreshRoot = ViewBindings.findChildViewById(rootView, id);
      if (refreshRoot == null) {
        break missingId;
      }
      id = R.id.is_auth_status;
      LinearLayout isAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (isAuthStatus == null) {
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
      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // view passed to bind is not a LinearLayout.
      return new FourThumbnailItemSecondBinding((LinearLayout) rootView, cphIcon, deviceName, fourImageBg, refreshRoot, isAuthStatus, ivSetting, lastTime, layoutRemain, redited, runningShow, toRedit, tvContinueUse, tvRemain, tvRenew);
    }
    // Example: if cphIcon through tvContinueUse are found but tv_remain is not, id holds
    // R.id.tv_remain. The message is then the fixed prefix plus its full resource name in
    // package:type/entry form, ending in id/tv_remain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

