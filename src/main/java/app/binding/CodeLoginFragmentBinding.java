/*
 * Binds the code-login screen. Either inflate overload produces a detached tree and passes it to
 * bind. bind resolves twenty-two required children by id and stores them, with the
 * ConstraintLayout root, in final fields. Callers read those fields instead of calling
 * findViewById. A layout missing any one of them fails at bind time with a NullPointerException
 * naming the absent id, not later at first use.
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

public final class CodeLoginFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox checkBoxAgree;

  /**
   * Typed as a plain TextView, not an edit field, whatever the prefix suggests.
   */
  @NonNull
  public final TextView etCapcha;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etUser;

  @NonNull
  public final ImageView ivClearUser;

  @NonNull
  public final LinearLayout llBack;

  /**
   * A RelativeLayout, whatever the ll prefix suggests.
   */
  @NonNull
  public final RelativeLayout llVerifyCodeInput;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Declared as a LinearLayout. If the layout XML gives this id another view class, the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlCodeInput;

  @NonNull
  public final RelativeLayout rlPolicy;

  /**
   * Resolved from R.id.tilCahcha. The field name and the id are spelled differently, so a search
   * for one will not turn up the other.
   */
  @NonNull
  public final TextInputLayout tilCaptcha;

  /**
   * Declared as a LinearLayout, not a TextInputLayout.
   */
  @NonNull
  public final LinearLayout tilEmail;

  @NonNull
  public final TextView tvAgreeContent;

  @NonNull
  public final TextView tvCodeError;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvReGet;

  @NonNull
  public final TextView tvVerifycodeTip1;

  @NonNull
  public final TextView tvVerifycodeTip2;

  @NonNull
  public final TextView tvWelcomeSubTitle;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Takes every view in field order. bind passes them by position, so reordering these parameters
   * would silently swap views of the same type, such as the many TextViews.
   */
  public CodeLoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGetCode, @NonNull TextView btnLogin, @NonNull CheckBox checkBoxAgree,
      @NonNull TextView etCapcha, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etUser, @NonNull ImageView ivClearUser,
      @NonNull LinearLayout llBack, @NonNull RelativeLayout llVerifyCodeInput,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout rlCodeInput,
      @NonNull RelativeLayout rlPolicy, @NonNull TextInputLayout tilCaptcha,
      @NonNull LinearLayout tilEmail, @NonNull TextView tvAgreeContent,
      @NonNull TextView tvCodeError, @NonNull TextView tvPhoneError, @NonNull TextView tvReGet,
      @NonNull TextView tvVerifycodeTip1, @NonNull TextView tvVerifycodeTip2,
      @NonNull TextView tvWelcomeSubTitle, @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.checkBoxAgree = checkBoxAgree;
    this.etCapcha = etCapcha;
    this.etCode = etCode;
    this.etUser = etUser;
    this.ivClearUser = ivClearUser;
    this.llBack = llBack;
    this.llVerifyCodeInput = llVerifyCodeInput;
    this.pbLoading = pbLoading;
    this.rlCodeInput = rlCodeInput;
    this.rlPolicy = rlPolicy;
    this.tilCaptcha = tilCaptcha;
    this.tilEmail = tilEmail;
    this.tvAgreeContent = tvAgreeContent;
    this.tvCodeError = tvCodeError;
    this.tvPhoneError = tvPhoneError;
    this.tvReGet = tvReGet;
    this.tvVerifycodeTip1 = tvVerifycodeTip1;
    this.tvVerifycodeTip2 = tvVerifycodeTip2;
    this.tvWelcomeSubTitle = tvWelcomeSubTitle;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container and
    // the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the fragment layout's own root, which bind expects. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeLoginFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Each lookup records its id before searching, so a break reports exactly that id. When
      // several views are missing, the first one in this order is the one named.
      id = R.id.btnGetCode;
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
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

      id = R.id.et_code;
      // findChildViewById is generic, so the declared type here decides the cast. If the XML puts
      // a view of another class at et_code, it throws ClassCastException instead of the
      // missing-view error.
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etUser;
      TextInputEditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.iv_clear_user;
      ImageView ivClearUser = ViewBindings.findChildViewById(rootView, id);
      if (ivClearUser == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_verify_code_input;
      RelativeLayout llVerifyCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCodeInput == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_code_input;
      LinearLayout rlCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (rlCodeInput == null) {
        break missingId;
      }

      id = R.id.rl_policy;
      RelativeLayout rlPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicy == null) {
        break missingId;
      }

      id = R.id.tilCahcha;
      TextInputLayout tilCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tilCaptcha == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      LinearLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tvAgreeContent;
      TextView tvAgreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeContent == null) {
        break missingId;
      }

      id = R.id.tv_code_error;
      TextView tvCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeError == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_re_get;
      TextView tvReGet = ViewBindings.findChildViewById(rootView, id);
      if (tvReGet == null) {
        break missingId;
      }

      id = R.id.tv_verifycode_tip1;
      TextView tvVerifycodeTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifycodeTip1 == null) {
        break missingId;
      }

      id = R.id.tv_verifycode_tip2;
      TextView tvVerifycodeTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifycodeTip2 == null) {
        break missingId;
      }

      id = R.id.tv_welcome_sub_title;
      TextView tvWelcomeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // The cast is deferred until all twenty-two lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new CodeLoginFragmentBinding((ConstraintLayout) rootView, btnGetCode, btnLogin,
          checkBoxAgree, etCapcha, etCode, etUser, ivClearUser, llBack, llVerifyCodeInput, pbLoading,
          rlCodeInput, rlPolicy, tilCaptcha, tilEmail, tvAgreeContent, tvCodeError, tvPhoneError,
          tvReGet, tvVerifycodeTip1, tvVerifycodeTip2, tvWelcomeSubTitle, tvWelcomeTitle);
    }
    // Reached only through break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
