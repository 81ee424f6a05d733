/*
 * Binds the activity_info layout. inflate creates the tree from that layout, and bind looks up
 * three children by id (ivBack, rl_back, text_tv) in that order under a LinearLayout root. The
 * first id not found is turned into its resource name and thrown in a NullPointerException, so
 * bind never builds a partially filled instance.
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

public final class InfoBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView backImage;

    public final RelativeLayout backLayout;

    /**
     * Filled from R.id.text_tv.
     */
    public final TextView contentText;

    public InfoBinding(LinearLayout rootView, ImageView backImage,
            RelativeLayout backLayout, TextView contentText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.backLayout = backLayout;
        this.contentText = contentText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InfoBinding inflate(LayoutInflater inflater) {
        // Convenience form for a standalone tree: no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    public static InfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_info, parent, false);
        // addView is called on parent, so passing true with a null parent fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.rl_back;
            RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.text_tv;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout. Any other root type throws a ClassCastException
            // instead of the missing-view error.
            return new InfoBinding((LinearLayout) rootView, backImage, backLayout, contentText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
