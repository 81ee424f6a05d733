/*
 * Holds typed references to the views of the activity_about_us layout, so callers can reach them
 * without their own lookups. Either inflate overload builds the layout and hands the root to bind,
 * or a caller passes an already inflated root to bind directly. bind looks up each required child
 * by ID in a fixed order and throws as soon as one is absent, so every field of a returned
 * instance is non-null. The root must be a LinearLayout for the cast in bind to succeed.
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

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView tipsImage;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout authAgreementRow;

  @NonNull
  public final RelativeLayout backRow;

  @NonNull
  public final RelativeLayout checkVersionRow;

  @NonNull
  public final RelativeLayout deleteAccountRow;

  @NonNull
  public final RelativeLayout privacyPolicyRow;

  @NonNull
  public final RelativeLayout userAgreementRow;

  @NonNull
  public final TextView versionText;

  public AboutUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView tipsImage,
      @NonNull ImageView backIcon, @NonNull RelativeLayout authAgreementRow,
      @NonNull RelativeLayout backRow, @NonNull RelativeLayout checkVersionRow,
      @NonNull RelativeLayout deleteAccountRow, @NonNull RelativeLayout privacyPolicyRow,
      @NonNull RelativeLayout userAgreementRow, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.tipsImage = tipsImage;
    this.backIcon = backIcon;
    this.authAgreementRow = authAgreementRow;
    this.backRow = backRow;
    this.checkVersionRow = checkVersionRow;
    this.deleteAccountRow = deleteAccountRow;
    this.privacyPolicyRow = privacyPolicyRow;
    this.userAgreementRow = userAgreementRow;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, the top of the bound view tree.
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false here and attaches separately below, while a given parent still supplies layout
    // params for the root; when attachToParent is true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Each lookup sets id before searching, so on a break id still names the view that was
    // missing; the checks run in field order and only the first absent view is reported, e.g. if
    // both ivBack and tv_version are absent the message names ivBack.
    missingId: {
      id = R.id.image_tips;
      // findChildViewById searches the root's descendants, not the root itself.
      ImageView tipsImage = ViewBindings.findChildViewById(rootView, id);
      if (tipsImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.rl_auth_agreement;
      RelativeLayout authAgreementRow = ViewBindings.findChildViewById(rootView, id);
      if (authAgreementRow == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout backRow = ViewBindings.findChildViewById(rootView, id);
      if (backRow == null) {
        break missingId;
      }

      id = R.id.rl_check_version;
      RelativeLayout checkVersionRow = ViewBindings.findChildViewById(rootView, id);
      if (checkVersionRow == null) {
        break missingId;
      }

      id = R.id.rl_delete_account;
      RelativeLayout deleteAccountRow = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountRow == null) {
        break missingId;
      }

      id = R.id.rl_privacy_policy;
      RelativeLayout privacyPolicyRow = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyRow == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout userAgreementRow = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementRow == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new AboutUsBinding((LinearLayout) rootView, tipsImage, backIcon, authAgreementRow,
          backRow, checkVersionRow, deleteAccountRow, privacyPolicyRow, userAgreementRow,
          versionText);
    }
    // getResourceName turns the integer id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
