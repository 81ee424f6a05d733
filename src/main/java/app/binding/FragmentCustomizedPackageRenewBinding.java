/*
 * Binds the renew variant of the customized package fragment layout, with the same view types and
 * ids as the non-renew binding but a different layout resource. inflate builds the tree without
 * attaching it, optionally adds it to the parent, then bind resolves expand_iv, expand_ll,
 * tab_package and viewpager_package in that order. Any missing id stops the search and is named in
 * a NullPointerException; the refresh layout is taken from the root itself.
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

public final class FragmentCustomizedPackageRenewBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llExpand;

  /**
   * Refers to the same SmartRefreshLayout object as rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabPackage;

  @NonNull
  public final ViewPager2 viewpagerPackage;

  public FragmentCustomizedPackageRenewBinding(@NonNull SmartRefreshLayout rootView,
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
  public static FragmentCustomizedPackageRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the non-renew binding; the parent supplies layout
    // params but is not attached here.
    View root = inflater.inflate(R.layout.fragment_customized_package_renew_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomizedPackageRenewBinding bind(@NonNull View rootView) {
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

      // Cast, not looked up, because the root is the refresh layout; a root of another type throws
      // ClassCastException here, before the remaining lookups.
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

      return new FragmentCustomizedPackageRenewBinding((SmartRefreshLayout) rootView, ivExpand,
          llExpand, refreshLayout, tabPackage, viewpagerPackage);
    }
    // Converts the failed id to its resource name, so when only the pager is absent the message
    // names viewpager_package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
