/*
 * Holds typed references into the package-choice layout: the tab strip, the close and confirm
 * texts and the ViewPager2. inflate creates the tree without attaching it, optionally adds it to a
 * parent, and hands it to bind. bind finds each child and returns them in a holder whose fields
 * are final. A missing child aborts with an exception naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelio.android.R;
import com.google.android.material.tabs.TabLayout;

public final class CloudRenewChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabPackage;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ViewPager2 viewpagerPackage;

  public CloudRenewChooseBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabPackage,
      @NonNull TextView tvClose, @NonNull TextView tvConfirm,
      @NonNull ViewPager2 viewpagerPackage) {
    this.rootView = rootView;
    this.tabPackage = tabPackage;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
    this.viewpagerPackage = viewpagerPackage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudRenewChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflated layout root as the return value, which bind relies on;
    // parent only lends layout params here. Calling with attachToParent true and a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.cloud_renew_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudRenewChooseBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both tv_close and
      // viewpager_package are absent, only tv_close is reported.
      id = R.id.tab_package;
      TabLayout tabPackage = ViewBindings.findChildViewById(rootView, id);
      if (tabPackage == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.viewpager_package;
      ViewPager2 viewpagerPackage = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerPackage == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a LinearLayout, with
      // all children present, fails here with ClassCastException.
      return new CloudRenewChooseBinding((LinearLayout) rootView, tabPackage, tvClose, tvConfirm,
          viewpagerPackage);
    }
    // When the labeled block is left by break, id still holds the lookup that failed.
    // getResourceName turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
