/*
 * Gathers the root and nineteen child views of one inflated layout into final fields, among them
 * two Material text input fields, a checkbox, a progress bar and several image and text views. The
 * one-argument inflate delegates to the three-argument one, which inflates detached and passes the
 * tree to bind. bind performs nineteen ordered lookups and builds the binding only after all of
 * them succeed. The references stay valid only as long as that same view tree is in use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PasswdLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIcon;

  /**
   * btnLogin is a plain TextView in this layout, not a Button; a change of view type in the layout
   * must be mirrored here and in bind.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox checkBoxAgree;

  /**
   * Typed as a TextView, while etPassword and etUser are TextInputEditText, so only those two
   * offer the Material edit-text API.
   */
  @NonNull
  public final TextView etCapcha;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUser;

  @NonNull
  public final TextView findPasswd;

  @NonNull
  public final ImageView ivClearPwd;

  @NonNull
  public final ImageView ivClearUser;

  @NonNull
  public final ImageView ivPwdToggle;

  @NonNull
  public final RelativeLayout ltCahcha;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView registerText;

  /**
   * tilCahcha is the only TextInputLayout here; tilEmail and tilPassword are plain LinearLayouts,
   * so methods such as setError exist only on this field.
   */
  @NonNull
  public final TextInputLayout tilCahcha;

  @NonNull
  public final LinearLayout tilEmail;

  @NonNull
  public final LinearLayout tilPassword;

  @NonNull
  public final TextView tvAgreeContent;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvPwdError;

  /**
   * Takes the root, then the children in the same alphabetical order that bind uses; swapping two
   * arguments of the same type still compiles, so callers must keep this order.
   */
  public PasswdLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIcon,
      @NonNull TextView btnLogin, @NonNull CheckBox checkBoxAgree, @NonNull TextView etCapcha,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etUser,
      @NonNull TextView findPasswd, @NonNull ImageView ivClearPwd, @NonNull ImageView ivClearUser,
      @NonNull ImageView ivPwdToggle, @NonNull RelativeLayout ltCahcha,
      @NonNull ProgressBar pbLoading, @NonNull TextView registerText,
      @NonNull TextInputLayout tilCahcha, @NonNull LinearLayout tilEmail,
      @NonNull LinearLayout tilPassword, @NonNull TextView tvAgreeContent,
      @NonNull TextView tvPhoneError, @NonNull TextView tvPwdError) {
    this.rootView = rootView;
    this.bgIcon = bgIcon;
    this.btnLogin = btnLogin;
    this.checkBoxAgree = checkBoxAgree;
    this.etCapcha = etCapcha;
    this.etPassword = etPassword;
    this.etUser = etUser;
    this.findPasswd = findPasswd;
    this.ivClearPwd = ivClearPwd;
    this.ivClearUser = ivClearUser;
    this.ivPwdToggle = ivPwdToggle;
    this.ltCahcha = ltCahcha;
    this.pbLoading = pbLoading;
    this.registerText = registerText;
    this.tilCahcha = tilCahcha;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvAgreeContent = tvAgreeContent;
    this.tvPhoneError = tvPhoneError;
    this.tvPwdError = tvPwdError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the returned root carries no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root pointing at the layout's own top view; with attachToRoot true,
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_passwd_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswdLoginBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.bg_icon;
      // findChildViewById scans only the children of rootView and their descendants; if rootView
      // is not a ViewGroup, this first lookup returns null and bg_icon is reported.
      ImageView bgIcon = ViewBindings.findChildViewById(rootView, id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkBoxAgree;
      CheckBox checkBoxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgree == null) {
        break missingId;
      }

      id = R.id.etCapcha;
      TextView etCapcha = ViewBindings.findChildViewById(rootView, id);
      if (etCapcha == null) {
        break missingId;
      }

      id = R.id.etPassword;
      // The found view is cast to TextInputEditText here, so a different view type under this id
      // throws ClassCastException rather than the missing-view error.
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUser;
      TextInputEditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.findPasswd;
      TextView findPasswd = ViewBindings.findChildViewById(rootView, id);
      if (findPasswd == null) {
        break missingId;
      }

      id = R.id.iv_clear_pwd;
      ImageView ivClearPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPwd == null) {
        break missingId;
      }

      id = R.id.iv_clear_user;
      ImageView ivClearUser = ViewBindings.findChildViewById(rootView, id);
      if (ivClearUser == null) {
        break missingId;
      }

      id = R.id.iv_pwd_toggle;
      ImageView ivPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdToggle == null) {
        break missingId;
      }

      id = R.id.ltCahcha;
      RelativeLayout ltCahcha = ViewBindings.findChildViewById(rootView, id);
      if (ltCahcha == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.registerText;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.tilCahcha;
      TextInputLayout tilCahcha = ViewBindings.findChildViewById(rootView, id);
      if (tilCahcha == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      LinearLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      LinearLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvAgreeContent;
      TextView tvAgreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeContent == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_pwd_error;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups returned non-null; the cast requires a
      // ConstraintLayout root.
      return new PasswdLoginBinding((ConstraintLayout) rootView, bgIcon, btnLogin, checkBoxAgree,
          etCapcha, etPassword, etUser, findPasswd, ivClearPwd, ivClearUser, ivPwdToggle, ltCahcha,
          pbLoading, registerText, tilCahcha, tilEmail, tilPassword, tvAgreeContent, tvPhoneError,
          tvPwdError);
    }
    // Example: with tv_phone_error absent, the seventeen lookups from bg_icon to tvAgreeContent
    // succeed, id is R.id.tv_phone_error, and tv_pwd_error is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
