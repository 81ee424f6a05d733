/*
 * Collects nine child views of the activity_main layout into final fields beside its
 * ConstraintLayout root. Either inflate overload creates the tree and hands it to bind, which
 * finds each view by ID in a fixed order. bind either constructs the binding or throws for the
 * first view that is absent. Because bind returns only after all nine lookups succeed, callers can
 * use every field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviza.cstreamingsdk.api.CStreamingRender;
import com.solbelio.android.R;
import com.zenrivan.android.play.FloatControlLayout;
import com.zenrivan.android.ui.play.ProfessionView;
import com.zenrivan.android.ui.play.TitleMenuBar;
import com.zenrivan.android.ui.play.VirtualView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CStreamingRender csRender;

  @NonNull
  public final FloatControlLayout fblRender;

  @NonNull
  public final LinearLayout icon;

  @NonNull
  public final AppCompatImageView ivNetwork;

  @NonNull
  public final ProfessionView proMenuView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TitleMenuBar topMenuView;

  @NonNull
  public final TextView tvNetworkDelay;

  @NonNull
  public final VirtualView virtualView;

  public MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CStreamingRender csRender, @NonNull FloatControlLayout fblRender,
      @NonNull LinearLayout icon, @NonNull AppCompatImageView ivNetwork,
      @NonNull ProfessionView proMenuView, @NonNull RelativeLayout rlContent,
      @NonNull TitleMenuBar topMenuView, @NonNull TextView tvNetworkDelay,
      @NonNull VirtualView virtualView) {
    this.rootView = rootView;
    this.csRender = csRender;
    this.fblRender = fblRender;
    this.icon = icon;
    this.ivNetwork = ivNetwork;
    this.proMenuView = proMenuView;
    this.rlContent = rlContent;
    this.topMenuView = topMenuView;
    this.tvNetworkDelay = tvNetworkDelay;
    this.virtualView = virtualView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root view is returned without
   * being attached to any parent.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater uses parent only to build layout
    // parameters. The manual addView keeps attaching optional, and it needs a non-null parent when
    // attaching is requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id on the view that
    // was not found. The order, cs_render first and virtual_view last, decides which ID is
    // reported when several are missing.
    missingId: {
      id = R.id.cs_render;
      CStreamingRender csRender = ViewBindings.findChildViewById(rootView, id);
      if (csRender == null) {
        break missingId;
      }

      id = R.id.fbl_render;
      FloatControlLayout fblRender = ViewBindings.findChildViewById(rootView, id);
      if (fblRender == null) {
        break missingId;
      }

      // This ID comes from the platform's android.R rather than the app's R, so a missing icon is
      // reported under the android package, as android:id/icon.
      id = android.R.id.icon;
      LinearLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_network;
      AppCompatImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = R.id.pro_menu_view;
      ProfessionView proMenuView = ViewBindings.findChildViewById(rootView, id);
      if (proMenuView == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.top_menu_view;
      TitleMenuBar topMenuView = ViewBindings.findChildViewById(rootView, id);
      if (topMenuView == null) {
        break missingId;
      }

      id = R.id.tv_network_delay;
      TextView tvNetworkDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDelay == null) {
        break missingId;
      }

      id = R.id.virtual_view;
      VirtualView virtualView = ViewBindings.findChildViewById(rootView, id);
      if (virtualView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; if bind is given a view of
      // another type, this fails with ClassCastException after all lookups pass.
      return new MainActivityBinding((ConstraintLayout) rootView, csRender, fblRender, icon,
          ivNetwork, proMenuView, rlContent, topMenuView, tvNetworkDelay, virtualView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
