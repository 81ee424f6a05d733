/*
 * Binds the dialog_operation layout: a RecyclerView with id recycler and a TextView with id title,
 * inside a ConstraintLayout root. inflate creates the tree and passes it to bind, which checks the
 * two ids in that order and builds the binding only when both are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class OperationDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recycler;

    /**
     * Bound from R.id.title; the field and id names differ.
     */
    public final TextView titleText;

    public OperationDialogBinding(ConstraintLayout rootView, RecyclerView recycler,
            TextView titleText) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OperationDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OperationDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done by addView below.
        View root = inflater.inflate(R.layout.dialog_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OperationDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // recycler is checked first, so if both views are absent the exception names recycler.
            // title is reported only once recycler exists.
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new OperationDialogBinding((ConstraintLayout) rootView, recycler, titleText);
        }
        // Reached only through a break, with id at the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
