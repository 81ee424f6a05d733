/*
 * Binds activity_exchange_new. Both inflate paths end in bind, which looks up the back image, tab
 * strip, ViewPager2 and history text in that order. It returns a holder only when all four exist
 * and otherwise throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Binds the back button, history link, single/bulk tab strip and pager of activity_exchange_new.
 */
public final class ExchangeNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView tvHistory;

  public ExchangeNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.tvHistory = tvHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are left without layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the layout root itself reaches bind. The addView
    // below runs only when asked and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_exchange_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeNewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break carries the failing id out. A layout missing
    // both viewpager and tv_history reports viewpager.
    missingId: {
      id = R.id.ivBack;
      // findChildViewById searches the subtrees under the root, never the root itself.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tv_history;
      // A view with this id that is not a TextView throws ClassCastException at this assignment.
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // Succeeds only when the layout's root element is a LinearLayout.
      return new ExchangeNewBinding((LinearLayout) rootView, ivBack, tabLayout, viewPager, tvHistory);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
