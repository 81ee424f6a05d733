/*
 * Runs the first step of a password reset. The user enters an 11-character phone number, requests
 * an SMS code, types the 6-character code, and on server confirmation moves on to
 * ForgotPwdActivity. A code request chains three steps: a send-count check, a captcha image fetch,
 * and a GetCodeDialog. The dialog's success callback stores a token in smsData and starts a
 * 60-second resend countdown. verifyCode later sends that token with the phone and typed code.
 * Along the way the phone, captcha uuid, token and accepted code are written to LoginPrefs.
 */
package com.zenrivan.android.ui.job.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.binding.ForgotCheckBinding;

import com.solbelio.android.R;
import com.zenrivan.android.api.model.login.CaptchaImageItem;
import com.zenrivan.android.api.model.login.CheckSmsCodeResult;
import com.zenrivan.android.api.model.login.SmsCodeTimesItem;
import com.zenrivan.android.ui.base.BaseActivity;
import com.zenrivan.android.ui.dialog.CaptchaCodeListener;
import com.zenrivan.android.ui.dialog.GetCodeDialog;

import api.ApiClient;
import api.LoginPrefs;

public class ForgotPwdCheckActivity extends BaseActivity{

    /**
     * Created lazily on the first successful code request and then reused; onDestroy cancels and
     * clears it.
     */
    private CountDownTimer mTimer;
    private ForgotCheckBinding mBinding;
    private ApiClient owlApi;
    /**
     * Token handed back by the captcha dialog's onSuccess. It stays null until a code has been
     * requested and is passed to checkSmsCode as it stands.
     */
    private String smsData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ForgotCheckBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        owlApi = new ApiClient(this);
        initData();
    }

    private void initData(){
        // A missing or empty title extra falls back to the forgot-password string resource.
        String title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)){
            mBinding.titleText.setText(R.string.str_forget_pwd_title);
        }else{
            mBinding.titleText.setText(title);
        }
        mBinding.clearUserIcon.setOnClickListener(v -> mBinding.userInput.setText(""));
        mBinding.backLayout.setOnClickListener(v -> finish());
        mBinding.userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The resend control is usable only while the phone field holds exactly 11
                // characters, while the clear icon shows for any non-empty text.
                mBinding.resendText.setEnabled(editable != null && editable.length() == 11);
                if(editable != null && editable.length() > 0){
                    mBinding.clearUserIcon.setVisibility(View.VISIBLE);
                }else{
                    mBinding.clearUserIcon.setVisibility(View.GONE);
                }
                // Both watchers call enableDone, so the done button follows the phone and code
                // fields together.
                enableDone();
            }
        });

        mBinding.password2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableDone();
            }
        });

        mBinding.resendText.setOnClickListener(v -> {
            // Repeats the 11-character check and shows a hint toast instead of starting the
            // request.
            if(!(mBinding.userInput.getText() != null && mBinding.userInput.getText().length() == 11)){
                Toast.makeText(this, getString(R.string.str_login_tips3), Toast.LENGTH_SHORT).show();
                return;
            }
            getCode();
        });
        mBinding.clearUserIcon.setVisibility(View.GONE);
        mBinding.doneButton.setEnabled(false);
        mBinding.doneButton.setOnClickListener(v -> verifyCode());
    }

    private void verifyCode() {
        // The typed code is captured once here, so the success branch stores the same value that
        // the server checked.
        String code = getCodeData();
        owlApi.checkSmsCode(getPhone(), smsData, code, 1,new ApiClient.ApiCallback<CheckSmsCodeResult>(){

            @Override
            public void onApiFailure(int code, String msg) {
                // Failure toasts are posted to the main looper, so they show on whichever thread
                // the callback runs.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ForgotPwdCheckActivity.this, msg, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onApiResponse(CheckSmsCodeResult result) {
                if (result == null){
                    return;
                }
                // Only a data value of Boolean.TRUE counts as success. False or null falls to the
                // error branch, which shows a toast and clears the code field for retyping.
                if (Boolean.TRUE.equals(result.getData())){
                    // The accepted code is saved before the next screen starts, and finish removes
                    // this screen from the back stack.
                    LoginPrefs.getInstance().setSmsCode(ForgotPwdCheckActivity.this, code);
                    Intent intent = new Intent(ForgotPwdCheckActivity.this, ForgotPwdActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    runOnUiThread(() -> {
                        Toast.makeText(ForgotPwdCheckActivity.this, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
                        mBinding.password2Input.setText("");
                    });
                }
            }
        });
    }

    private void enableDone(){
        // Done is enabled only when the phone has exactly 11 characters and the code exactly 6;
        // for example, 11 and 5 keeps it disabled.
        if( ((mBinding.userInput.getText() != null &&
                mBinding.userInput.getText().length() == 11) )
                && (mBinding.password2Input.getText() != null &&
                mBinding.password2Input.getText().length() == 6)){
            mBinding.doneButton.setEnabled(true);
        }else{
            mBinding.doneButton.setEnabled(false);
        }
    }

    private void getCode(){
        // The phone is saved before any network call, so it is stored even if the later requests
        // fail.
        LoginPrefs.getInstance().setChangePhone(this, getPhone());
        owlApi.getSmsCodeTimes(getPhone(),1,new ApiClient.ApiCallback<SmsCodeTimesItem>(){
            @Override
            public void onApiFailure(int code, String msg) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ForgotPwdCheckActivity.this, msg, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onApiResponse(SmsCodeTimesItem item) {
                if (item != null){
                    // A server count of 10 or more stops the flow here with a toast, and no
                    // captcha is fetched.
                    if (item.getSendTimes()>=10){
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(ForgotPwdCheckActivity.this, "今日短信次数已达上限，请使用账号密码登录", Toast.LENGTH_SHORT).show());
                        return;
                    }
                    owlApi.getCaptchaImage(new ApiClient.ApiCallback<CaptchaImageItem>() {
                        @Override
                        public void onApiFailure(int code, String msg) {
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ForgotPwdCheckActivity.this, msg, Toast.LENGTH_SHORT).show());
                        }
                        @Override
                        public void onApiResponse(CaptchaImageItem captchaImageItem) {
                            // The captcha uuid is stored before the dialog is built.
                            LoginPrefs.getInstance().setUuid(ForgotPwdCheckActivity.this, captchaImageItem.getUuid());
                            // The dialog is created and shown inside runOnUiThread because this
                            // response callback may arrive on another thread.
                            runOnUiThread(() -> {
                                GetCodeDialog dialog = new GetCodeDialog(ForgotPwdCheckActivity.this, getPhone(), captchaImageItem.getImg(), true, owlApi, new CaptchaCodeListener() {
                                    @Override
                                    public void onSuccess(@Nullable String msg) {
                                        Toast.makeText(ForgotPwdCheckActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                        // The token returned here is the one verifyCode must send;
                                        // it is also saved as the change uuid.
                                        smsData = msg;
                                        LoginPrefs.getInstance().setChangeUuid(ForgotPwdCheckActivity.this, smsData);
                                        showCountDown();
                                    }
                                });
                                dialog.show();
                            });
                        }
                    });
                }
            }
        });
    }

    private String getPhone(){
        // Returns the raw field text without trimming, or an empty string when the editable is
        // null; getCodeData works the same way for the code field.
        if(null != mBinding.userInput.getText()){
            return mBinding.userInput.getText().toString();
        }
        return "";
    }

    private String getCodeData(){
        if(mBinding.password2Input.getText() != null){
            return mBinding.password2Input.getText().toString();
        }
        return "";
    }

    private void showCountDown(){
        if(null == mTimer) {
            // Counts down 60 seconds in 1-second ticks. l is the remaining milliseconds, so l =
            // 45000 shows "45s".
            mTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long l) {
                    // Each tick greys out and disables the resend control, so no second request
                    // starts mid-countdown.
                    mBinding.resendText.setTextColor(getResources().getColor(R.color.color_76));
                    mBinding.resendText.setEnabled(false);
                    mBinding.resendText.setText(getString(R.string.str_re_get_code, l / 1000 + "s"));
                }

                @Override
                public void onFinish() {
                    // When time runs out, the control is re-enabled with its normal colour and no
                    // seconds suffix.
                    mBinding.resendText.setTextColor(getResources().getColor(R.color.color_3d));
                    mBinding.resendText.setEnabled(true);
                    mBinding.resendText.setText(getString(R.string.str_re_get_code, ""));
                }
            };
        }
        // Calling start on the reused timer restarts it from 60 seconds.
        mTimer.start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the binding after the screen is destroyed.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }
}
