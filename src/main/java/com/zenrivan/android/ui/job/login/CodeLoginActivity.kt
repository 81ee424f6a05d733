/*
 * Runs a phone-number login by SMS code. An 11-character number enables the get-code button, and
 * getCode then checks the send count, fetches a captcha image, stores its uuid in LoginPrefs and
 * opens GetCodeDialog. The dialog reports back through onSuccess, which saves smsData, shows the
 * code input and starts a 60-second resend countdown. Typing six characters makes validSmsCode
 * check the code on the server and reveal the login button. login then sends the number, the code,
 * smsData and the stored uuid, saves the returned tokens and opens MainActivity, so the calls must
 * happen in the order getCode, onSuccess, validSmsCode, login.
 */
package com.zenrivan.android.ui.job.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.binding.CodeLoginFragmentBinding
import channel.ChannelUtils
import app.core.AppUtils
import app.core.showToast
import api.ApiClient
import api.LoginPrefs
import com.solbelio.android.R
import com.zenrivan.android.api.model.auth.LoginItem
import com.zenrivan.android.api.model.login.CaptchaImageItem
import com.zenrivan.android.api.model.login.CheckSmsCodeResult
import com.zenrivan.android.api.model.login.LoginPhoneItem
import com.zenrivan.android.api.model.login.LoginPhoneRequest
import com.zenrivan.android.api.model.login.SmsCodeTimesItem
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.ui.agreement.AgreementUrlActivity
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.dialog.CaptchaCodeListener
import com.zenrivan.android.ui.dialog.GetCodeDialog
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.widget.CustomClickSpan
import com.xw.helper.utils.MLog
import session.LoginCache

/**
 * Implements CaptchaCodeListener so that GetCodeDialog can hand the result of the captcha step
 * back through onSuccess.
 */
class CodeLoginActivity : AutoSizeActivity(), CaptchaCodeListener {
    private lateinit var binding: CodeLoginFragmentBinding
    /**
     * Created in onCreate, started by onSuccess and cancelled in onDestroy; while it runs, the
     * re-get label stays disabled.
     */
    lateinit var count: CountDownTimer
    private lateinit var owlApi: ApiClient
    /**
     * Assigned only in onSuccess, and only when the dialog passes a non-null value; validSmsCode
     * and login both read it, so they depend on onSuccess having run first.
     */
    private lateinit var smsData: String
    /**
     * Set by validSmsCode from the code field; login sends this value rather than reading the
     * field again.
     */
    private lateinit var smsCode: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CodeLoginFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // One client serves every request in this screen and is also passed into GetCodeDialog.
        owlApi = ApiClient(this)
        val activity = this
        binding.btnLogin.setOnClickListener {
            login()
        }
        // Runs for 60 seconds with a tick each second; the remaining milliseconds are divided by
        // 1000 with integer division, so a tick at 59400 ms shows "59s".
        count = object : CountDownTimer(60 * 1000.toLong(), 1000.toLong()) {
            override fun onTick(time: Long) {
                binding.tvReGet.isEnabled = false
                binding.tvReGet.text =
                    resources.getString(R.string.str_re_get_code, (time / 1000).toString() + "s")
                binding.tvReGet.setTextColor(resources.getColor(R.color.color_d8))
                binding.btnGetCode.visibility = View.GONE
            }

            override fun onFinish() {
                binding.tvReGet.isEnabled = true
                // An empty argument leaves the label without a seconds suffix, and re-enabling it
                // lets the user request a new code.
                binding.tvReGet.text = resources.getString(R.string.str_re_get_code, "")
                binding.tvReGet.setTextColor(resources.getColor(R.color.color_style_1))
                binding.btnGetCode.visibility = View.GONE
            }
        }
        // Prefills the number last saved by a successful login.
        binding.etUser.setText(LoginPrefs.getInstance().getUser(this))
        //初始化《隐私政策》点击链接
        val content = getString(R.string.privacy_policy_content)
        val privacyClause = getString(R.string.privacy_policy_content_first)
        // Each clickable span covers the place where its clause string sits inside the full
        // agreement text, so both clause strings must appear inside that text.
        val privacyClauseStart = content.indexOf(privacyClause)
        val privacyClauseEnd = privacyClauseStart + privacyClause.length
        val privacyPolicy = getString(R.string.privacy_policy_content_second)
        val privacyPolicyStart = content.indexOf(privacyPolicy)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length

