/*
 * Gives typed access to the views of the four_thumbnail_item_second_expired_layout layout, whose
 * root is a LinearLayout. It has only the three-argument inflate, which builds the tree and passes
 * its root to bind. bind looks up five children in a fixed order and constructs the binding only
 * when all of them exist. Otherwise it throws, naming the first ID it could not find.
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

public final class ThumbnailSecondExpiredBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final RelativeLayout expiredRl;

  @NonNull
  public final TextView expiredTime;

  /**
   * Looked up as a TextView in bind, so the iv_buy view in this layout must be a TextView.
   */
  @NonNull
  public final TextView ivBuy;

  public ThumbnailSecondExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceId, @NonNull RelativeLayout expiredRl,
      @NonNull TextView expiredTime, @NonNull TextView ivBuy) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceId = deviceId;
    this.expiredRl = expiredRl;
    this.expiredTime = expiredTime;
    this.ivBuy = ivBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailSecondExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached; with attachToParent
    // true, it is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.four_thumbnail_item_second_expired_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailSecondExpiredBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // If expired_rl is absent, device_icon and deviceId are found first, id equals R.id.expired_rl
    // at the break, and the message names that entry.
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

      // Reached only after all five lookups succeed; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new ThumbnailSecondExpiredBinding((LinearLayout) rootView, deviceIcon, deviceId,
          expiredRl, expiredTime, ivBuy);
    }
    // The full resource name of the failed ID is reported through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
