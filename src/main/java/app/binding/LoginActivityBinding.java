/*
 * Gives typed access to the children of the activity_main_login layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind. bind searches for twenty-four required ids
 * in a fixed order and passes each found view to the constructor, which only stores them in final
 * fields. Callers get either a fully populated binding or a NullPointerException naming the first
 * id that bind could not find. Because every field is final and non-null, a view that only some
 * layout variants contain cannot be made optional here without changing both bind and the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.textfield.TextInputEditText;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as TextView, not Button, so the view with id btnLogin must be a TextView or a
   * subclass of it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox checkBoxAgree;

  /**
   * The three TextInputEditText fields must match the class used in the layout; the generic lookup
   * in bind casts without a check at assignment.
   */
  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUser;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivClearPwd;

  @NonNull
  public final ImageView ivClearUser;

  @NonNull
  public final ImageView ivPwdToggle;

  @NonNull
  public final RelativeLayout layoutCode;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final RelativeLayout layoutPwd;

  @NonNull
  public final RelativeLayout layoutPwdTool;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final RelativeLayout rlPolicy;

  @NonNull
  public final TextView tvAgreeContent;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvReGet;

  @NonNull
  public final TextView tvRegisterTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcomeSubTitle;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Parameters follow the same order as the lookups in bind, and each is stored as is; nothing
   * here checks for null, so only bind guarantees the non-null contract.
   */
  public LoginActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin,
      @NonNull CheckBox checkBoxAgree, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etUser,
      @NonNull ImageView ivChange, @NonNull ImageView ivClearPwd, @NonNull ImageView ivClearUser,
      @NonNull ImageView ivPwdToggle, @NonNull RelativeLayout layoutCode,
      @NonNull RelativeLayout layoutPhone, @NonNull RelativeLayout layoutPwd,
      @NonNull RelativeLayout layoutPwdTool, @NonNull RelativeLayout layoutTitle,
      @NonNull LinearLayout llWx, @NonNull RelativeLayout rlPolicy,
      @NonNull TextView tvAgreeContent, @NonNull TextView tvChange, @NonNull TextView tvForget,
      @NonNull TextView tvReGet, @NonNull TextView tvRegisterTips, @NonNull TextView tvTitle,
      @NonNull TextView tvWelcomeSubTitle, @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.checkBoxAgree = checkBoxAgree;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etUser = etUser;
    this.ivChange = ivChange;
    this.ivClearPwd = ivClearPwd;
    this.ivClearUser = ivClearUser;
    this.ivPwdToggle = ivPwdToggle;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.layoutPwd = layoutPwd;
    this.layoutPwdTool = layoutPwdTool;
    this.layoutTitle = layoutTitle;
    this.llWx = llWx;
    this.rlPolicy = rlPolicy;
    this.tvAgreeContent = tvAgreeContent;
    this.tvChange = tvChange;
    this.tvForget = tvForget;
    this.tvReGet = tvReGet;
    this.tvRegisterTips = tvRegisterTips;
    this.tvTitle = tvTitle;
    this.tvWelcomeSubTitle = tvWelcomeSubTitle;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout parameters, so the root uses whatever
    // the inflater can build without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; attachment happens separately through addView, which needs
    // a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.activity_main_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out to the error path below, and the return at its end
    // is reached only when all twenty-four views were found.
    missingId: {
      id = R.id.btnLogin;
      // findChildViewById is generic, so the cast to TextView happens at this assignment; a view
      // of another class under btnLogin raises ClassCastException here instead of the missing-id
      // error.
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkBoxAgree;
      CheckBox checkBoxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgree == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUser;
      TextInputEditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.iv_change;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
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

      // From here the ids switch to underscore style (layout_code, layout_phone), while btnLogin,
      // etCode and tvAgreeContent keep camel case; a renamed id in the layout must match these
      // R.id names exactly.
      id = R.id.layout_code;
      RelativeLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RelativeLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_pwd;
      RelativeLayout layoutPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwd == null) {
        break missingId;
      }

      id = R.id.layout_pwd_tool;
      RelativeLayout layoutPwdTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdTool == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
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

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_re_get;
      TextView tvReGet = ViewBindings.findChildViewById(rootView, id);
      if (tvReGet == null) {
        break missingId;
      }

      id = R.id.tv_register_tips;
      TextView tvRegisterTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // The cast requires the root passed to bind to be a ConstraintLayout; binding a subtree
      // whose top view is another class throws ClassCastException even when every child is
      // present.
      return new LoginActivityBinding((ConstraintLayout) rootView, btnLogin, checkBoxAgree, etCode,
          etPassword, etUser, ivChange, ivClearPwd, ivClearUser, ivPwdToggle, layoutCode,
          layoutPhone, layoutPwd, layoutPwdTool, layoutTitle, llWx, rlPolicy, tvAgreeContent,
          tvChange, tvForget, tvReGet, tvRegisterTips, tvTitle, tvWelcomeSubTitle, tvWelcomeTitle);
    }
    // The local String shares the label's name; Java keeps labels and variables in separate
    // namespaces, so this compiles. id still holds the first id that was not found, e.g. tv_forget
    // if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so the @NonNull return of bind
    // always holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
