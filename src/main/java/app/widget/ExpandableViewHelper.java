/*
 * Keeps the expanded flag and an expanded-component id hint for a view that implements
 * ExpandableWidget. It saves both into a Bundle under fixed keys and reads them back on restore.
 * When the restored state is expanded, it tells an enclosing CoordinatorLayout so that views
 * depending on this one are updated.
 */
package app.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableViewHelper {
    public boolean expanded = false;
    public int expandedComponentIdHint = 0;
    public final View view;

    public ExpandableViewHelper(@NonNull ExpandableWidget view) {
        // The widget must also be a View, or this cast throws ClassCastException.
        this.view = (View) view;
    }

    public final void notifyDependentViewsChanged() {
        final ViewParent parent = view.getParent();
        // Only the direct parent is checked; any other parent gets no notification.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void restoreState(Bundle bundle) {
        // Missing keys restore as collapsed with a hint of 0.
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);

        // Restoring a collapsed state notifies no dependent views.
        if (expanded) {
            notifyDependentViewsChanged();
        }
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
