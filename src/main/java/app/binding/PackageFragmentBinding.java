/*
 * Gives typed access to a layout whose root is a SmartRefreshLayout wrapping a tab layout and a
 * ViewPager2. bind casts the root to the refresh layout and finds the tab layout and pager by id.
 * It stores the root twice, as rootView and as refreshLayout, so both fields and getRoot return
 * the same object. If either child is missing, bind throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelio.android.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PackageFragmentBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TabLayout tabPackage;

    @NonNull
    public final ViewPager2 viewpagerPackage;

    public PackageFragmentBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabPackage,
            @NonNull ViewPager2 viewpagerPackage) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.tabPackage = tabPackage;
        this.viewpagerPackage = viewpagerPackage;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PackageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. attachToParent true requires a non-null parent
        // for the addView call.
        View root = inflater.inflate(R.layout.fragment_package_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackageFragmentBinding bind(@NonNull View rootView) {
        // The root itself is the refresh layout.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

        // findChildViewById searches below rootView and skips rootView itself. That is why the
        // refresh layout comes from a cast, and only the two children are looked up. The cast runs
        // first, so a root of another type throws ClassCastException before any id is checked.
        int id;
        missingId: {
            id = R.id.tab_package;
            TabLayout tabPackage = ViewBindings.findChildViewById(rootView, id);
            if (tabPackage == null) {
                break missingId;
            }

            id = R.id.viewpager_package;
            ViewPager2 viewpagerPackage = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerPackage == null) {
                break missingId;
            }

            // The same object fills both the root and refreshLayout parameters.
            return new PackageFragmentBinding(refreshLayout, refreshLayout,
                    tabPackage, viewpagerPackage);
        }
        // Reached only after a failed lookup, with id naming it. Tab is checked before pager, so
        // if both are missing the tab id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
