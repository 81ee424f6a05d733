/*
 * Binds the fragment_member_info_layout layout: sixteen child views (six ImageViews, four
 * RelativeLayouts and six TextViews) under a LinearLayout root. This class exposes only the
 * three-argument inflate, so inflating callers always state the parent and whether to attach. bind
 * looks up each id in turn. On the first one that is absent, it throws a NullPointerException
 * carrying that id's resource name, and later ids are not checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class MemberInfoBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Bound from R.id.iv_avatar. The matching label is avatarText, from R.id.tv_avatar.
     */
    public final ImageView avatarImage;

    public final ImageView backImage;

    public final ImageView channelImage;

    /**
     * Bound from R.id.iv_id_copy. Its partner layout is idCopyLayout, from R.id.rl_id_copy.
     */
    public final ImageView idCopyImage;

    public final ImageView nicknameImage;

    public final ImageView phoneImage;

    /**
     * Bound from R.id.rl_back, while backImage comes from R.id.iv_back. The two are looked up
     * separately and both must exist.
     */
    public final RelativeLayout backLayout;

    /**
     * Bound from R.id.rl_delete_account.
     */
    public final RelativeLayout deleteAccountLayout;

    public final RelativeLayout idCopyLayout;

    public final RelativeLayout nicknameLayout;

    public final TextView avatarText;

    public final TextView channelText;

    public final TextView idText;

    /**
     * Bound from R.id.tv_nick_label, distinct from nicknameText, which comes from
     * R.id.tv_nickname. Swapping the two ids in bind would silently bind the wrong views, since
     * both are TextViews.
     */
    public final TextView nicknameLabelText;

    public final TextView nicknameText;

    public final TextView phoneText;

    /**
     * Takes the views in the same order bind passes them: images, then layouts, then texts.
     * Several parameters share a type, so a reordered call would still compile but assign views to
     * the wrong fields.
     */
    public MemberInfoBinding(LinearLayout rootView, ImageView avatarImage,
            ImageView backImage, ImageView channelImage,
            ImageView idCopyImage, ImageView nicknameImage,
            ImageView phoneImage, RelativeLayout backLayout,
            RelativeLayout deleteAccountLayout, RelativeLayout idCopyLayout,
            RelativeLayout nicknameLayout, TextView avatarText,
            TextView channelText, TextView idText,
            TextView nicknameLabelText, TextView nicknameText,
            TextView phoneText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.channelImage = channelImage;
        this.idCopyImage = idCopyImage;
        this.nicknameImage = nicknameImage;
        this.phoneImage = phoneImage;
        this.backLayout = backLayout;
        this.deleteAccountLayout = deleteAccountLayout;
        this.idCopyLayout = idCopyLayout;
        this.nicknameLayout = nicknameLayout;
        this.avatarText = avatarText;
        this.channelText = channelText;
        this.idText = idText;
        this.nicknameLabelText = nicknameLabelText;
        this.nicknameText = nicknameText;
        this.phoneText = phoneText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MemberInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching, if asked, is done by addView
        // below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_member_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MemberInfoBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in alphabetical id order, and when several views are missing only the first
        // in this sequence is reported. For example, a layout lacking both iv_channel and tv_phone
        // fails with iv_channel's name, and tv_phone shows up only after iv_channel is restored.
        missingId: {
            id = R.id.iv_avatar;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_channel;
            ImageView channelImage = ViewBindings.findChildViewById(rootView, id);
            if (channelImage == null) {
                break missingId;
            }

            id = R.id.iv_id_copy;
            ImageView idCopyImage = ViewBindings.findChildViewById(rootView, id);
            if (idCopyImage == null) {
                break missingId;
            }

            id = R.id.iv_nickname;
            ImageView nicknameImage = ViewBindings.findChildViewById(rootView, id);
            if (nicknameImage == null) {
                break missingId;
            }

            id = R.id.iv_phone;
            ImageView phoneImage = ViewBindings.findChildViewById(rootView, id);
            if (phoneImage == null) {
                break missingId;
            }

            id = R.id.rl_back;
            RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.rl_delete_account;
            RelativeLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountLayout == null) {
                break missingId;
            }

            id = R.id.rl_id_copy;
            RelativeLayout idCopyLayout = ViewBindings.findChildViewById(rootView, id);
            if (idCopyLayout == null) {
                break missingId;
            }

            id = R.id.rl_nickname;
            RelativeLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nicknameLayout == null) {
                break missingId;
            }

            id = R.id.tv_avatar;
            TextView avatarText = ViewBindings.findChildViewById(rootView, id);
            if (avatarText == null) {
                break missingId;
            }

            id = R.id.tv_channel;
            TextView channelText = ViewBindings.findChildViewById(rootView, id);
            if (channelText == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.tv_nick_label;
            TextView nicknameLabelText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameLabelText == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            // All sixteen locals are non-null at this point. The root itself must be a
            // LinearLayout, or the cast throws.
            return new MemberInfoBinding((LinearLayout) rootView, avatarImage, backImage,
                    channelImage, idCopyImage, nicknameImage, phoneImage, backLayout,
                    deleteAccountLayout, idCopyLayout, nicknameLayout, avatarText, channelText,
                    idText, nicknameLabelText, nicknameText, phoneText);
        }
        // id still holds the value assigned just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
