/*
 * Drives a password sign-in screen. It checks the typed account and password, fetches a captcha
 * image, and sends the login request only after the captcha dialog reports success. onCreate must
 * run first: it inflates the binding, creates the ApiClient and wires the button that calls
 * login(), and every other method reads those two lateinit fields. On a successful response the
 * credentials and tokens are written to LoginPrefs and, through loginSuccess, to LoginCache; then
 * MainActivity opens and this screen finishes. The screen also restores the saved account and
 * password, keeps the login button and clear icons in step with the fields, and turns two phrases
 * of the agreement text into clickable links.
 */
package com.zenrivan.android.ui.job.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import app.binding.PasswdLoginBinding
import app.core.AppUtils
import app.core.showToast
import api.ApiClient
import api.LoginPrefs
import session.LoginCache
import cn.jpush.android.api.JPushInterface
import com.solbelio.android.R
import com.zenrivan.android.AppContext
import com.zenrivan.android.api.model.LoginData
import com.zenrivan.android.api.model.LoginRequest
import com.zenrivan.android.api.model.auth.LoginItem
import com.zenrivan.android.api.model.login.CaptchaImageItem
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.ui.agreement.AgreementUrlActivity
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.dialog.CaptchaCodeListener
import com.zenrivan.android.ui.dialog.GetCodeDialog
import com.zenrivan.android.ui.dialog.KickoutDialog
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.widget.CustomClickSpan
import com.xw.helper.utils.MLog

class LoginActivityKt : AutoSizeActivity() {
    /**
     * Set only when the screen was opened with the kickout flag and a non-null content extra; it
     * stays null otherwise.
     */
    private var kickoutDialog: KickoutDialog? = null
    internal lateinit var binding: PasswdLoginBinding

    /**
     * Created in onCreate before any listener can fire. The login flow, the captcha dialog and the
     * agreement link all share this one instance.
     */
    internal lateinit var owlApi: ApiClient

