/*
 * Runs the login screen, which signs a user in by phone number with either a password or an SMS
 * code, and on success stores the tokens and opens the main screen. The isCodeMode flag picks the
 * mode: updateMode shows the matching inputs, enableLogin gates the login button on the field
 * lengths, and login sends either a phone-and-code request or, after an image captcha, a
 * phone-and-password request. Tokens and the captcha uuid go through LoginPrefs, so the captcha
 * step must finish before its login request is built. On start, onCreate asks for storage access,
 * resolves the channel, and checks for an app update. That update check can show a download dialog
 * with a progress bar and then install the fetched package.
 */
package com.zenrivan.android.ui.job.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.LoginActivityBinding;

import channel.ChannelUtils;

import cn.jpush.android.api.JPushInterface;

import com.solbelio.android.R;
import com.zenrivan.android.api.model.LoginData;
import com.zenrivan.android.api.model.LoginRequest;
import com.zenrivan.android.api.model.VersionInfo;
import com.zenrivan.android.api.model.auth.LoginItem;
import com.zenrivan.android.api.model.login.CaptchaImageItem;
import com.zenrivan.android.api.model.login.LoginPhoneItem;
import com.zenrivan.android.api.model.login.LoginPhoneRequest;
import com.zenrivan.android.api.model.login.SmsCodeTimesItem;
import com.zenrivan.android.api.model.redeem.DictDataItem;
import com.zenrivan.android.api.model.redeem.DictDataRequest;
import com.zenrivan.android.api.model.redeem.DictDataResult;
import com.zenrivan.android.core.activity.MainActivity;
import com.zenrivan.android.ui.ALog;
import com.zenrivan.android.ui.agreement.AgreementUrlActivity;
import com.zenrivan.android.ui.base.BaseActivity;
import com.zenrivan.android.ui.dialog.CaptchaCodeListener;
import com.zenrivan.android.ui.dialog.CloudConfirmDialog;
import com.zenrivan.android.ui.dialog.ConfirmListener;
import com.zenrivan.android.ui.dialog.CustomDialogVersion;
import com.zenrivan.android.ui.dialog.GetCodeDialog;
import com.zenrivan.android.ui.dialog.KickoutDialog;
import com.zenrivan.android.ui.dialog.PrivacyDialog;
import com.zenrivan.android.ui.event.LoginResultEvent;
import com.zenrivan.android.ui.settings.MyDownloader;
import com.zenrivan.android.ui.widget.CustomClickSpan;
import com.shaqcloud.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xw.helper.utils.MLog;

import api.ApiClient;
import api.ApiClient.ApiCallback;
import api.LoginPrefs;

import app.core.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;

import session.LoginCache;

import org.greenrobot.eventbus.ThreadMode;

import download.DownloadListener;
import listener.InstallListeners;

