/*
 * Inflates activity_upload with no parent, and the constructor looks up the toolbar, the
 * selected-phones text, the tab strip and the page view by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solbelio.android.R;

/**
 * Binds activity_upload, the older file upload screen: toolbar, the chosen phones, tabs and pages.
 */
public final class ActivityUploadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView cloudPhonesText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The root must be a LinearLayout, and each id below must exist in the layout, since
   * findViewById gives null for a missing one.
   */
  private ActivityUploadBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.toolbar = root.findViewById(R.id.toolbar);
    // Field names differ from the ids: this text is tv_selected_name, the tabs are tab_type and
    // the pages are viewpager_type.
    this.cloudPhonesText = root.findViewById(R.id.tv_selected_name);
    this.tabLayout = root.findViewById(R.id.tab_type);
    this.viewPager = root.findViewById(R.id.viewpager_type);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityUploadBinding(inflater.inflate(R.layout.activity_upload, null, false));
  }
}
