/*
 * Wraps the fragment_cloud_renew layout, exposing its root LinearLayout, a TabLayout and a
 * ViewPager2 as final fields. inflate builds the tree and calls bind. bind looks up the two
 * children by id and constructs the binding, throwing with the id's name if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelio.android.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCloudRenewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TabLayout tabPackage;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentCloudRenewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TabLayout tabPackage,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.tabPackage = tabPackage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. The addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cloud_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudRenewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if both children exist.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tab_package;
      TabLayout tabPackage = ViewBindings.findChildViewById(rootView, id);
      if (tabPackage == null) {
        break missingId;
      }

      id = R.id.viewpager_package;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentCloudRenewBinding((LinearLayout) rootView, container, tabPackage,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