import installer.ApkInstaller;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Created in onCreate before updateSavedData, initData and checkForUpgrade, all of which reach
     * it directly or through click handlers.
     */
    private ApiClient owlApi;
    /**
     * Picks the login mode: true means phone plus SMS code, false means phone plus password. It is
     * reset to false in onCreate and flipped only by the two switch views.
     */
    private boolean isCodeMode = false;
    /**
     * Built inside a posted runnable in showNewVersionAvailable and read by the download
     * callbacks. It exists only once that runnable has run, which is before the user can press
     * submit and start the download.
     */
    private AlertDialog progressDialog;
    private LoginActivityBinding mBinding;
    /**
     * Lazily created once by showCountDown and reused on each restart. onDestroy cancels it and
     * sets it back to null.
     */
    private CountDownTimer mTimer;
    /**
     * The distribution channel from ChannelUtils, or an empty string when that returns null. It is
     * sent with the version query and with the phone login.
     */
    String channel;
    IWXAPI api;

    /**
     * Holds the value passed back by the SMS dialog's onSuccess. loginByPhone sends it beside the
     * typed code, and it stays empty until a code has been requested in this session.
     */
    private String smsData = "";

    /**
     * Fetches version info for the current version name and channel, and may open the update
     * dialog. Failures are ignored and any exception in the handler is only printed, so the login
     * screen keeps working when this check fails.
     */
    private void checkForUpgrade() {
        owlApi.getVersionInfo(AppUtils.getVersionName(this), channel, new ApiCallback<VersionInfo>() {
            @Override
            public void onApiResponse(VersionInfo response) {

                try {
                    if (response == null){
                        return;
                    }
                    // A negative result from AppUtils.compareVersion is what counts as an update
                    // being available. Any other result falls through with no dialog.
                    int res = AppUtils.compareVersion(AppUtils.getVersionName(LoginActivity.this), response.getAppVersion());
                    if (res < 0) {

                        // Prompt type 3 always shows the dialog. Type 2 is rate-limited below. Any
                        // other type shows nothing from this method.
                        if (response.getPromptType() == 3) {
                            showNewVersionAvailable(response.getAppVersion(),response.getAppUrl(), response.getFileSize(), response.getAppName(), "", response.getDescription(), response.getPromptType());

                        } else if (response.getPromptType() == 2) {

                            // A stored value of 0 means no type-2 prompt has been recorded yet.
                            // Each time the prompt is shown, the current time is written here.
                            Long firstUseTime = LoginPrefs.getInstance().getIsUpdateVersion(LoginActivity.this);

                            if (0 == firstUseTime) {
                                showNewVersionAvailable(response.getAppVersion(),response.getAppUrl(), response.getFileSize(), response.getAppName(), "", response.getDescription(), response.getPromptType());
                                LoginPrefs.getInstance().setIsUpdateVersion(LoginActivity.this, System.currentTimeMillis());
                            } else {
                                // Elapsed time since the last shown prompt. Example: with a stored
                                // time T and now equal to T + ONE_DAY_MILLIS + 1, the difference
                                // is greater than ONE_DAY_MILLIS, so the dialog shows again and T
                                // is replaced by the current time. At exactly ONE_DAY_MILLIS it
                                // does not show.
                                Long time = System.currentTimeMillis() - firstUseTime;

                                if (time > AppUtils.ONE_DAY_MILLIS) {

                                    showNewVersionAvailable(response.getAppVersion(),response.getAppUrl(), response.getFileSize(), response.getAppName(), "", response.getDescription(), response.getPromptType());
                                    LoginPrefs.getInstance().setIsUpdateVersion(LoginActivity.this, System.currentTimeMillis());

                                }
                            }

                            return;
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onApiFailure(int code, String info) {
            }
        });
    }

    /**
     * Sets whether the login button is enabled, using only text lengths. The phone must be exactly
     * 11 characters. In code mode the code must be exactly 6; in password mode the password needs
     * at least 6. Example: an 11-character phone with a 5-character password leaves the button
     * disabled, and a sixth character enables it. Every text watcher calls this after each edit.
     */
    private void enableLogin() {
        CharSequence phone = mBinding.etUser.getText();
        CharSequence pwd = mBinding.etPassword.getText();

        CharSequence code = mBinding.etCode.getText();
        if (phone == null || phone.length() != 11) {
            mBinding.btnLogin.setEnabled(false);
        } else {
            if (isCodeMode) {
                if (code == null || code.length() != 6) {
                    mBinding.btnLogin.setEnabled(false);
                } else {
                    mBinding.btnLogin.setEnabled(true);
                }
            } else {
                if (pwd == null || pwd.length() < 6) {
                    mBinding.btnLogin.setEnabled(false);
                } else  {
                    mBinding.btnLogin.setEnabled(true);
                }
            }
        }
    }

    /**
     * Requests an SMS code. It checks the phone length, then asks the server how many codes have
     * been sent today, then fetches an image captcha whose dialog does the actual send.
     */
    private void getCode() {
        if (getPhone().isEmpty() || getPhone().length() != 11) {
            Toast.makeText(this, getString(R.string.str_login_tips3), Toast.LENGTH_SHORT).show();
            return;
        }
        // Ten or more sends ends the flow with a toast pointing to password login. Below that, the
        // captcha image is fetched. A null response does nothing.
        owlApi.getSmsCodeTimes(getPhone(), 1, new ApiCallback<SmsCodeTimesItem>() {
            @Override
            public void onApiResponse(SmsCodeTimesItem response) {
                if (response != null) {
                    if (response.getSendTimes() >= 10) {
                        // Toasts and dialogs are posted to the main looper or runOnUiThread, so
                        // they run on the UI thread whichever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(LoginActivity.this, "今日短信次数已达上限，请使用账号密码登录", Toast.LENGTH_SHORT).show());

                    } else {
                        owlApi.getCaptchaImage(new ApiCallback<CaptchaImageItem>() {
                            @Override
                            public void onApiResponse(CaptchaImageItem response) {
                                if (response == null) {
                                    return;
                                }
                                // The captcha uuid is saved before the dialog opens, because the
                                // later login request reads it back from LoginPrefs rather than
                                // from this response.
                                LoginPrefs.getInstance().setUuid(LoginActivity.this, response.getUuid());
                                runOnUiThread(() -> {
                                    // The true flag puts the dialog in SMS mode, unlike the false
                                    // passed from the password login path. On success the returned
                                    // value becomes smsData and the 60-second resend countdown
                                    // starts.
                                    GetCodeDialog dialog = new GetCodeDialog(LoginActivity.this, getPhone(), response.getImg(), true, owlApi, new CaptchaCodeListener() {
                                        @Override
                                        public void onSuccess(@Nullable String code) {

                                            Toast.makeText(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                            smsData = code;
                                            showCountDown();
                                        }
                                    });
                                    dialog.show();
                                });
                            }

                            @Override
                            public void onApiFailure(int code, String msg) {
                                new Handler(Looper.getMainLooper()).post(() ->
                                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show());
                            }
                        });
                    }
                }
            }

            @Override
            public void onApiFailure(int code, String msg) {

                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show());
            }
        });


    }

    /**
     * Returns the typed SMS code, untrimmed, or an empty string when the field has no text.
     * Callers therefore never see null.
     */
    private String getCodeData() {
        String code = "";
        if (mBinding.etCode.getText() != null) {
            code = mBinding.etCode.getText().toString();
        }
        return code;
    }

    /**
     * Returns the phone field as typed, untrimmed, or an empty string. Its length is what the
     * 11-character checks measure.
     */
    private String getPhone() {
        String phone = "";
        if (mBinding.etUser.getText() != null) {
            phone = mBinding.etUser.getText().toString();
        }
        return phone;
    }

    /**
     * Returns the password as typed, or an empty string. Spaces are kept, and login does its own
     * trim check.
     */
    private String getPwd() {
        String pwd = "";
        if (mBinding.etPassword.getText() != null) {
            pwd = mBinding.etPassword.getText().toString();
        }
        return pwd;
    }

    /**
     * Wires every control on the screen. It runs after updateSavedData, so the watchers added here
     * do not fire for the saved text. The final enableLogin call sets the button state for that
     * prefilled text.
     */
    private void initData() {
        updateMode();
        mBinding.btnLogin.setOnClickListener(v -> login());
        // The text link and the icon both flip the mode the same way, and each flip redraws the
        // layout through updateMode.
        mBinding.tvChange.setOnClickListener(v -> {
            isCodeMode = !isCodeMode;
            updateMode();
        });
        mBinding.ivChange.setOnClickListener(v -> {
            isCodeMode = !isCodeMode;
            updateMode();
        });
        mBinding.ivClearPwd.setOnClickListener(v -> {
            mBinding.etPassword.setText("");
        });
        mBinding.ivClearUser.setOnClickListener(v -> {
            mBinding.etUser.setText("");
        });
        mBinding.ivPwdToggle.setOnClickListener(v -> {
            // Compares against the shared PasswordTransformationMethod instance to tell whether
            // the password is masked, then switches to the other method and its icon.
            if (mBinding.etPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                mBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mBinding.ivPwdToggle.setBackgroundResource(R.mipmap.ic_pwd_visible);
            } else {
                mBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mBinding.ivPwdToggle.setBackgroundResource(R.mipmap.ic_pwd_gone);
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            if (mBinding.etPassword.getText() != null) {
                mBinding.etPassword.setSelection(mBinding.etPassword.getText().length());
            }
        });
        // The starting icon matches the masked state that the password field starts in.
        mBinding.ivPwdToggle.setBackgroundResource(R.mipmap.ic_pwd_gone);
        mBinding.etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear-user icon shows whenever the field has text, and also when the
                // Editable is null.
                if (s == null || !s.toString().isEmpty()) {
                    mBinding.ivClearUser.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ivClearUser.setVisibility(View.GONE);
                }
                enableLogin();
            }
        });
        mBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon for the password only changes in password mode. The button state
                // is recomputed in either mode.
                if (!isCodeMode) {
                    if (s == null || s.toString().isEmpty()) {
                        mBinding.ivClearPwd.setVisibility(View.GONE);
                    } else {
                        mBinding.ivClearPwd.setVisibility(View.VISIBLE);
                    }
                }
                enableLogin();
            }
        });

        mBinding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isCodeMode) {
                    if (s == null || s.toString().isEmpty()) {
                        mBinding.ivClearPwd.setVisibility(View.GONE);
                    } else {
                        mBinding.ivClearPwd.setVisibility(View.VISIBLE);
                    }
                }
                enableLogin();
            }
        });

        // Tapping this view asks for a new code. showCountDown disables it while the countdown
        // runs.
        mBinding.tvReGet.setOnClickListener(v -> getCode());

        mBinding.tvForget.setOnClickListener(v -> {
            Intent intent = new Intent(this, ForgotPwdCheckActivity.class);
            startActivity(intent);
        });
        enableLogin();
        initSpannable();
    }

    /**
     * Makes two phrases inside the privacy notice clickable. Each phrase is found by indexOf in
     * the full string, so both must appear in it, and the span covers their first occurrence.
     * Example: a phrase found at offset 10 with length 6 gets a span over 10 to 16.
     */
    private void initSpannable() {
        String str = getString(R.string.privacy_policy_content);
        String str1 = getString(R.string.privacy_policy_content_first);
        int s1 = str.indexOf(str1);
        int e1 = s1 + str1.length();

        String str2 = getString(R.string.privacy_policy_content_second);
        int s2 = str.indexOf(str2);
        int e2 = s2 + str2.length();

        SpannableString spanString = new SpannableString(str);

        // The first phrase loads the dictionary entry with the key ServiceAgreement001 and shows
        // its title and content in a PrivacyDialog. Empty content, or a null response or data,
        // only shows a toast.
        spanString.setSpan(new CustomClickSpan(getColor(R.color.color_style_1), v -> {
            DictDataRequest dictDataRequest = new DictDataRequest("ServiceAgreement001");
            owlApi.getDictData(dictDataRequest, new ApiCallback<DictDataResult>() {
                @Override
                public void onApiResponse(DictDataResult response) {
                    if (response != null) {
                        if (response.getData() != null) {

                            DictDataItem data = response.getData();

                            if (!TextUtils.isEmpty(data.getContent())) {

                                String title = "";
                                String content = "";

                                if (!TextUtils.isEmpty(data.getTitle())) {
                                    title = data.getTitle();
                                    // Each occurrence of the first literal is replaced by the
                                    // second, in the title and separately in the content below.
                                    title = title.replace("云手机", "手机");
                                }
                                if (!TextUtils.isEmpty(data.getContent())) {
                                    content = data.getContent();
                                    content = content.replace("云手机", "手机");
                                }

                                final String dialogTitle = title;
                                final String dialogContent = content;
                                runOnUiThread(() -> {
                                    PrivacyDialog privacyDialog = new PrivacyDialog(LoginActivity.this, dialogTitle, dialogContent, null);
                                    privacyDialog.show();
                                });
                            } else {
                                new Handler(Looper.getMainLooper()).post(() ->
                                        Toast.makeText(LoginActivity.this, "Content is null", Toast.LENGTH_SHORT).show());
                            }

                        } else {

                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(LoginActivity.this, "Data is null", Toast.LENGTH_SHORT).show());
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(LoginActivity.this, "Data is null", Toast.LENGTH_SHORT).show());
                    }
                }

                @Override
                public void onApiFailure(int code, String msg) {

                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show());
                }
            });
        }), s1, e1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The second phrase opens AgreementUrlActivity with no extras.
        spanString.setSpan(new CustomClickSpan(getColor(R.color.color_style_1), v -> {
            Intent intent = new Intent(this, AgreementUrlActivity.class);
            startActivity(intent);
        }), s2, e2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //开始响应点击事件
        mBinding.tvAgreeContent.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is what lets the spans receive taps. The transparent highlight stops
        // the text from being tinted while a span is pressed.
        mBinding.tvAgreeContent.setHighlightColor(Color.TRANSPARENT);
        mBinding.tvAgreeContent.setText(spanString);

    }

    /**
     * Tells whether the package com.tencent.mm is installed by asking the package manager for its
     * info. Any NameNotFoundException gives false.
     */
    private boolean isWxInstalled() {
        boolean installed;
        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Runs on the login button. Nothing is sent unless the agreement checkbox is ticked. Code mode
     * makes one phone-login request. Password mode first fetches an image captcha and sends the
     * password login only after the captcha dialog reports success.
     */
    private void login() {

        if(mBinding.checkBoxAgree.isChecked()){

            if (isCodeMode) {
                // These checks repeat enableLogin's rules and give the user a specific message:
                // empty fields first, then a phone that is not exactly 11 characters.
                if (getPhone().isEmpty() || getCodeData().isEmpty()) {
                    Toast.makeText(this, getString(R.string.str_login_tips2), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getPhone().length() != 11) {
                    Toast.makeText(this, getString(R.string.str_login_tips3), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request carries the phone, the typed code, a fixed "0", the smsData from the
                // SMS dialog, the captcha uuid saved by getCode, the platform name, the channel
                // and the device uuid.
                LoginPhoneRequest loginPhoneRequest = new LoginPhoneRequest(getPhone(), getCodeData(), "0", smsData,
                        LoginPrefs.getInstance().getUuid(this), "Android", "", channel, AppUtils.getDeviceUuid(this));

                owlApi.loginByPhone(loginPhoneRequest, new ApiCallback<LoginPhoneItem>() {
                    @Override
                    public void onApiResponse(LoginPhoneItem response) {

                        if (response == null) {
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(LoginActivity.this, "Data is null", Toast.LENGTH_SHORT).show());
                            return;
                        }
                        // The session is persisted before loginSuccess runs: phone, access token,
                        // login flag, refresh token and user id. An empty password is passed on
                        // because none was typed in this mode.
                        LoginPrefs.getInstance().setUser(LoginActivity.this, getPhone());
                        LoginPrefs.getInstance().setToken(LoginActivity.this, response.getAccessToken());
                        LoginPrefs.getInstance().setIsLogin(LoginActivity.this, true);
                        LoginPrefs.getInstance().setRefreshToken(LoginActivity.this, response.getRefreshToken());
                        LoginPrefs.getInstance().setMemberId(LoginActivity.this, response.getUserId());

                        loginSuccess(LoginActivity.this, getPhone(), String.valueOf(response.getUserId()), response.getAccessToken(), "", response.getRefreshToken());
                    }

                    @Override
                    public void onApiFailure(int code, String msg) {

                        ALog.d(this, "onApiFailure: code:" + code + "   msg:" + msg);
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show());
                    }
                });
            } else {
                if (getPhone().isEmpty() || getPwd().isEmpty()) {
                    Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A password made only of spaces passes the empty check above but fails here.
                // Example: six spaces enable the button, then get this toast.
                if (getPwd().trim().isEmpty()) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getPhone().length() != 11) {
                    Toast.makeText(this, getString(R.string.str_login_tips3), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Password login needs a fresh captcha. Its uuid is saved to LoginPrefs and then
                // read back when the LoginRequest is built in the dialog callback. A null captcha
                // response stops the flow silently.
                owlApi.getCaptchaImage(new ApiCallback<CaptchaImageItem>() {
                    @Override
                    public void onApiResponse(CaptchaImageItem response) {
                        if (response != null) {
                            LoginPrefs.getInstance().setUuid(LoginActivity.this, response.getUuid());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GetCodeDialog dialog = new GetCodeDialog(LoginActivity.this, getPhone(), response.getImg(), false, owlApi, new CaptchaCodeListener() {
                                        @Override
                                        public void onSuccess(@Nullable String code) {
                                            // Sent only after the captcha dialog succeeds. The
                                            // request carries the phone, the password, the saved
                                            // uuid, the platform, the installed version name and
                                            // the device uuid.
                                            LoginRequest loginRequest = new LoginRequest(getPhone(), getPwd(), LoginPrefs.getInstance().getUuid(LoginActivity.this), "Android", readVersionName(), AppUtils.getDeviceUuid(LoginActivity.this));
                                            ALog.d(this, "getPhone():" + getPhone());
                                            ALog.d(this, "readSmsUuId():" + LoginPrefs.getInstance().getUuid(LoginActivity.this));
                                            ALog.d(this, "readVersionName():" + readVersionName());
                                            owlApi.login(loginRequest, new ApiCallback<LoginData>() {
                                                @Override
                                                public void onApiResponse(LoginData response) {
                                                    if (response == null) {
                                                        new Handler(Looper.getMainLooper()).post(() ->
                                                                Toast.makeText(LoginActivity.this, "Data is null", Toast.LENGTH_SHORT).show());
                                                        return;
                                                    }
                                                    // Same persistence as the phone path. The password
                                                    // is also passed to loginSuccess, so the cached
                                                    // LoginItem keeps it.
                                                    LoginPrefs.getInstance().setUser(LoginActivity.this, getPhone());
                                                    LoginPrefs.getInstance().setToken(LoginActivity.this, response.getAccessToken());
                                                    LoginPrefs.getInstance().setIsLogin(LoginActivity.this, true);
                                                    LoginPrefs.getInstance().setRefreshToken(LoginActivity.this, response.getRefreshToken());
                                                    LoginPrefs.getInstance().setMemberId(LoginActivity.this, response.getUserId());
                                                    loginSuccess(LoginActivity.this, getPhone(), String.valueOf(response.getUserId()), response.getAccessToken(), getPwd(), response.getRefreshToken());
                                                }

                                                @Override
                                                public void onApiFailure(int code, String info) {

                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ALog.d(this, "code:" + code + "msg:" + info);
                                                            Toast.makeText(LoginActivity.this, info, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onApiFailure(int code, String msg) {
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show());
                    }
                });

            }
        }else {
            Toast.makeText(LoginActivity.this, getString(R.string.str_login_tips1), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Finishes a successful login. It caches a LoginItem, toasts on the UI thread, returns
     * RESULT_OK to any caller, opens MainActivity and closes this screen. Both login paths call it
     * only after LoginPrefs holds the new tokens.
     */
    private void loginSuccess(Context context, String user, String userId, String token, String pwd, String refreshToken) {
        LoginCache.saveLoginItem(context, new LoginItem(user, userId, token, pwd, refreshToken));
        runOnUiThread(() ->
                Toast.makeText(LoginActivity.this, getString(R.string.str_login_success_tips), Toast.LENGTH_SHORT).show());
        setResult(RESULT_OK);
        // 登录成功进入首页
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns this package's versionName, or an empty string if the lookup throws
     * NameNotFoundException.
     */
    private String readVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Runs a 60-second countdown with one-second ticks on the resend link. The timer is built once
     * and restarted on later calls.
     */
    private void showCountDown() {
        if (mTimer == null) {
            mTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mBinding.tvReGet.setTextColor(getResources().getColor(R.color.color_76));
                    mBinding.tvReGet.setEnabled(false);
                    // Shows whole seconds left. Example: 59,500 ms remaining gives 59 and the text
                    // "59s", and the link stays disabled and grey.
                    mBinding.tvReGet.setText(getString(R.string.str_re_get_code, millisUntilFinished / 1000 + "s"));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the link is re-enabled in the style colour with an
                    // empty suffix in the resend text.
                    mBinding.tvReGet.setTextColor(getResources().getColor(R.color.color_style_1));
                    mBinding.tvReGet.setEnabled(true);
                    mBinding.tvReGet.setText(getString(R.string.str_re_get_code, ""));
                }
            };
        }
        mTimer.start();
    }

    /**
     * Shows the update prompt and, on submit, downloads the package with a progress dialog, then
     * installs it once the file is complete. The listener is set before any dialog exists. The
     * download starts only from submit, which runs after progressDialog has been built.
     */
    private void showNewVersionAvailable(String versionName, String downloadUrl, Long targetSize, String appName, String md5, String prompt, int promptType) {
        MyDownloader myDownloader = MyDownloader.Companion.getInstance(LoginActivity.this);
        myDownloader.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadFinish(String result) {

                MLog.i("result:  " + result);

                // Only prompt types 1 and 2 close the progress dialog when the download ends. For
                // type 3 it stays open and cannot be cancelled while installation proceeds.
                if(promptType == 1 || promptType == 2){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
                // The package is looked up as appName under the app's files directory, in
                // Download. It is installed only if its byte length equals targetSize, so a
                // partial file is skipped.
                File apkFile = new File(getFilesDir() + "/Download/", appName);

                Log.e("lyt","准备安装" + apkFile.getAbsolutePath() + "targetSize" + String.valueOf(targetSize));
                if (apkFile.exists() && apkFile.length() == targetSize) {

                    try{
                        // The hash given to the installer is computed from the file on disk.
                        // Failures to read or hash the file are rethrown as RuntimeException.
                        String md5 = AppUtils.getFileMd5(apkFile.getAbsolutePath());
                        ApkInstaller.getInstance().getInstaller().install(apkFile.getAbsolutePath(), md5, new InstallListeners.InstallResultListener() {
                            @Override
                            public void onGetInstallResult(boolean result) {
                            }
                        });

                    }catch (IOException e) {
                        throw new RuntimeException(e);
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onProcessUpdate(float progress) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The bar gets the progress truncated to an int, while the label shows the
                        // raw float. Example: 42.5 sets the bar to 42 and the text to "42.5%".
                        ProgressBar progressBar = progressDialog.findViewById(R.id.progressBar);
                        progressBar.setProgress((int) progress);
                        TextView progressText = (TextView) progressDialog.findViewById(R.id.progressText);
                        progressText.setText(progress + "%");
                    }
                });
            }

            @Override
            public void onFail(@NonNull Exception exception) {
                MLog.e("exception:  $exception");
                // Dismissing on failure also fires the dismiss listener set below, which calls
                // myDownloader.stop().
                new Handler(Looper.getMainLooper()).post(() -> progressDialog.dismiss());
            }
        });

        // Building and showing the dialogs is posted to the main looper, because this method runs
        // from the API callback in checkForUpgrade.
        new Handler(Looper.getMainLooper()).post(() -> {
            // 自定义进度布局
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.update_progress_dialog, null);

            // 创建自定义 AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.CustomDialog_1);
            // The progress dialog cannot be cancelled by the user. Any dismiss stops the
            // downloader through the listener set next.
            builder.setView(dialogView);
            builder.setCancelable(false); // 设定为不可取消
            progressDialog = builder.create();
            progressDialog.setOnDismissListener(dialogInterface -> myDownloader.stop());
            // The version dialog shows the version name and the description. Its layout choices
            // depend on promptType.
            CustomDialogVersion dialog_version = new CustomDialogVersion(LoginActivity.this, R.style.CustomDialog, R.layout.dialog_style_item,false, promptType, versionName,prompt);
            dialog_version.setOnClickSubmitListener(new CustomDialogVersion.OnClickSubmitListener() {
                        @Override
                        public void submit(CustomDialogVersion dialog) {
                            progressDialog.show();

                            Window window = progressDialog.getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams layoutParams = window.getAttributes();
                                // Sizes the progress window to 80 percent of screen width and 30
                                // percent of height. Example: a 1080 by 2400 screen gives 864 by
                                // 720.
                                layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                                layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.3);
                                window.setAttributes(layoutParams);
                            }
                            // 设置 Dialog 的背景为透明
                            window.setBackgroundDrawableResource(android.R.color.transparent);

                            // Downloads with the listener registered above, then closes the
                            // version dialog so only the progress dialog remains.
                            myDownloader.download(downloadUrl, targetSize, appName, md5, myDownloader.getDownloadListener());
                            dialog.dismiss();


                        }
                    })
                    .setOnClickCancelListener(new CustomDialogVersion.OnClickCancelListener() {
                        @Override
                        public void cancel(CustomDialogVersion dialog) {
                            // Declining types 1 or 2 just closes the prompt. Declining any other
                            // type, including 3, also finishes this activity, so the login screen
                            // cannot be used without updating.
                            if(promptType == 1 || promptType == 2){
                                dialog.dismiss();
                            }else{
                                dialog.dismiss();
                                finish();
                            }
                        }
                    })
                    .show();
        });
    }

    /**
     * Swaps the password inputs and the code inputs, the forgot-password and register hints, and
     * the title and switch texts. INVISIBLE keeps the hidden input's space reserved, while GONE on
     * the hint views frees theirs.
     */
    private void updateMode() {
        if (isCodeMode) {
            mBinding.layoutPwd.setVisibility(View.INVISIBLE);
            mBinding.layoutCode.setVisibility(View.VISIBLE);
            mBinding.tvForget.setVisibility(View.GONE);
            mBinding.tvRegisterTips.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(R.string.str_code_login);
            mBinding.tvChange.setText(R.string.str_pwd_login);
        } else {
            mBinding.layoutPwd.setVisibility(View.VISIBLE);
            mBinding.layoutCode.setVisibility(View.INVISIBLE);
            mBinding.tvForget.setVisibility(View.VISIBLE);
            mBinding.tvRegisterTips.setVisibility(View.GONE);
            mBinding.tvTitle.setText(R.string.str_pwd_login);
            mBinding.tvChange.setText(R.string.str_code_login);
        }
    }

    /**
     * Prefills the phone and password from LoginPrefs. The clear icons are set here by hand,
     * because the text watchers that would normally set them are not attached until initData runs.
     */
    private void updateSavedData() {
        mBinding.etUser.setText(LoginPrefs.getInstance().getUser(this));
        mBinding.etPassword.setText(LoginPrefs.getInstance().getPasswd(this));
        if (mBinding.etUser.getText() == null || TextUtils.isEmpty(mBinding.etUser.getText().toString())) {

            mBinding.ivClearUser.setVisibility(View.GONE);
        } else {

            mBinding.ivClearUser.setVisibility(View.VISIBLE);
        }
        if (mBinding.etPassword.getText() == null || TextUtils.isEmpty(mBinding.etPassword.getText().toString())) {

            mBinding.ivClearPwd.setVisibility(View.GONE);
        } else {

            mBinding.ivClearPwd.setVisibility(View.VISIBLE);
        }
    }

    public static class MyHandler extends Handler {
        private final WeakReference<LoginActivity> loginActivityRef;

        public MyHandler(LoginActivity loginActivity) {
            this.loginActivityRef = new WeakReference<>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Bundle data = msg.getData();
        }
    }

    MyHandler handler;

    /**
     * Request code 123456 is the return from the all-files-access settings screen opened in
     * onCreate. On Android 11 and later, if access is still not granted, the screen toasts and
     * closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123456) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 的处理
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.str_not_permission), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * Sets up the screen in order: event subscription and view binding, the storage-permission
     * prompt, channel and kick-out handling, push shutdown, then the API client, which the
     * saved-data, wiring and upgrade steps need.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new MyHandler(this);
        // Registration here is paired with unregister in onDestroy. It lets onMessageEvent receive
        // LoginResultEvent posts.
        EventBus.getDefault().register(this);

        mBinding = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Android 11 and later check the all-files-access state, and older versions check the
        // WRITE_EXTERNAL_STORAGE runtime permission. In both cases confirm asks for access with
        // request code 123456 and cancel closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 的处理
            if (!Environment.isExternalStorageManager()) {

                CloudConfirmDialog dialog = new CloudConfirmDialog(this, getString(R.string.str_change_phone_sub_title),
                        getString(R.string.str_permission_agreement_tips1), new ConfirmListener() {
                    @Override
                    public void confirm(int i) {
                    }

                    @Override
                    public void confirm() {
                        // Opens the system page for this package's all-files-access setting. The
                        // result comes back in onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 123456);
                    }
                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                dialog.show();
            }
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                CloudConfirmDialog dialog = new CloudConfirmDialog(this, getString(R.string.str_change_phone_sub_title),
                        getString(R.string.str_permission_agreement_tips1), new ConfirmListener() {
                    @Override
                    public void confirm(int i) {
                    }

                    @Override
                    public void confirm() {
                        // The grant or denial comes back in onRequestPermissionsResult under the
                        // same request code.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123456);
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                dialog.show();
            }
        }

        // getChannel is called twice, and a null result becomes an empty string so later requests
        // never carry null.
        if (ChannelUtils.getChannel(this) != null) {
            channel = ChannelUtils.getChannel(this);
        } else {
            channel = "";
        }

        Intent intent = getIntent();
        if (intent != null) {
            // A kick-out launch shows the supplied message in a KickoutDialog. The dialog is
            // skipped when the content extra is missing or empty.
            final boolean isKickout = intent.getBooleanExtra("kickout",false);
            if(isKickout){
                String content = intent.getStringExtra("content");
                if(!TextUtils.isEmpty(content)){
                    KickoutDialog dialog = new KickoutDialog(this, content);
                    dialog.show();
                }
            }

        }

        // When this is not the first login, the push alias is deleted with sequence number 128 and
        // push is stopped.
        if (!LoginPrefs.getInstance().isFirstLogin(this)) {
            JPushInterface.deleteAlias(this,128);
            JPushInterface.stopPush(this);
        }

        owlApi = new ApiClient(this);
        // Every launch starts in password mode, whatever mode was used before.
        isCodeMode = false;
        updateSavedData();
        initData();
        // 做启动更新检查
        checkForUpgrade();


        // The platform SDK client is created and registered with the same app id, and the click
        // handler below uses it.
        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID" , false);
        api.registerApp("YOUR_WX_APP_ID");

        mBinding.llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends an auth request with scope snsapi_userinfo and state "none" only when the
                // app's package is found. Before that, the pay flag on WXPayEntryActivity is
                // cleared.
                if (isWxInstalled()) {
                    WXPayEntryActivity.Companion.setPayFlag(false);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    api.sendReq(req);
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.str_no_wx_tips), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Unregisters from EventBus and cancels the countdown so no further ticks update the views
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    // 在需要接收事件的地方订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginResultEvent event) {

        // Delivered on the main thread because of ThreadMode.MAIN. It only logs the event's code.
        Log.e("lyt", event.getCode());
    }

    /**
     * For request code 123456, an empty result array, as when a request is interrupted, is treated
     * like a denial: the screen toasts and finishes. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 123456:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LoginActivity.this, getString(R.string.str_not_permission), Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
