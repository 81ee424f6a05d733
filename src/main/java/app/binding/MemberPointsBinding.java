/*
 * Binds the fragment_member_points_layout layout: a back image and back container, a RecyclerView,
 * a SmartRefreshLayout and a text view, under a LinearLayout root. Only the three-argument inflate
 * exists. It inflates the layout and hands the tree to bind, which looks up the five ids in order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MemberPointsBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView backImage;

    /**
     * Bound from R.id.recycler_view.
     */
    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final RelativeLayout backLayout;

    /**
     * Bound from R.id.tv_points_remain.
     */
    public final TextView pointsRemainText;

    public MemberPointsBinding(LinearLayout rootView, ImageView backImage,
            RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
            RelativeLayout backLayout, TextView pointsRemainText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.backLayout = backLayout;
        this.pointsRemainText = pointsRemainText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MemberPointsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, and the parent only shapes layout
        // params. addView below does the attach when asked, so parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.fragment_member_points_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MemberPointsBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Order of checks: ivBack, recycler_view, refresh_layout, rl_back, tv_points_remain. If
        // only refresh_layout is absent, the first two lookups succeed, id is left at
        // R.id.refresh_layout, and the exception names that id.
        missingId: {
            id = R.id.ivBack;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_back;
            RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.tv_points_remain;
            TextView pointsRemainText = ViewBindings.findChildViewById(rootView, id);
            if (pointsRemainText == null) {
                break missingId;
            }

            // Casts the root to LinearLayout. A different root type fails with a
            // ClassCastException rather than the missing-view message.
            return new MemberPointsBinding((LinearLayout) rootView, backImage, recyclerView,
                    refreshLayout, backLayout, pointsRemainText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
