/*
 * Lets the user set a new password: two masked inputs, each with a show/hide toggle and a clear
 * icon, feed a done button that is enabled once both hold at least eight characters. Tapping done
 * checks both against the letter-and-digit rule, the agreement checkbox and equality, then sends a
 * ChangePasswdRequest built from values in LoginPrefs; success shows a toast and closes the
 * screen. The agreement text carries two tappable ranges, one fetching agreement text into a
 * PrivacyDialog and one opening AgreementUrlActivity. onCreate must create the binding and
 * ApiClient before initData, since the listeners use both.
 */
package com.zenrivan.android.ui.job.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.binding.ForgotPasswordBinding;

import com.solbelio.android.R;
import com.zenrivan.android.api.model.login.ChangePasswdRequest;
import com.zenrivan.android.api.model.login.ChangePasswdResult;
import com.zenrivan.android.api.model.redeem.DictDataItem;
import com.zenrivan.android.api.model.redeem.DictDataRequest;
import com.zenrivan.android.api.model.redeem.DictDataResult;
import com.zenrivan.android.ui.agreement.AgreementUrlActivity;
import com.zenrivan.android.ui.base.BaseActivity;
import com.zenrivan.android.ui.dialog.PrivacyDialog;
import com.zenrivan.android.ui.widget.CustomClickSpan;

