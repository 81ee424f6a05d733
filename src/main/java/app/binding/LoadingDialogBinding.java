/*
 * Wraps the dialog_loading layout, which exposes no child views, only its ConstraintLayout root.
 * inflate builds the tree, and bind merely checks and casts the root, so no id lookups and no
 * missing-view error can occur.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

public final class LoadingDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public LoadingDialogBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LoadingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingDialogBinding bind(View rootView) {
        // With no lookups to fail, this null check is the only guard. It names the parameter in
        // the exception message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LoadingDialogBinding((ConstraintLayout) rootView);
    }
}
