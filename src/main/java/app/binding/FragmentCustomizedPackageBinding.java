/*
 * Binds the customized package fragment layout, whose SmartRefreshLayout root holds an expand row,
 * a TabLayout and a ViewPager2. inflate creates the tree against a parent without attaching it and
 * passes the root to bind. bind resolves four child ids in order and throws a NullPointerException
 * naming the first one absent. The refreshLayout field is the root itself rather than a looked-up
 * child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelio.android.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCustomizedPackageBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  /**
   * Bound from expand_ll; the id puts the suffix first, reversed from the field name, as expand_iv
   * does for ivExpand.
   */
  @NonNull
  public final LinearLayout llExpand;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabPackage;

  @NonNull
  public final ViewPager2 viewpagerPackage;

  public FragmentCustomizedPackageBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ImageView ivExpand, @NonNull LinearLayout llExpand,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabPackage,
      @NonNull ViewPager2 viewpagerPackage) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.llExpand = llExpand;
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
  public static FragmentCustomizedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_customized_package_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomizedPackageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.expand_iv;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.expand_ll;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      // The root is the refresh layout itself, so it is cast rather than searched for; a root of
      // another type throws ClassCastException here, before the tab and pager lookups run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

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

      return new FragmentCustomizedPackageBinding((SmartRefreshLayout) rootView, ivExpand, llExpand,
          refreshLayout, tabPackage, viewpagerPackage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
