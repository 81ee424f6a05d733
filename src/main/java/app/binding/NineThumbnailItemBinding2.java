/*
 * Gives typed access to a thumbnail item layout rooted in a LinearLayout. It holds fifteen
 * children: icons, a background image, device name and timing texts, status and remaining-time
 * containers, and several action texts. inflate creates the view tree and passes it to bind. bind
 * checks each child id in a fixed sequence and stops at the first failure. The root is not looked
 * up; it is the view passed in, cast and stored as rootLayout.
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

public final class NineThumbnailItemBinding2 implements ViewBinding {
    @NonNull
    public final ImageView cphIcon;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final ImageView fourImageBg;

    @NonNull
    public final LinearLayout isAuthStatus;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final TextView lastTime;

    @NonNull
    public final LinearLayout layoutRemain;

    @NonNull
    public final RelativeLayout nineRl;

    @NonNull
    public final TextView redited;

    @NonNull
    public final LinearLayout rootLayout;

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

    public NineThumbnailItemBinding2(@NonNull LinearLayout rootLayout, @NonNull ImageView cphIcon,
            @NonNull TextView deviceName, @NonNull ImageView fourImageBg,
            @NonNull LinearLayout isAuthStatus, @NonNull ImageView ivSetting,
            @NonNull TextView lastTime, @NonNull LinearLayout layoutRemain,
            @NonNull RelativeLayout nineRl, @NonNull TextView redited,
            @NonNull TextView runningShow, @NonNull TextView toRedit,
            @NonNull TextView tvContinueUse, @NonNull TextView tvRemain, @NonNull TextView tvRenew) {
        this.rootLayout = rootLayout;
        this.cphIcon = cphIcon;
        this.deviceName = deviceName;
        this.fourImageBg = fourImageBg;
        this.isAuthStatus = isAuthStatus;
        this.ivSetting = ivSetting;
        this.lastTime = lastTime;
        this.layoutRemain = layoutRemain;
        this.nineRl = nineRl;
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
        return rootLayout;
    }

    @NonNull
    public static NineThumbnailItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that addView below controls attachment. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.nine_thumbnail_item_second_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NineThumbnailItemBinding2 bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // First of fifteen lookups, run in the order shown. If cphIcon is found but lastTime
            // and tv_renew are both absent, the break happens at lastTime (the sixth lookup), so
            // only lastTime is named in the exception.
            id = R.id.cphIcon;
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

            id = R.id.is_auth_status;
            // The lookup is generic, and the result is checked against LinearLayout when assigned.
            // A view of a different class under this id fails with ClassCastException, not with
            // the missing-id message.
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

            id = R.id.nine_rl;
            // RelativeLayout is the only class of this type among the children. A layout change
            // that alters its class must also change the declared type here and in the field.
            RelativeLayout nineRl = ViewBindings.findChildViewById(rootView, id);
            if (nineRl == null) {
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
            // This is the last check. Reaching the return below means all fifteen lookups
            // succeeded.
            TextView tvRenew = ViewBindings.findChildViewById(rootView, id);
            if (tvRenew == null) {
                break missingId;
            }

            // The constructor's parameters are positional, and many are TextViews. The argument
            // order here must match the constructor's parameter order, or views are bound to the
            // wrong fields without any compile error.
            return new NineThumbnailItemBinding2((LinearLayout) rootView, cphIcon, deviceName,
                    fourImageBg, isAuthStatus, ivSetting, lastTime, layoutRemain, nineRl, redited,
                    runningShow, toRedit, tvContinueUse, tvRemain, tvRenew);
        }
        // Reached only by a break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
