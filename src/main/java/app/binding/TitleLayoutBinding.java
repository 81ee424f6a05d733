/*
 * Binds the layout_title layout, whose RelativeLayout root doubles as the back container. inflate,
 * available only in its three-argument form, builds the tree and calls bind. bind looks up iv_back
 * and tv_title, and the first one missing ends in a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class TitleLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView backImage;

    /**
     * Same object as rootView whenever the instance comes from bind. It is not a separate child
     * view.
     */
    public final RelativeLayout backLayout;

    public final TextView titleText;

    public TitleLayoutBinding(RelativeLayout rootView, ImageView backImage,
            RelativeLayout backLayout, TextView titleText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.backLayout = backLayout;
        this.titleText = titleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TitleLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. The attach, if requested, happens via addView and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleLayoutBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            // The root view itself serves as the back layout.
            RelativeLayout backLayout = (RelativeLayout) rootView;

            // The back layout needs no lookup, so id goes straight from iv_back to tv_title, and a
            // failure at this step names tv_title.
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as the back layout.
            return new TitleLayoutBinding((RelativeLayout) rootView, backImage, backLayout,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
