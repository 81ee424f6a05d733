/*
 * Binds fragment_renew, whose LinearLayout root holds a back ImageView, a RelativeLayout named
 * background, a material TabLayout and a ViewPager2. inflate builds the tree detached and passes
 * it to bind. bind resolves the four children in that order and throws on the first one absent.
 * The fields are public and final, so each holder stays tied to one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the back button, the tab header background, the tabs and the pager of fragment_renew (the older renew page).
 */
public final class RenewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A RelativeLayout child with id background; it is a separate view from rootView, which is the
   * LinearLayout root.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public RenewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull RelativeLayout background, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and the caller must add it or
    // set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run back_button, background, tab_layout, then view_pager; the first one absent
      // decides the error message.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all four children are found; the cast still throws ClassCastException
      // for a root that is not a LinearLayout.
      return new RenewBinding((LinearLayout) rootView, backButton, background, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