import api.ApiClient;
import api.LoginPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPwdActivity extends BaseActivity {

    private ForgotPasswordBinding mBinding;
    /**
     * Created in onCreate before initData; used by the done button and the first agreement span.
     */
    private ApiClient owlApi;

    /**
     * Checks length only, not content: "abcdefgh" in both fields enables the button, yet the click
     * handler still rejects it for lacking a digit. Both text watchers call this after every edit.
     */
    private void enableDone(){
        if(mBinding.passwordInput1.getText() != null && mBinding.passwordInput1.getText().length() >= 8){
            if(mBinding.passwordInput2.getText() != null && mBinding.passwordInput2.getText().length() >= 8){
                mBinding.doneText.setEnabled(true);
                return;
            }
        }
        mBinding.doneText.setEnabled(false);
    }

    /**
     * Returns an empty string instead of null so isPasswordValid and TextUtils.equals receive a
     * real string.
     */
    private String getPwd1(){
        if(mBinding.passwordInput1.getText() != null){
            return mBinding.passwordInput1.getText().toString();
        }
        return "";
    }

    private String getPwd2(){
        if(mBinding.passwordInput2.getText() != null){
            return mBinding.passwordInput2.getText().toString();
        }
        return "";
    }

    /**
     * Watchers fire only on edits, so the clear icons are hidden explicitly at the end for the
     * initially empty fields, and the done button keeps its layout-defined enabled state until the
     * first edit.
     */
    private void initData() {
        initSpannable();

        mBinding.backLayout.setOnClickListener(v -> finish());

        mBinding.togglePassword1Icon.setOnClickListener(v -> {
            // Compares by identity with the shared PasswordTransformationMethod instance; the
            // fields start masked, so the first tap reveals the text and swaps in the visible
            // icon.
            if(mBinding.passwordInput1.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                mBinding.passwordInput1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mBinding.togglePassword1Icon.setBackgroundResource(R.mipmap.ic_pwd_visible);
            }else {
                mBinding.passwordInput1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mBinding.togglePassword1Icon.setBackgroundResource(R.mipmap.ic_pwd_gone);
            }

            // Puts the cursor back at the end after the switch so further typing appends.
            if(mBinding.passwordInput1.getText() != null){
                mBinding.passwordInput1.setSelection(mBinding.passwordInput1.getText().length());
            }
        });

        mBinding.togglePassword2Icon.setOnClickListener(v -> {
            if(mBinding.passwordInput2.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                mBinding.passwordInput2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mBinding.togglePassword2Icon.setBackgroundResource(R.mipmap.ic_pwd_visible);
            }else {
                mBinding.passwordInput2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mBinding.togglePassword2Icon.setBackgroundResource(R.mipmap.ic_pwd_gone);
            }

            if(mBinding.passwordInput2.getText() != null){
                mBinding.passwordInput2.setSelection(mBinding.passwordInput2.getText().length());
            }
        });

        // Masks both fields up front so the identity check in the toggle listeners matches on the
        // first tap.
        mBinding.passwordInput2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mBinding.togglePassword2Icon.setBackgroundResource(R.mipmap.ic_pwd_gone);

        mBinding.passwordInput1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mBinding.togglePassword1Icon.setBackgroundResource(R.mipmap.ic_pwd_gone);

        mBinding.passwordInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text; clearing sets "", which runs
                // this watcher again, hides the icon and disables done.
                if(s != null && s.length() > 0){
                    mBinding.clearPassword1Icon.setVisibility(View.VISIBLE);
                }else {
                    mBinding.clearPassword1Icon.setVisibility(View.GONE);
                }

                enableDone();
            }
        });

        mBinding.passwordInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0){
                    mBinding.clearPassword2Icon.setVisibility(View.VISIBLE);
                }else {
                    mBinding.clearPassword2Icon.setVisibility(View.GONE);
                }

                enableDone();
            }
        });

        mBinding.doneText.setOnClickListener(v -> {
            // Both are computed up front, but field one is reported first; focus moves to
            // whichever field failed so the user can correct it.
            boolean pwd1Valid = isPasswordValid(getPwd1());
            boolean pwd2Valid = isPasswordValid(getPwd2());

            if(!pwd1Valid){
                Toast.makeText(this,"密码设置不合法！",Toast.LENGTH_SHORT).show();
                mBinding.passwordInput1.requestFocus();
                return;
            }else if(!pwd2Valid){
                Toast.makeText(this,"密码设置不合法！",Toast.LENGTH_SHORT).show();
                mBinding.passwordInput2.requestFocus();
                return;
            }

            //验证
            if(!mBinding.agreeCheckBox.isChecked()){
                Toast.makeText(this,getString(R.string.str_login_tips1),Toast.LENGTH_SHORT).show();
                return;
            }

            // Equality is checked last, so two valid but different passwords only reach this toast
            // once the agreement box is ticked.
            if(TextUtils.equals(getPwd1(), getPwd2()) == false){
                Toast.makeText(this,"两次密码输入不一致！",Toast.LENGTH_SHORT).show();
                return;
            }

            // Phone, SMS code and uuid are read from LoginPrefs at click time and sent with the
            // password from field one; field two only serves the equality check.
            ChangePasswdRequest request = new ChangePasswdRequest(
                    LoginPrefs.getInstance().getChangePhone(this),
                    LoginPrefs.getInstance().getSmsCode(this),
                    LoginPrefs.getInstance().getChangeUuid(this),
                    getPwd1()
            );

            // The response body is not inspected, so any onApiResponse counts as success. Both
            // callbacks switch to the main thread before showing a toast, one via runOnUiThread
            // and one via a main-Looper Handler.
            owlApi.changePassword(request, new ApiClient.ApiCallback<ChangePasswdResult>() {
                @Override
                public void onApiResponse(ChangePasswdResult res) {
                    runOnUiThread(() -> {
                        Toast.makeText(ForgotPwdActivity.this,getString(R.string.str_prompt1),Toast.LENGTH_SHORT).show();
                        finish();
                    });
                }

                @Override
                public void onApiFailure(int code, String msg) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        Toast.makeText(ForgotPwdActivity.this,msg,Toast.LENGTH_SHORT).show();
                    });
                }
            });
        });

        // Setting empty text triggers the watcher, which hides this icon and re-runs enableDone.
        mBinding.clearPassword1Icon.setOnClickListener(v -> {
            mBinding.passwordInput1.setText("");
        });

        mBinding.clearPassword2Icon.setOnClickListener(v -> {
            mBinding.passwordInput2.setText("");
        });

        mBinding.clearPassword1Icon.setVisibility(View.GONE);
        mBinding.clearPassword2Icon.setVisibility(View.GONE);
    }

    /**
     * Locates the two link phrases with indexOf in the full agreement text, so each must occur
     * inside privacy_policy_content; otherwise indexOf gives -1 and the span range is invalid.
     * Only the first occurrence of each phrase is linked.
     */
    private void initSpannable(){
        {
            String policyContentStr = getString(R.string.privacy_policy_content);
            String policyContentStr1 = getString(R.string.privacy_policy_content_first);
            int start = policyContentStr.indexOf(policyContentStr1);
            int end = start+policyContentStr1.length();

            String policyContentStr2 = getString(R.string.privacy_policy_content_second);
            int start2 = policyContentStr.indexOf(policyContentStr2);
            int end2= start2+policyContentStr2.length();

            SpannableString span = new SpannableString(policyContentStr);
            // First phrase: on each tap, fetches the agreement entry by its dictionary key and
            // shows it in a PrivacyDialog.
            span.setSpan(new CustomClickSpan(getColor(R.color.color_style_1), v -> {
                // 创建 DictDataRequest 对象
                DictDataRequest request = new DictDataRequest("ServiceAgreement001");

                // 发起网络请求
                owlApi.getDictData(request, new ApiClient.ApiCallback<DictDataResult>() {
                    @Override
                    public void onApiResponse(DictDataResult res) {
                        // A null result or payload stops here with a toast, and no dialog is
                        // shown.
                        if (res == null || res.getData() == null) {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(() -> {
                                Toast.makeText(ForgotPwdActivity.this, "Data is null", Toast.LENGTH_SHORT).show();
                            });
                            return;
                        }
                        DictDataItem dictData = res.getData();
                        String content = dictData.getContent();
                        if (TextUtils.isEmpty(content)) {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(() -> {
                                Toast.makeText(ForgotPwdActivity.this, "Content is null", Toast.LENGTH_SHORT).show();
                            });
                            return;
                        }

                        // A missing title becomes an empty string; title and content both get the
                        // same substring replacement before display.
                        String title = "";
                        if (!TextUtils.isEmpty(dictData.getTitle())) {
                            title = dictData.getTitle().replace("云手机", "手机");
                        }

                        content = content.replace("云手机", "手机");
                        // Final copies are needed because content was reassigned above and so
                        // cannot be captured by the lambda directly.
                        final String dialogTitle = title;
                        final String dialogContent = content;
                        runOnUiThread(() -> {
                            PrivacyDialog dialog = new PrivacyDialog(ForgotPwdActivity.this, dialogTitle, dialogContent, null);
                            dialog.show();
                        });
                    }

                    @Override
                    public void onApiFailure(int code, String msg) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            Toast.makeText(ForgotPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }),start,end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Second phrase opens AgreementUrlActivity directly, with no network request.
            span.setSpan(new CustomClickSpan(getColor(R.color.color_style_1), v -> {
                Intent intent = new Intent(this, AgreementUrlActivity.class);
                startActivity(intent);
            }),start2,end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView does not pass taps to the spans; the
            // transparent highlight stops a colored box appearing over a tapped phrase.
            mBinding.agreeContentText.setMovementMethod(LinkMovementMethod.getInstance());
            mBinding.agreeContentText.setHighlightColor(Color.TRANSPARENT);
            mBinding.agreeContentText .setText(span);
        }
    }

    /**
     * The pattern is compiled on every call. Examples: "abc12345" passes, "abcdefgh" fails the
     * digit lookahead, "abc_1234" fails the character class, and a 21-character mix of letters and
     * digits fails the length bound.
     */
    private boolean isPasswordValid(String pwd){
        // 8至20位，数字、字母组合
        String regex = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,20}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Must exist before initData wires the listeners that call it.
        owlApi = new ApiClient(this);

        initData();
    }
}
