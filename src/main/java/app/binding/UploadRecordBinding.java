/*
 * Gives typed access to the activity_upload_record layout: its LinearLayout root, a back image
 * inside a RelativeLayout, a TabLayout and a ViewPager2. Both inflate overloads hand the inflated
 * root to bind, which can also be called on an existing root. bind looks up the four children in a
 * fixed order, throws at the first one missing, and otherwise builds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelio.android.R;
import com.google.android.material.tabs.TabLayout;

public final class UploadRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TabLayout tabType;

  @NonNull
  public final ViewPager2 viewpagerType;

  /**
   * Stores the views unchecked; bind is what guarantees they are present and correctly typed.
   */
  public UploadRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlBack, @NonNull TabLayout tabType,
      @NonNull ViewPager2 viewpagerType) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlBack = rlBack;
    this.tabType = tabType;
    this.viewpagerType = viewpagerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and not attached, so it gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the layout parameters, while passing false keeps the inflated
    // root as the return value.
    View root = inflater.inflate(R.layout.activity_upload_record, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if tab_type is missing, ivBack and rlBack are found, the break leaves id as
    // R.id.tab_type, and viewpager_type is never looked up.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tab_type;
      // A view with this id that is not a material TabLayout fails with ClassCastException on this
      // assignment.
      TabLayout tabType = ViewBindings.findChildViewById(rootView, id);
      if (tabType == null) {
        break missingId;
      }

      id = R.id.viewpager_type;
      ViewPager2 viewpagerType = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new UploadRecordBinding((LinearLayout) rootView, ivBack, rlBack, tabType,
          viewpagerType);
    }
    // The resource name of the missing id goes into the message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
