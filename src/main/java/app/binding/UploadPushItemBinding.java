/*
 * Binds item_upload_push_layout: a ShapeableImageView, a ProgressBar and five TextViews under a
 * LinearLayout root. Only the three-argument inflate exists, which builds the tree and passes it
 * to bind. bind looks up the seven ids in a fixed order and either returns a fully populated
 * instance or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class UploadPushItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Bound from R.id.app_icon. The view under that id must be a ShapeableImageView, or the typed
     * assignment in bind throws a ClassCastException.
     */
    public final ShapeableImageView appIcon;

    /**
     * Bound from R.id.cancel_update_tv.
     */
    public final TextView cancelUpdateText;

    public final TextView fileName;

    public final ProgressBar progressBar;

    public final TextView progressText;

    /**
     * Bound from R.id.retry_tv.
     */
    public final TextView retryText;

    public final TextView statusText;

    /**
     * Parameter order matches bind's call. Five parameters are TextViews, so a reordered call
     * would compile yet fill the wrong fields.
     */
    public UploadPushItemBinding(LinearLayout rootView, ShapeableImageView appIcon,
            TextView cancelUpdateText, TextView fileName,
            ProgressBar progressBar, TextView progressText,
            TextView retryText, TextView statusText) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.cancelUpdateText = cancelUpdateText;
        this.fileName = fileName;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.retryText = retryText;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UploadPushItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so the inflater uses the parent only for layout
        // params. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_upload_push_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UploadPushItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Ids are checked as app_icon, cancel_update_tv, fileName, progressBar, progressText,
        // retry_tv, statusText. If progressBar and statusText are both missing, id stops at
        // R.id.progressBar and only that name appears in the message.
        missingId: {
            id = R.id.app_icon;
            ShapeableImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.cancel_update_tv;
            TextView cancelUpdateText = ViewBindings.findChildViewById(rootView, id);
            if (cancelUpdateText == null) {
                break missingId;
            }

            id = R.id.fileName;
            TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.retry_tv;
            TextView retryText = ViewBindings.findChildViewById(rootView, id);
            if (retryText == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // All seven lookups succeeded. The root must be a LinearLayout for this cast.
            return new UploadPushItemBinding((LinearLayout) rootView, appIcon, cancelUpdateText,
                    fileName, progressBar, progressText, retryText, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
