/*
 * Gives typed access to an item layout rooted in a LinearLayout. The layout holds two relative
 * layouts, a device icon, a device id text, an expiry time text, and a text view bound as ivBuy.
 * inflate creates the view tree and hands it to bind. bind finds the six children in a fixed order
 * and builds the binding, or throws with the resource name of the first missing id.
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

public final class NineThumbnailExpiredItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout bottomRl;

    @NonNull
    public final ImageView deviceIcon;

    @NonNull
    public final TextView deviceId;

    @NonNull
    public final RelativeLayout expiredRl;

    @NonNull
    public final TextView expiredTime;

    /**
     * Declared as a TextView. The generic lookup result is checked against this type when it is
     * assigned in bind, so a view of another class at iv_buy fails with ClassCastException rather
     * than a missing-id error.
     */
    @NonNull
    public final TextView ivBuy;

    @NonNull
    public final LinearLayout rootLayout;

    public NineThumbnailExpiredItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull RelativeLayout bottomRl, @NonNull ImageView deviceIcon,
            @NonNull TextView deviceId, @NonNull RelativeLayout expiredRl,
            @NonNull TextView expiredTime, @NonNull TextView ivBuy) {
        this.rootLayout = rootLayout;
        this.bottomRl = bottomRl;
        this.deviceIcon = deviceIcon;
        this.deviceId = deviceId;
        this.expiredRl = expiredRl;
        this.expiredTime = expiredTime;
        this.ivBuy = ivBuy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NineThumbnailExpiredItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, because the inflater is told not to attach.
        // attachToParent true with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.nine_thumbnail_item_second_expired_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NineThumbnailExpiredItemBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.bottom_rl;
            RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
            if (bottomRl == null) {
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

            // This is the sixth and last check. If only iv_buy is absent, the five earlier lookups
            // succeed, the break leaves id as R.id.iv_buy, and the thrown message carries that
            // id's resource name.
            id = R.id.iv_buy;
            TextView ivBuy = ViewBindings.findChildViewById(rootView, id);
            if (ivBuy == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException after all six
            // lookups have succeeded.
            return new NineThumbnailExpiredItemBinding((LinearLayout) rootView, bottomRl, deviceIcon, deviceId,
                    expiredRl, expiredTime, ivBuy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