    /**
     * The checks run in a fixed order and return at the first failure, so only one toast is shown.
     * For example, an empty password reports the empty-field message even when the account length
     * is also wrong.
     */
    private fun login() {
        val user = binding.etUser.text.toString()
        val passwd = binding.etPassword.text.toString()

        if (user.isEmpty() || passwd.isEmpty()) {
            showToast(this, "用户名和密码不能为空")
            return
        }

        // The account is an 11-digit phone number
        if (user.length != 11) {
            showToast(this, getString(R.string.str_login_tips3))
            return
        }

        if (!binding.checkBoxAgree.isChecked) {
            showToast(this, getString(R.string.str_login_tips1))
            return
        }


        // The uuid in this response is saved to LoginPrefs and later read back into the
        // LoginRequest, so the login call depends on this request succeeding first. A null item
        // ends the flow quietly, with no dialog and no toast.
        owlApi.getCaptchaImage(object : ApiClient.ApiCallback<CaptchaImageItem> {
            override fun onApiResponse(captchaImageItem: CaptchaImageItem?) {
                if (captchaImageItem != null) {
                    LoginPrefs.getInstance().setUuid(this@LoginActivityKt, captchaImageItem.uuid)
                    // The dialog is created inside runOnUiThread because it builds views, and this
                    // callback is not assumed to run on the main thread.
                    runOnUiThread {
                        GetCodeDialog(
                            this@LoginActivityKt,
                            binding.etUser.text.toString(),
                            captchaImageItem.img,
                            false,
                            owlApi,
                            object : CaptchaCodeListener {
                                override fun onSuccess(code: String?) {
                                    binding.pbLoading.visibility = View.VISIBLE
                                    val us = LoginPrefs.getInstance()
                                    // The request carries the account, password, the stored
                                    // captcha uuid, a fixed platform string, the app version name
                                    // and a device uuid. The last two come from readVersionName
                                    // and AppUtils.
                                    owlApi.login(
                                        LoginRequest(
                                            user,
                                            passwd,
                                            LoginPrefs.getInstance().getUuid(this@LoginActivityKt),
                                            "Android",
                                            readVersionName(),
                                            AppUtils.getDeviceUuid(this@LoginActivityKt)
                                        ),
                                        object : ApiClient.ApiCallback<LoginData> {
                                            override fun onApiResponse(loginData: LoginData) {
                                                binding.pbLoading.visibility = View.GONE
                                                // Stores the member id, account, password, access
                                                // token, login flag and refresh token, in that
                                                // order, before anything else reacts to the login.
                                                us.setMemberId(
                                                    this@LoginActivityKt,
                                                    loginData.userId
                                                )
                                                us.setUser(this@LoginActivityKt, user)
                                                us.setPasswd(this@LoginActivityKt, passwd)
                                                us.setToken(
                                                    this@LoginActivityKt,
                                                    loginData.accessToken
                                                )
                                                us.setIsLogin(this@LoginActivityKt, true)
                                                us.setRefreshToken(
                                                    this@LoginActivityKt,
                                                    loginData.refreshToken
                                                )
                                                // Reports success to any caller that started this
                                                // screen for a result, before the screen finishes.
                                                setResult(Activity.RESULT_OK)
                                                showToast(
                                                    this@LoginActivityKt,
                                                    getString(R.string.str_login_success_tips)
                                                )
                                                // The same account, id, tokens and password are also
                                                // written as one LoginItem through LoginCache,
                                                // alongside the separate LoginPrefs values above.
                                                loginSuccess(
                                                    this@LoginActivityKt,
                                                    user,
                                                    loginData.userId.toString(),
                                                    loginData.accessToken,
                                                    passwd,
                                                    loginData.refreshToken
                                                )
                                                val intent = Intent(
                                                    this@LoginActivityKt,
                                                    MainActivity::class.java
                                                )
                                                startActivity(intent)
                                                // Finishing removes the login screen, so pressing
                                                // Back in MainActivity does not return here.
                                                finish()
                                            }

                                            // The typed fields are left as they were. A retry goes
                                            // through login() again and so fetches a new captcha.
                                            override fun onApiFailure(code: Int, message: String?) {
                                                MLog.i("onLoginFailed: $code $message")
                                                showToast(this@LoginActivityKt, message.toString())
                                                binding.pbLoading.visibility = View.GONE
                                            }

                                        })

                                }
                            }).show()
                    }
                }
            }

            override fun onApiFailure(code: Int, message: String?) {
                Toast.makeText(this@LoginActivityKt.applicationContext, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Looks up this package's PackageInfo through the app-wide package manager. It returns an
     * empty string instead of throwing when the package is not found.
     */
    internal fun readVersionName(): String {
        return try {
            val pm = AppContext.appPackageManager()
            val packageInfo = pm.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * The button is enabled only when both fields are non-empty and the account is exactly 11
     * characters long. For example, a 10-character account with any password leaves it disabled.
     */
    private fun updateLoginBtnState() {
        val enabled = binding.etUser.text!!.length > 0 &&
                binding.etPassword.text!!.length > 0 &&
                binding.etUser.text.toString().length == 11

        binding.btnLogin.isEnabled = enabled
    }

    /**
     * Each field's watcher runs after every edit. It re-checks the login button and shows that
     * field's clear icon only while the field holds text.
     */
    fun initListener() {
        binding.etUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                updateLoginBtnState()
                if (p0 != null) {
                    if (p0.length > 0) {
                        binding.ivClearUser.visibility = View.VISIBLE
                    } else {
                        binding.ivClearUser.visibility = View.GONE
                    }
                }
            }
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                updateLoginBtnState()
                if (p0 != null) {
                    if (p0.length > 0) {
                        binding.ivClearPwd.visibility = View.VISIBLE
                    } else {
                        binding.ivClearPwd.visibility = View.GONE
                    }
                }
            }
        })

        binding.ivClearUser.setOnClickListener {
            binding.etUser.text?.clear()
        }

        binding.ivClearPwd.setOnClickListener {
            binding.etPassword.text?.clear()
        }

        // The toggle swaps between the shared password and plain transformation instances and
        // changes the icon to match. It then puts the cursor back at the end of the text.
        binding.ivPwdToggle.setOnClickListener {
            if (binding.etPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.ivPwdToggle.background=resources.getDrawable(R.mipmap.ic_pwd_visible)
            } else {
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.ivPwdToggle.background=resources.getDrawable(R.mipmap.ic_pwd_gone)
            }
            binding.etPassword.text?.let {
                binding.etPassword.setSelection(it.length)
            }
        }
    }


    /**
     * Packs the five values into one LoginItem in the order phone, id, token, password, refresh
     * token, then hands it to LoginCache.
     */
    fun loginSuccess(context: Context, phone: String, id: String, token: String, passwd: String, refreshToken: String) {
        LoginCache.saveLoginItem(context, LoginItem(phone, id, token, passwd, refreshToken))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PasswdLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Opened with the kickout flag, the screen shows a KickoutDialog with the content extra.
        // If that extra is missing, no dialog is shown.
        if (intent.getBooleanExtra("kickout", false)) {
            val content = intent.getStringExtra("content")
            kickoutDialog = null
            if (content != null) {
                kickoutDialog = KickoutDialog(this, content)
            }
            kickoutDialog?.show()
        }
        // After the first login has passed, the push alias is deleted and push is stopped while
        // the user is signed out.
        if (!LoginPrefs.getInstance().isFirstLogin(this)) {
            JPushInterface.deleteAlias(this, 128)
            JPushInterface.stopPush(this)
        }
        owlApi = ApiClient(this)


        binding.btnLogin.setOnClickListener {
            login()
        }

        // The saved account and password are filled in before initListener attaches the watchers.
        // So the clear-icon visibility is set here by hand instead of by the watchers.
        val loginPrefs = LoginPrefs.getInstance()
        binding.etUser.setText(loginPrefs.getUser(this))
        binding.etPassword.setText(loginPrefs.getPasswd(this))
        if(binding.etUser.text.toString().isEmpty()){
            binding.ivClearUser.visibility=View.GONE
        }else{
            binding.ivClearUser.visibility=View.VISIBLE
        }

        if(binding.etPassword.text.toString().isEmpty()){
            binding.ivClearPwd.visibility=View.GONE
        }else {
            binding.ivClearPwd.visibility = View.VISIBLE
        }

        // Both phrases must occur in the full text. indexOf returns -1 otherwise, and setSpan
        // rejects a negative start. For example, a keyword of length 6 found at index 10 gets the
        // span 10 to 16.
        val fullText: String = getString(R.string.privacy_policy_content)
        val keyword1 = getString(R.string.privacy_policy_content_first)
        val keyword1Start: Int = fullText.indexOf(keyword1)
        val keyword1End = keyword1Start + keyword1.length
        val keyword2 = getString(R.string.privacy_policy_content_second)
        val keyword2Start: Int = fullText.indexOf(keyword2)
        val keyword2End = keyword2Start + keyword2.length
        val spannableString = SpannableString(fullText)
        spannableString.setSpan(
            CustomClickSpan(getColor(R.color.color_style_1)
            ) {
                // Fetches the agreement text by its dictionary key. A fixed term is rewritten in
                // both the title and the body before PrivacyDialog shows them; a null title is
                // passed on as null.
                val payload=DictDataRequest("ServiceAgreement001")
                owlApi.getDictData(payload, object: ApiClient.ApiCallback<DictDataResult>{
                    override fun onApiResponse(dictDataResult: DictDataResult) {
                        dictDataResult.data?.also {
                            if(it.content != null){
                                var dName: String? = null
                                val title = it.title
                                if(title != null){
                                    dName = title.replace("云手机", "手机")
                                }
                                val text=it.content.replace("云手机", "手机")
                                PrivacyDialog(this@LoginActivityKt, dName, text, null).show()
                            }else{
                                // The two fallback toasts are posted to the main looper, one for
                                // missing content and one for missing data.
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(this@LoginActivityKt.applicationContext, "Content is null", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }?:Handler(Looper.getMainLooper()).post {
                            Toast.makeText(this@LoginActivityKt.applicationContext, "Data is null", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onApiFailure(code: Int, message: String) {
                        Toast.makeText(this@LoginActivityKt.applicationContext, message.toString(), Toast.LENGTH_SHORT).show()
                    }
                })
            }
        ,
            keyword1Start,
            keyword1End,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // The second phrase opens AgreementUrlActivity directly, with no network request.
        spannableString.setSpan(
            CustomClickSpan(getColor(R.color.color_style_1)) {
                startActivity(Intent(this@LoginActivityKt, AgreementUrlActivity::class.java))
            },
            keyword2Start,
            keyword2End,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for taps to reach the click spans. The transparent
        // highlight hides the tap tint.
        binding.tvAgreeContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreeContent.highlightColor = Color.TRANSPARENT
        binding.tvAgreeContent.text = spannableString


        // Tapping this view switches to CodeLoginActivity and leaves this screen on the back
        // stack.
        binding.etCapcha.setOnClickListener {
            val intent = Intent(this@LoginActivityKt, CodeLoginActivity::class.java)
            startActivity(intent)
        }

        binding.registerText.setOnClickListener {

        }

        binding.findPasswd.setOnClickListener {

        }

        // This runs after the fields are filled, so a restored 11-character account and a saved
        // password enable the button at once.
        updateLoginBtnState()
        initListener()
    }
}
