/*
 * Binds fragment_setting. Its LinearLayout root holds a status bar View, an AppCompat Toolbar,
 * eight RelativeLayout rows, a cache-size TextView, a ProgressBar and a logout TextView. inflate
 * creates the tree and passes it to bind, which resolves the thirteen children top to bottom and
 * constructs the binding only when all are present. Otherwise bind throws NullPointerException
 * naming the first missing ID. The root field is private and is reached through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solbelio.android.R;

/**
 * Binds fragment_setting. All its child views are required.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so any view type carrying status_bar is accepted.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout checkUpgradeItem;

  @NonNull
  public final RelativeLayout clearCacheItem;

  @NonNull
  public final TextView cacheSizeText;

  /**
   * Typed as ProgressBar, so a different widget under progress_bar makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout aboutItem;

  @NonNull
  public final RelativeLayout privacyItem;

  @NonNull
  public final RelativeLayout userAgreementItem;

  @NonNull
  public final RelativeLayout serviceItem;

  @NonNull
  public final RelativeLayout authAgreementItem;

  /**
   * logoutItem and logoutButton are separate views with separate IDs, and bind requires both.
   */
  @NonNull
  public final RelativeLayout logoutItem;

  @NonNull
  public final TextView logoutButton;

  /**
   * Private: only bind creates instances, and only after every lookup has returned a view.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull View statusBar, @NonNull Toolbar toolbar, @NonNull RelativeLayout checkUpgradeItem, @NonNull RelativeLayout clearCacheItem, @NonNull TextView cacheSizeText, @NonNull ProgressBar progressBar, @NonNull RelativeLayout aboutItem, @NonNull RelativeLayout privacyItem, @NonNull RelativeLayout userAgreementItem, @NonNull RelativeLayout serviceItem, @NonNull RelativeLayout authAgreementItem, @NonNull RelativeLayout logoutItem, @NonNull TextView logoutButton) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.checkUpgradeItem = checkUpgradeItem;
    this.clearCacheItem = clearCacheItem;
    this.cacheSizeText = cacheSizeText;
    this.progressBar = progressBar;
    this.aboutItem = aboutItem;
    this.privacyItem = privacyItem;
    this.userAgreementItem = userAgreementItem;
    this.serviceItem = serviceItem;
    this.authAgreementItem = authAgreementItem;
    this.logoutItem = logoutItem;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout parameters; attaching by hand keeps the inflated root as the
    // view passed to bind. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw. id always holds the most recent ID
    // tried, which is the one missing.
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.check_upgrade_item;
      RelativeLayout checkUpgradeItem = ViewBindings.findChildViewById(rootView, id);
      if (checkUpgradeItem == null) {
        break missingId;
      }
      id = R.id.clear_cache_item;
      RelativeLayout clearCacheItem = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheItem == null) {
        break missingId;
      }
      // Example: if every view through clear_cache_item resolves but cache_size_text does not, id
      // is R.id.cache_size_text, and progress_bar and the later rows are never looked up.
      id = R.id.cache_size_text;
      TextView cacheSizeText = ViewBindings.findChildViewById(rootView, id);
      if (cacheSizeText == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.about_item;
      RelativeLayout aboutItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutItem == null) {
        break missingId;
      }
      id = R.id.privacy_item;
      RelativeLayout privacyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyItem == null) {
        break missingId;
      }
      id = R.id.user_agreement_item;
      RelativeLayout userAgreementItem = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementItem == null) {
        break missingId;
      }
      id = R.id.service_item;
      RelativeLayout serviceItem = ViewBindings.findChildViewById(rootView, id);
      if (serviceItem == null) {
        break missingId;
      }
      id = R.id.auth_agreement_item;
      RelativeLayout authAgreementItem = ViewBindings.findChildViewById(rootView, id);
      if (authAgreementItem == null) {
        break missingId;
      }
      id = R.id.logout_item;
      RelativeLayout logoutItem = ViewBindings.findChildViewById(rootView, id);
      if (logoutItem == null) {
        break missingId;
      }
      id = R.id.logout_button;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentSettingBinding((LinearLayout) rootView, statusBar, toolbar, checkUpgradeItem, clearCacheItem, cacheSizeText, progressBar, aboutItem, privacyItem, userAgreementItem, serviceItem, authAgreementItem, logoutItem, logoutButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
