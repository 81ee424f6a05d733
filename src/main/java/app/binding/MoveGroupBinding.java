/*
 * Gives typed access to the views of a screen built on a LinearLayout root: back controls, a group
 * list, add and confirm texts, a selected-count text and an expandable text view for the selected
 * name. Both inflate overloads inflate the layout and pass it to bind. bind fetches ten children
 * by id in a fixed order and throws, naming the first id that is missing. Two of those ids come
 * from the expandable text view library's resources rather than the app's, but they are searched
 * from the same root as the others.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public final class MoveGroupBinding implements ViewBinding {
    @NonNull
    public final ImageButton expandCollapse;

    @NonNull
    public final TextView expandableText;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerViewGroups;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout rlBack;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvSelectedCount;

    /**
     * This is the library widget whose resource class supplies the ids used to find expandCollapse
     * and expandableText.
     */
    @NonNull
    public final ExpandableTextView tvSelectedName;

    public MoveGroupBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton expandCollapse,
            @NonNull TextView expandableText, @NonNull ImageView ivBack,
            @NonNull RecyclerView recyclerViewGroups, @NonNull RelativeLayout rlBack,
            @NonNull TextView tvAdd, @NonNull TextView tvConfirm, @NonNull TextView tvSelectedCount,
            @NonNull ExpandableTextView tvSelectedName) {
        this.rootLayout = rootLayout;
        this.expandCollapse = expandCollapse;
        this.expandableText = expandableText;
        this.ivBack = ivBack;
        this.recyclerViewGroups = recyclerViewGroups;
        this.rlBack = rlBack;
        this.tvAdd = tvAdd;
        this.tvConfirm = tvConfirm;
        this.tvSelectedCount = tvSelectedCount;
        this.tvSelectedName = tvSelectedName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MoveGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root gets no layout params from a container. With
        // attachToParent false, the parent.addView branch, which needs a non-null parent, is never
        // taken.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoveGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater attaches nothing itself, because false is hard-coded. Any attaching is done
        // by the explicit addView below, and only when the caller asks for it.
        View root = inflater.inflate(R.layout.activity_move_group_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoveGroupBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Resolved through the library's R class, so this is the library's id. The lookup
            // still searches every descendant of rootView, which can include views nested inside
            // tvSelectedName.
            id = com.ms.square.android.expandabletextview.R.id.expand_collapse;
            ImageButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
            if (expandCollapse == null) {
                break missingId;
            }

            id = com.ms.square.android.expandabletextview.R.id.expandable_text;
            TextView expandableText = ViewBindings.findChildViewById(rootView, id);
            if (expandableText == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.recyclerView_groups;
            RecyclerView recyclerViewGroups = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewGroups == null) {
                break missingId;
            }

            id = R.id.rl_back;
            RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
            if (rlBack == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_selected_count;
            TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            id = R.id.tv_selected_name;
            // This is the last of the ten lookups. If an earlier id is also missing, that one is
            // reported instead. For example, with tv_add and tv_selected_name both absent, the
            // break happens at tv_add and the message names tv_add.
            ExpandableTextView tvSelectedName = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedName == null) {
                break missingId;
            }

            // Every required child was found. The cast makes the root's declared type
            // LinearLayout, and a root of any other class throws ClassCastException here.
            return new MoveGroupBinding((LinearLayout) rootView, expandCollapse, expandableText, ivBack,
                    recyclerViewGroups, rlBack, tvAdd, tvConfirm, tvSelectedCount, tvSelectedName);
        }
        // getResourceName turns the numeric id left by the failed step into its readable resource
        // name, so the message shows a name and not a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
