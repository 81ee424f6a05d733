/*
 * Builds and holds the view tree of the activity_forgot layout. Either inflate overload creates
 * the tree and passes its root to bind, which looks up eighteen child views by id in a fixed
 * order. When all are found, they are stored with the root in final fields; otherwise a
 * NullPointerException names the first absent id. Most fields take names that differ from their
 * ids, and the constructor maps them by position.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to id checkBoxAgree.
   */
  @NonNull
  public final CheckBox agreeCheckBox;

  /**
   * Bound to id done.
   */
  @NonNull
  public final TextView doneText;

  /**
   * passwordInput1 and passwordInput2 are bound to ids etPassword1 and etPassword2.
   */
  @NonNull
  public final TextInputEditText passwordInput1;

  @NonNull
  public final TextInputEditText passwordInput2;

  /**
   * clearPassword1Icon and clearPassword2Icon are bound to ids iv_clear_pwd1 and iv_clear_pwd2.
   */
  @NonNull
  public final ImageView clearPassword1Icon;

  @NonNull
  public final ImageView clearPassword2Icon;

  /**
   * togglePassword1Icon and togglePassword2Icon are bound to ids iv_pwd_toggle1 and
   * iv_pwd_toggle2.
   */
  @NonNull
  public final ImageView togglePassword1Icon;

  @NonNull
  public final ImageView togglePassword2Icon;

  /**
   * Bound to id layout_back.
   */
  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout layoutPwd1;

  @NonNull
  public final RelativeLayout layoutPwd2;

  @NonNull
  public final RelativeLayout layoutPwdTool1;

  @NonNull
  public final RelativeLayout layoutPwdTool2;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlPolicy;

  /**
   * Bound to id tvAgreeContent.
   */
  @NonNull
  public final TextView agreeContentText;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter names follow the view ids, while the fields use other names; since the mapping is
   * purely positional, reordering parameters here or arguments in bind would silently swap views
   * of the same class.
   */
  public ForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxAgree, @NonNull TextView done,
      @NonNull TextInputEditText etPassword1, @NonNull TextInputEditText etPassword2,
      @NonNull ImageView ivClearPwd1, @NonNull ImageView ivClearPwd2, @NonNull ImageView ivPwdToggle1,
      @NonNull ImageView ivPwdToggle2, @NonNull RelativeLayout layoutBack,
      @NonNull RelativeLayout layoutPwd1, @NonNull RelativeLayout layoutPwd2,
      @NonNull RelativeLayout layoutPwdTool1, @NonNull RelativeLayout layoutPwdTool2,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlPolicy,
      @NonNull TextView tvAgreeContent, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.agreeCheckBox = checkBoxAgree;
    this.doneText = done;
    this.passwordInput1 = etPassword1;
    this.passwordInput2 = etPassword2;
    this.clearPassword1Icon = ivClearPwd1;
    this.clearPassword2Icon = ivClearPwd2;
    this.togglePassword1Icon = ivPwdToggle1;
    this.togglePassword2Icon = ivPwdToggle2;
    this.backLayout = layoutBack;
    this.layoutPwd1 = layoutPwd1;
    this.layoutPwd2 = layoutPwd2;
    this.layoutPwdTool1 = layoutPwdTool1;
    this.layoutPwdTool2 = layoutPwdTool2;
    this.pbLoading = pbLoading;
    this.rlPolicy = rlPolicy;
    this.agreeContentText = tvAgreeContent;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root each call, typed ConstraintLayout because bind casts the root to that
    // class.
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it, for example by passing it to an activity's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself; a non-null parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.activity_forgot, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
    int id;
    // Each step records id before its lookup, so a break leaves id on the first absent view and
    // jumps past the return to the throw below.
    missingId: {
      id = R.id.checkBoxAgree;
      CheckBox checkBoxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgree == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.etPassword1;
      // The generic lookup result is cast to TextInputEditText on assignment, so a view of another
      // class under this id throws ClassCastException.
      TextInputEditText etPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.etPassword2;
      TextInputEditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.iv_clear_pwd1;
      ImageView ivClearPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPwd1 == null) {
        break missingId;
      }

      id = R.id.iv_clear_pwd2;
      ImageView ivClearPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPwd2 == null) {
        break missingId;
      }

      id = R.id.iv_pwd_toggle1;
      ImageView ivPwdToggle1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdToggle1 == null) {
        break missingId;
      }

      id = R.id.iv_pwd_toggle2;
      ImageView ivPwdToggle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdToggle2 == null) {
        break missingId;
      }

      id = R.id.layout_back;
      RelativeLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_pwd1;
      RelativeLayout layoutPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwd1 == null) {
        break missingId;
      }

      id = R.id.layout_pwd2;
      RelativeLayout layoutPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwd2 == null) {
        break missingId;
      }

      id = R.id.layout_pwd_tool1;
      RelativeLayout layoutPwdTool1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdTool1 == null) {
        break missingId;
      }

      id = R.id.layout_pwd_tool2;
      RelativeLayout layoutPwdTool2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdTool2 == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_policy;
      RelativeLayout rlPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicy == null) {
        break missingId;
      }

      id = R.id.tvAgreeContent;
      TextView tvAgreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root must be a ConstraintLayout or
      // the cast throws ClassCastException after all lookups passed.
      return new ForgotPasswordBinding((ConstraintLayout) rootView, checkBoxAgree, done,
          etPassword1, etPassword2, ivClearPwd1, ivClearPwd2, ivPwdToggle1, ivPwdToggle2,
          layoutBack, layoutPwd1, layoutPwd2, layoutPwdTool1, layoutPwdTool2, pbLoading, rlPolicy,
          tvAgreeContent, tvSubTitle, tvTitle);
    }
    // Example: if every view through layout_pwd2 is found but layout_pwd_tool1 is absent, id is
    // R.id.layout_pwd_tool1 and the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
