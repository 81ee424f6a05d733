/*
 * Binds message_activity_layout, exposing its ConstraintLayout root and a FrameLayout with id
 * fragment_container. Both inflate overloads end in bind, which finds that single child or throws
 * a NullPointerException carrying the id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class MessageActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The only looked-up child. If the layout drops or renames fragment_container, every bind call
     * fails.
     */
    public final FrameLayout fragmentContainer;

    public MessageActivityBinding(ConstraintLayout rootView,
            FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MessageActivityBinding inflate(LayoutInflater inflater) {
        // No parent, so the root gets no container layout params and stays detached until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    public static MessageActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here. The attach, when requested, is done by
        // addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.message_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageActivityBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root is cast, not looked up, so it must itself be a ConstraintLayout.
            return new MessageActivityBinding((ConstraintLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
