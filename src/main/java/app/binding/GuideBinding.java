/*
 * Gives typed access to the activity_guide layout, whose only looked-up child is a ViewPager2 with
 * id view_pager. inflate builds the tree and passes it to bind, which either returns the binding
 * or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelio.android.R;

public final class GuideBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ViewPager2 viewPager;

    public GuideBinding(ConstraintLayout rootView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens separately, so both
        // inflate paths end in the same bind call.
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            // addView is called on parent, so attachToParent true with a null parent fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuideBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast, not searched, so it must itself be a ConstraintLayout.
            return new GuideBinding((ConstraintLayout) rootView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
