/*
 * Collects the root and eleven child views of one inflated layout into final fields that stay
 * fixed for the life of the binding. Callers either inflate the layout, which runs bind on the new
 * tree, or call bind on a tree they already have. Both paths use the same ordered lookups, so the
 * same missing-view error can come from either.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class NewSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChangePwd;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlChangePwd;

  /**
   * Declared as a LinearLayout because that is the type bind expects under rl_clear_cche; the
   * field, the local in bind and the layout must all agree.
   */
  @NonNull
  public final LinearLayout rlClearCche;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvClearTip;

  @NonNull
  public final TextView tvExitLogin;

  /**
   * References are stored exactly as given, and the NonNull marks are only hints, so a direct
   * caller that passes null gets no error here.
   */
  public NewSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAbout,
      @NonNull ImageView ivBack, @NonNull ImageView ivChangePwd, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlChangePwd,
      @NonNull LinearLayout rlClearCche, @NonNull TextView tvCacheSize,
      @NonNull TextView tvClearCache, @NonNull TextView tvClearTip, @NonNull TextView tvExitLogin) {
    this.rootView = rootView;
    this.ivAbout = ivAbout;
    this.ivBack = ivBack;
    this.ivChangePwd = ivChangePwd;
    this.rlAbout = rlAbout;
    this.rlBack = rlBack;
    this.rlChangePwd = rlChangePwd;
    this.rlClearCche = rlClearCche;
    this.tvCacheSize = tvCacheSize;
    this.tvClearCache = tvClearCache;
    this.tvClearTip = tvClearTip;
    this.tvExitLogin = tvExitLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's own root rather than the parent;
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_new_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSettingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_about;
      // Each lookup searches below rootView, and a null result jumps past the return to the error
      // code with id left at this step's value.
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_change_pwd;
      ImageView ivChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivChangePwd == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_change_pwd;
      RelativeLayout rlChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePwd == null) {
        break missingId;
      }

      id = R.id.rl_clear_cche;
      LinearLayout rlClearCche = ViewBindings.findChildViewById(rootView, id);
      if (rlClearCche == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_clear_tip;
      TextView tvClearTip = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTip == null) {
        break missingId;
      }

      id = R.id.tv_exit_login;
      TextView tvExitLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvExitLogin == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; if the layout's root is not a LinearLayout, this
      // cast throws ClassCastException.
      return new NewSettingBinding((LinearLayout) rootView, ivAbout, ivBack, ivChangePwd, rlAbout,
          rlBack, rlChangePwd, rlClearCche, tvCacheSize, tvClearCache, tvClearTip, tvExitLogin);
    }
    // Example: if rl_about is absent, the three image views are found first, then id stays
    // R.id.rl_about and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