        val spannableString = SpannableString(content)
        spannableString.setSpan(
            CustomClickSpan(getColor(R.color.color_style_1)) {
                // Tapping the first clause loads the agreement from the server by this dictionary
                // key and shows it in PrivacyDialog instead of opening a page.
                val dictDataRequest = DictDataRequest("ServiceAgreement001")
                owlApi.getDictData(dictDataRequest, object : ApiClient.ApiCallback<DictDataResult> {
                    override fun onApiResponse(result: DictDataResult) {
                        val data = result.data
                        if (data != null) {
                            val content = data.content
                            if (content != null) {
                                // 显示协议内容
                                val finalTitle = data.title?.replace("云手机", "手机")
                                val finalContent = data.content.replace("云手机", "手机")
                                PrivacyDialog(activity, finalTitle, finalContent, null).show()
                            } else {
                                // Posting to the main looper keeps the toast on the UI thread,
                                // whichever thread delivers the callback.
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(
                                        applicationContext, "Content is null", Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(
                                    applicationContext, "Data is null", Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String) {
                        Toast.makeText(applicationContext, msg.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                })
            }, privacyClauseStart, privacyClauseEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            CustomClickSpan(getColor(R.color.color_style_1)) {
                // The second clause opens AgreementUrlActivity directly, with no request.
                activity.startActivity(Intent(activity, AgreementUrlActivity::class.java))
            }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what lets the click spans receive taps, and the transparent
        // highlight hides the colour flash when a span is pressed.
        binding.tvAgreeContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreeContent.highlightColor = Color.TRANSPARENT
        binding.tvAgreeContent.text = spannableString

        // The get-code button and the re-get label start the same flow; the label can only be used
        // after the countdown ends.
        binding.btnGetCode.setOnClickListener {
            getCode()
        }
        binding.tvReGet.setOnClickListener {
            getCode()
        }
        binding.etCapcha.setOnClickListener {
            finish()
        }
        binding.llBack.setOnClickListener {
            finish()
        }

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The server check fires each time the field reaches exactly six characters; any
                // other length clears the error text and border.
                if (binding.etCode.text != null && binding.etCode.text!!.length == 6) {
                    validSmsCode()
                } else {
                    binding.tvCodeError.visibility = View.INVISIBLE
                    binding.etCode.setBackgroundResource(R.drawable.shape_input_code_bg)
                }
            }
        })
        // Sets the button state from the prefilled number before the watcher in initListener takes
        // over.
        updateSendBtnState()
        initListener()
    }

    /**
     * Asks the server how many codes this number has been sent (type 1). A count of 10 or more
     * stops the flow with a toast; otherwise a captcha image is fetched and shown in
     * GetCodeDialog.
     */
    private fun getCode() {
        owlApi.getSmsCodeTimes(
            binding.etUser.text.toString(),
            1,
            object : ApiClient.ApiCallback<SmsCodeTimesItem> {
                override fun onApiResponse(response: SmsCodeTimesItem?) {
                    response?.apply {
                        if (sendTimes >= 10) {
                            Toast.makeText(
                                applicationContext, "今日短信次数已达上限，请使用账号密码登录", Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            owlApi.getCaptchaImage(object : ApiClient.ApiCallback<CaptchaImageItem> {
                                override fun onApiResponse(response: CaptchaImageItem?) {
                                    response?.apply {
                                        // login later reads this uuid from LoginPrefs and refuses
                                        // to send the request if it is null or empty.
                                        LoginPrefs.getInstance().setUuid(this@CodeLoginActivity, uuid)
                                        // The dialog is built on the UI thread because it is
                                        // created inside a network callback.
                                        runOnUiThread {
                                            GetCodeDialog(
                                                this@CodeLoginActivity,
                                                binding.etUser.text.toString(),
                                                img,
                                                true,
                                                owlApi,
                                                this@CodeLoginActivity
                                            ).show()
                                        }
                                    }
                                }

                                override fun onApiFailure(code: Int, message: String?) {
                                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                                }
                            })
                        }
                    }
                }

                override fun onApiFailure(code: Int, message: String?) {
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Hides the number input and shows the code input with a tip naming the number. It then starts
     * the countdown, focuses the code field and opens the keyboard.
     */
    override fun onSuccess(smsData: String?) {
        // 验证码弹框请求到验证码uuid，以及code之后，都要弹出这个验证码输入框
        binding.btnGetCode.isEnabled = false
        binding.tilEmail.visibility = View.GONE
        binding.tvVerifycodeTip1.visibility = View.VISIBLE
        binding.tvVerifycodeTip2.visibility = View.VISIBLE
        binding.llVerifyCodeInput.visibility = View.VISIBLE
        binding.tvVerifycodeTip2.text = "验证码已发送到" + binding.etUser.text.toString()
        // A null value leaves any smsData saved earlier in place.
        smsData?.apply {
            this@CodeLoginActivity.smsData = this
        }
        count.start()
        binding.etCode.requestFocus()
        // 弹出键盘
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etCode, 0)
    }

    override fun onDestroy() {
        count.cancel()
        super.onDestroy()
    }

    /**
     * Enabled only when the field holds exactly 11 characters; for example, 10 digits keep the
     * button disabled.
     */
    private fun updateSendBtnState() {
        binding.btnGetCode.isEnabled =
            binding.etUser.text!!.isNotEmpty() &&
                    binding.etUser.text!!.length == 11
    }

    /**
     * Sends the number, smsData, the typed code and type 1; a true result swaps the get-code
     * button for the login button.
     */
    private fun validSmsCode() {
        smsCode = binding.etCode.text.toString()
        owlApi.checkSmsCode(
            binding.etUser.text.toString(),
            smsData,
            binding.etCode.text.toString(),
            1,
            object : ApiClient.ApiCallback<CheckSmsCodeResult> {
                override fun onApiResponse(response: CheckSmsCodeResult?) {
                    response?.apply {
                        // Comparing with true treats both false and null as a wrong code.
                        if (data == true) {
                            binding.btnGetCode.visibility = View.GONE
                            binding.btnLogin.visibility = View.VISIBLE
                            binding.tvCodeError.visibility = View.INVISIBLE
                            binding.etCode.setBackgroundResource(R.drawable.shape_input_code_bg)
                        } else {
                            Toast.makeText(applicationContext, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show()
                            binding.tvCodeError.visibility = View.VISIBLE
                            binding.etCode.setBackgroundResource(R.drawable.shape_input_code_error_bg)
                        }
                    }
                }

                override fun onApiFailure(code: Int, message: String?) {
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * The checks run in a fixed order: agreement checkbox, empty number, then stored captcha uuid.
     * The request object is built before the last two checks, and each failed check returns with a
     * toast before anything is sent.
     */
    private fun login() {
        if (!binding.checkBoxAgree.isChecked) {
            showToast(this, getString(R.string.str_login_tips1))
            return
        }

        val prefs: LoginPrefs = LoginPrefs.getInstance()
        // Combines the number, smsCode, smsData and the stored captcha uuid with fixed values, the
        // channel (empty when null) and the device uuid.
        val request = LoginPhoneRequest(
            binding.etUser.text.toString(),
            smsCode,
            "0",
            smsData,
            prefs.getUuid(this),
            "Android",
            "",
            ChannelUtils.getChannel(this) ?: "",
            AppUtils.getDeviceUuid(this)
        )
        if (binding.etUser.text.toString().isEmpty()) {
            Toast.makeText(applicationContext, getString(R.string.str_mobile_hint), Toast.LENGTH_SHORT)
                .show()
            return
        }
        val uuid = LoginPrefs.getInstance().getUuid(this)
        if (uuid.isNullOrEmpty()) {
            Toast.makeText(applicationContext, " 验证码输入错误", Toast.LENGTH_SHORT).show()
            return
        }
        // The spinner stays visible until either callback hides it.
        binding.pbLoading.visibility = View.VISIBLE
        owlApi.loginByPhone(request, object : ApiClient.ApiCallback<LoginPhoneItem> {
            override fun onApiResponse(response: LoginPhoneItem) {
                binding.pbLoading.visibility = View.GONE
                // Saves the number, both tokens, the login flag and member id to LoginPrefs. It
                // also sets RESULT_OK for any caller waiting on this activity, and saves a
                // LoginItem through loginSuccess before replacing this screen with MainActivity.
                prefs.setUser(applicationContext, binding.etUser.text.toString())
                prefs.setToken(applicationContext, response.accessToken)
                prefs.setIsLogin(applicationContext, true)
                prefs.setRefreshToken(applicationContext, response.refreshToken)
                prefs.setMemberId(applicationContext, response.userId)
                setResult(Activity.RESULT_OK)
                showToast(this@CodeLoginActivity, getString(R.string.str_login_success_tips))
                loginSuccess(this@CodeLoginActivity, binding.etUser.text.toString(), response.userId.toString(), response.accessToken, "", response.refreshToken)
                val intent = Intent(this@CodeLoginActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onApiFailure(code: Int, message: String?) {
                MLog.i("onLoginFailed: $code $message")
                showToast(this@CodeLoginActivity, message.toString())
                binding.pbLoading.visibility = View.GONE
            }

        })

    }

    /**
     * Watches the number field so the get-code button and the clear icon follow each edit; the
     * icon shows only while the text is non-empty.
     */
    fun initListener() {
        binding.etUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSendBtnState()
                s?.apply {
                    if (this.isNotEmpty()) {
                        binding.ivClearUser.visibility = View.VISIBLE
                    } else {
                        binding.ivClearUser.visibility = View.GONE
                    }
                }
            }
        })

        binding.ivClearUser.setOnClickListener {
            binding.etUser.text?.clear()
        }
    }

    /**
     * Wraps the login data in a LoginItem and saves it to LoginCache; code login passes an empty
     * string as the password.
     */
    fun loginSuccess(context: Context, phone: String, id: String, token: String, passwd: String, refreshToken: String) {
        val loginItem = LoginItem(phone, id, token, passwd, refreshToken)
        LoginCache.saveLoginItem(context, loginItem)
    }
}
