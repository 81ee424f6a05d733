/*
 * Runs phone-number login with an SMS code: the user enters a phone number, requests a code,
 * answers a captcha dialog, types the code into six separate boxes, and logs in. A code request
 * goes through sendSmsCode, then getCaptcha, then GetCodeDialog. Its result comes back through
 * onSuccess, which reveals the code boxes, stores smsData and starts a 60-second resend countdown.
 * Every change to a code box runs validSmsCode, which rebuilds smsCode and, once all six boxes
 * hold text, asks the server to check it; a positive answer swaps the send button for the login
 * button. login then sends phone, smsCode, smsData and the captcha uuid kept in LoginPrefs, stores
 * the returned tokens, and opens MainActivity.
 */
package com.zenrivan.android.ui.job.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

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
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.CaptchaCodeListener
import com.zenrivan.android.ui.dialog.GetCodeDialog
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.widget.CustomClickSpan
import com.xw.helper.utils.MLog

import d2.CodeLoginBinding

import session.LoginCache

import api.ApiClient as OwlApi
import api.LoginPrefs

import o3.AppUtils

import unnamed.LoginTypeChangeListener

/**
 * Implements CaptchaCodeListener so it can be handed to GetCodeDialog as the receiver of
 * onSuccess.
 */
class CodeLoginFragment : BaseFragment(), CaptchaCodeListener {
    /**
     * Assigned in onCreateView and read by every listener and callback below, so none of them may
     * run before the view is created.
     */
    lateinit var binding: CodeLoginBinding
    /**
     * Rebuilt from the six boxes on every edit by validSmsCode and sent as the code by login; it
     * holds only what was typed, complete or not.
     */
    private lateinit var smsCode: String
    /**
     * Filled only by onSuccess, and only when the dialog passes a non-null value; validSmsCode and
     * login both send it to the server, so onSuccess must have run first.
     */
    private lateinit var smsData: String
    /**
     * Created in onViewCreated from the hosting activity; every network call in this class goes
     * through this one instance.
     */
    lateinit var owlApi: OwlApi
    /**
     * Only one countdown exists at a time: onSuccess cancels the previous one before starting
     * another, and onDestroyView cancels and drops it.
     */
    private var countDownTimer: CountDownTimer? = null

    private lateinit var loginTypeChangeListener: LoginTypeChangeListener

    fun setOnLoginTypeChangeListener(listener: LoginTypeChangeListener) {
        this.loginTypeChangeListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CodeLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stopping the timer here keeps onTick and onFinish from writing to the button of a view
        // that no longer exists.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be built before any click or text listener below can fire, since they all call into
        // it.
        owlApi = OwlApi(requireActivity())
        // 点击登录按钮
        binding.btnLogin.setOnClickListener {
            login()
        }
        // Pre-fills the phone field with the account that a successful login stores through
        // saveAccount.
        binding.etUser.setText(LoginPrefs.getInstance().getSavedAccount(requireActivity()))

        // 隐私协议部分
        val privacyText: String = resources.getString(R.string.privacy_policy_content)
        val agreement: String = resources.getString(R.string.privacy_policy_content_first)
        val privacy: String = resources.getString(R.string.privacy_policy_content_second)
        // Each phrase must occur inside the full text: indexOf returns -1 when it does not, and
        // setSpan rejects a negative start. Only the first occurrence of each phrase gets a span.
        val startIndexAgreement: Int = privacyText.indexOf(agreement)
        val endIndexAgreement: Int = startIndexAgreement + agreement.length
        val startIndexPrivacy: Int = privacyText.indexOf(privacy)
        val endIndexPrivacy: Int = startIndexPrivacy + privacy.length

        // Two clickable spans are laid over the same text, one per phrase; their handlers differ
        // only in the dictionary key they request.
        val spanStr = SpannableString(privacyText)
        spanStr.setSpan(
            CustomClickSpan(AppUtils.getColor(this, R.color.input_text_color_7866fe)) {
                // Fetches the service agreement by its dictionary key and shows its content in a
                // PrivacyDialog.
                val dictData = DictDataRequest("ServiceAgreement001")
                owlApi.getDict(
                    dictData,
                    object : OwlApi.Callback<DictDataResult> {
                        override fun onApiResponse(result: DictDataResult) {
                            // A response with null data or null content gives a toast instead of
                            // an empty dialog; these toasts are posted to the main looper.
                            result.data?.let {
                                it.content?.let { content ->
                                    PrivacyDialog(requireActivity(), "", content, null).show()
                                } ?: run {
                                    Handler(Looper.getMainLooper()).post {
                                        Toast.makeText(context, "Content is null", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            } ?: run {
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }

                        override fun onApiFailure(code: Int, msg: String) {
                            // Shows the server's message as it is.
                            Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
                        }

                    })
            }, startIndexAgreement, endIndexAgreement, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            CustomClickSpan(AppUtils.getColor(this, R.color.input_text_color_7866fe)) {
                // Same flow as the agreement span, but it requests the privacy policy entry.
                val dictData = DictDataRequest("PrivacyPolicy001")
                owlApi.getDict(
                    dictData,
                    object : OwlApi.Callback<DictDataResult> {
                        override fun onApiResponse(result: DictDataResult) {
                            // Same null handling as the agreement span: missing data or content
                            // gives a toast posted on the main looper.
                            result.data?.let {
                                it.content?.let { content ->
                                    PrivacyDialog(requireActivity(), "", content, null).show()
                                } ?: run {
                                    Handler(Looper.getMainLooper()).post {
                                        Toast.makeText(context, "Content is null", Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            } ?: run {
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }

                        override fun onApiFailure(code: Int, msg: String) {
                            Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show()
                        }

                    })
            }, startIndexPrivacy, endIndexPrivacy, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod routes touches on the text to its clickable spans; without it, taps
        // on the two phrases do nothing.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // Hides the background that would otherwise flash behind a phrase while it is pressed.
        binding.tvPrivacy.highlightColor = Color.TRANSPARENT
        binding.tvPrivacy.text = spanStr

        // 发送验证码
        binding.btnSendCode.setOnClickListener {
            // Sends the number typed at the moment of the tap; the meaning of the literal 1 is
            // left to the API, and checkSmsCode passes the same value.
            owlApi.sendSmsCode(binding.etUser.text.toString(), 1,
                object : OwlApi.Callback<SmsCodeTimesItem> {
                    override fun onApiResponse(item: SmsCodeTimesItem?) {
                        item?.let {
                            // The server returns how many codes were already sent; at 10 or more
                            // the flow stops with a toast pointing to password login, so 9 still
                            // proceeds and 10 does not.
                            if (it.sendTimes >= 10) {
                                Toast.makeText(
                                    requireActivity(),
                                    "今日短信次数已达上限，请使用账号密码登录",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // A new captcha is fetched for every code request, so each dialog
                                // shows a fresh image.
                                owlApi.getCaptcha(
                                    object : OwlApi.Callback<CaptchaImageItem> {
                                        override fun onApiResponse(item: CaptchaImageItem?) {
                                            item?.let {
                                                // The captcha uuid is stored in LoginPrefs, not in a
                                                // field; login reads it back from there and refuses
                                                // to proceed while it is empty.
                                                LoginPrefs.getInstance()
                                                    .saveSmsUuId(
                                                        requireActivity(),
                                                        it.uuid
                                                    )
                                                // The dialog is built on the UI thread and gets the
                                                // phone number, the captcha image, the shared API
                                                // client and this fragment as its listener.
                                                requireActivity().runOnUiThread {
                                                    GetCodeDialog(
                                                        requireActivity(),
                                                        binding.etUser.text.toString(),
                                                        it.img,true,owlApi,this@CodeLoginFragment
                                                    ).show()
                                                }
                                            }
                                        }

                                        override fun onApiFailure(code: Int, s: String?) {
                                            Toast.makeText(
                                                requireActivity(),
                                                s,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                )
                            }
                        }
                    }

                    override fun onApiFailure(code: Int, s: String?) {
                        Toast.makeText(requireActivity(), s, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }

        // 点击返回, 终止当前Activity
        binding.ivBack.setOnClickListener {
            // Back and close both finish the whole activity rather than just this fragment.
            requireActivity().finish()
        }

        // 点击关闭, 终止当前Activity
        binding.ivClose.setOnClickListener {
            requireActivity().finish()
        }

        // The six code boxes form a chain: text in a box moves focus to the next box only if that
        // box is still empty. Clearing a box moves focus back to the previous box if that one has
        // text. Each watcher then calls validSmsCode.
        binding.etCode1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The first box has no previous box, so it only moves focus forward.
                if (!s.isNullOrEmpty() && binding.etCode2.text.isEmpty()) {
                    binding.etCode2.requestFocus()
                }
                validSmsCode()
            }

        })


        binding.etCode2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // Forward move takes priority; the backward move happens only when this box became
                // empty.
                if (!s.isNullOrEmpty() && binding.etCode3.text.isEmpty()) {
                    binding.etCode3.requestFocus()
                } else if (s.isNullOrEmpty() && binding.etCode1.text.isNotEmpty()) {
                    binding.etCode1.requestFocus()
                }
                validSmsCode()
            }

        })
        binding.etCode3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // Third box: forward to the fourth when filled, back to the second when cleared.
                if (!s.isNullOrEmpty() && binding.etCode4.text.isEmpty()) {
                    binding.etCode4.requestFocus()
                } else if (s.isNullOrEmpty() && binding.etCode2.text.isNotEmpty()) {
                    binding.etCode2.requestFocus()
                }
                validSmsCode()
            }

        })

        binding.etCode4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // Fourth box: forward to the fifth when filled, back to the third when cleared.
                if (!s.isNullOrEmpty() && binding.etCode5.text.isEmpty()) {
                    binding.etCode5.requestFocus()
                } else if (s.isNullOrEmpty() && binding.etCode3.text.isNotEmpty()) {
                    binding.etCode3.requestFocus()
                }
                validSmsCode()

            }

        })

        binding.etCode5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // Fifth box: forward to the sixth when filled, back to the fourth when cleared.
                if (!s.isNullOrEmpty() && binding.etCode6.text.isEmpty()) {
                    binding.etCode6.requestFocus()
                } else if (s.isNullOrEmpty() && binding.etCode4.text.isNotEmpty()) {
                    binding.etCode4.requestFocus()
                }

                validSmsCode()
            }

        })

        binding.etCode6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // The last box has no next box, so it only moves focus backward when cleared.
                if (s.isNullOrEmpty() && binding.etCode5.text.isNotEmpty()) {
                    binding.etCode5.requestFocus()
                }

                validSmsCode()
            }

        })

        // Sets the send button from the pre-filled phone number, so the button is enabled on open
        // when a saved 11-character account is present.
        updateSendBtnState()
    }

    /**
     * 校验验证码
     */
    private fun validSmsCode() {
        // Concatenates the boxes in order; for example, boxes holding 1, 2, 3, 4, 5 and nothing
        // give "12345". That is stored but not checked.
        val stringBuffer = StringBuilder()
        stringBuffer.append(binding.etCode1.text)
        stringBuffer.append(binding.etCode2.text)
        stringBuffer.append(binding.etCode3.text)
        stringBuffer.append(binding.etCode4.text)
        stringBuffer.append(binding.etCode5.text)
        stringBuffer.append(binding.etCode6.text)
        // Stored before the completeness test, so smsCode always mirrors the boxes even when no
        // check is sent.
        smsCode = stringBuffer.toString()
        // A check is sent only when none of the six boxes is empty. Editing any box after that,
        // even to the same value, sends another check.
        if (binding.etCode1.text.isNotEmpty() && binding.etCode2.text.isNotEmpty() && binding.etCode3.text.isNotEmpty()
            && binding.etCode4.text.isNotEmpty() && binding.etCode5.text.isNotEmpty() && binding.etCode6.text.isNotEmpty()
        ) {
            // 请求服务校验
            owlApi.checkSmsCode(
                binding.etUser.text.toString(),
                smsData,
                stringBuffer.toString(),
                1,
                object : OwlApi.Callback<CheckSmsCodeResult> {
                    override fun onApiResponse(result: CheckSmsCodeResult?) {
                        result?.let {
                            // Only an explicit true counts as valid; false or null take the error
                            // branch.
                            if (it.data == true) {
                                // A valid code replaces the send button with the login button;
                                // this is the only place the login button is made visible.
                                binding.btnSendCode.visibility = View.GONE
                                binding.btnLogin.visibility = View.VISIBLE
                                binding.tvError.visibility = View.GONE
                                binding.etCode1.background =
                                    resources.getDrawable(R.drawable.bg_code_input)
                                binding.etCode2.background =
                                    resources.getDrawable(R.drawable.bg_code_input)
                                binding.etCode3.background =
                                    resources.getDrawable(R.drawable.bg_code_input)
                                binding.etCode4.background =
                                    resources.getDrawable(R.drawable.bg_code_input)
                                binding.etCode5.background =
                                    resources.getDrawable(R.drawable.bg_code_input)
                                binding.etCode6.background =
                                    resources.getDrawable(R.drawable.bg_code_input)
                            } else {
                                // An invalid code leaves the typed text in place and marks all six
                                // boxes with the error background, plus the error label.
                                Toast.makeText(
                                    requireActivity(),
                                    "验证码错误，请重新输入",
                                    Toast.LENGTH_SHORT
                                ).show()
                                binding.tvError.visibility = View.VISIBLE
                                binding.etCode1.background =
                                    resources.getDrawable(R.drawable.bg_code_input_error)
                                binding.etCode2.background =
                                    resources.getDrawable(R.drawable.bg_code_input_error)
                                binding.etCode3.background =
                                    resources.getDrawable(R.drawable.bg_code_input_error)
                                binding.etCode4.background =
                                    resources.getDrawable(R.drawable.bg_code_input_error)
                                binding.etCode5.background =
                                    resources.getDrawable(R.drawable.bg_code_input_error)
                                binding.etCode6.background =
                                    resources.getDrawable(R.drawable.bg_code_input_error)
                            }
                        }
                    }

                    override fun onApiFailure(code: Int, msg: String?) {
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } else {
            // While the code is incomplete, any earlier error label and red borders are cleared,
            // so erasing a box after a failed check resets the look.
            binding.tvError.visibility = View.GONE
            binding.etCode1.background =
                resources.getDrawable(R.drawable.bg_code_input)
            binding.etCode2.background =
                resources.getDrawable(R.drawable.bg_code_input)
            binding.etCode3.background =
                resources.getDrawable(R.drawable.bg_code_input)
            binding.etCode4.background =
                resources.getDrawable(R.drawable.bg_code_input)
            binding.etCode5.background =
                resources.getDrawable(R.drawable.bg_code_input)
            binding.etCode6.background =
                resources.getDrawable(R.drawable.bg_code_input)
        }
    }

    /**
     * Called through CaptchaCodeListener; it switches from the phone layout to the code layout and
     * shows the number the code went to.
     */
    override fun onSuccess(smsData: String?) {
        binding.layoutPhone.visibility = View.GONE
        binding.layoutCode.visibility = View.VISIBLE
        binding.tvSentTo.visibility = View.VISIBLE
        binding.tvResend.visibility = View.VISIBLE
        binding.tvSentTo.text = "验证码已发送到${binding.etUser.text}"

        // A null argument keeps the previous smsData rather than clearing it.
        smsData?.let { this.smsData = it }
        // The send button stays disabled for the whole countdown; onFinish is the place that turns
        // it back on.
        binding.btnSendCode.isEnabled = false
        countDownTimer?.cancel()
        // 60 000 ms total with one tick per second; onTick shows whole seconds by integer
        // division, so 59 999 ms left displays "59s".
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.btnSendCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                binding.btnSendCode.text = "发送验证码"
                binding.btnSendCode.isEnabled = true
            }
        }.start()
        // Focus goes to the first box and the soft keyboard is requested for it, so typing can
        // start at once.
        binding.etCode1.requestFocus()
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.etCode1, 0)
    }

    private fun login() {
        // The agreement checkbox is checked first; nothing else is validated or sent until it is
        // ticked.
        if (!binding.cbAgreement.isChecked) {
            AppUtils.show(requireActivity(), "请先阅读和同意以下协议", Toast.LENGTH_SHORT)
            return
        }
        val userStore = LoginPrefs.getInstance()
        // The request carries the phone, the concatenated code, smsData from onSuccess and the
        // captcha uuid saved when the captcha was fetched.
        val loginPhoneRequest = LoginPhoneRequest(
            binding.etUser.text.toString(),
            smsCode,
            "0",
            smsData,
            LoginPrefs.getInstance().readSmsUuId(requireActivity()),
            "Android",
            "",
            ""
        )
        if (binding.etUser.text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入手机号码 ", Toast.LENGTH_SHORT).show()
            return
        }
        // An empty stored uuid means no captcha was fetched; login stops here with an error toast.
        if (LoginPrefs.getInstance().readSmsUuId(requireActivity()).isNullOrEmpty()) {
            Toast.makeText(requireActivity(), " 验证码输入错误", Toast.LENGTH_SHORT).show()
            return
        }
        // The progress indicator is hidden again in both the success and the failure callback.
        binding.progress.visibility = View.VISIBLE
        owlApi.loginByPhone(loginPhoneRequest, object : OwlApi.Callback<LoginPhoneItem> {
            override fun onApiResponse(response: LoginPhoneItem) {
                binding.progress.visibility = View.GONE
                // Saving the account is what lets onViewCreated pre-fill the phone field next
                // time.
                userStore.saveAccount(requireActivity(), binding.etUser.text.toString())
                userStore.saveAccessToken(requireActivity(), response.accessToken)
                userStore.saveLoggedIn(requireActivity(), true)
                userStore.saveRefreshToken(
                    requireActivity(),
                    response.refreshToken
                )
                userStore.saveUserId(requireActivity(), response.userId)
                // The result is set before finish so the activity that started this one receives
                // RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                AppUtils.show(requireActivity(), "登录成功", Toast.LENGTH_SHORT)
                // Login code passes an empty password to loginSuccess.
                loginSuccess(
                    requireActivity(),
                    binding.etUser.text.toString(),
                    response.userId.toString(),
                    response.accessToken, "",
                    response.refreshToken
                )
                // MainActivity is started before this activity finishes, so the user lands there
                // rather than on whatever was underneath.
                val intent = Intent(requireActivity(), MainActivity::class.java)
                startActivity(intent)
                requireActivity().finish()

            }

            override fun onApiFailure(code: Int, msg: String?) {
                MLog.i("onLoginFailed: $code $msg")
                AppUtils.show(requireActivity(), "登录失败：$msg", Toast.LENGTH_SHORT)
                binding.progress.visibility = View.GONE
            }
        })

    }

    private fun showContent(content: String) {
        val builder = AlertDialog.Builder(requireActivity())
        val titleView = TextView(requireActivity())
        titleView.text = "请您阅读和同意《授权协议》"
        titleView.textSize = 16f
        titleView.setTextColor(Color.BLACK)
        titleView.gravity = Gravity.CENTER
        titleView.setTypeface(null, Typeface.BOLD)
        titleView.setPadding(0, resources.getDimensionPixelSize(R.dimen.title_padding_top), 0, 0)
        builder.setCustomTitle(titleView)
        val dialogView = layoutInflater.inflate(R.layout.auth_cloud_dialog_layout, null)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        dialogView.layoutParams = params
        builder.setView(dialogView)
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        // 按钮居中显示
        dialog.setOnShowListener {
            val negativeButton: View = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            val positiveButton: View = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val negativeParams = negativeButton.layoutParams as LinearLayout.LayoutParams
            negativeParams.gravity = Gravity.CENTER
            negativeButton.layoutParams = negativeParams
            val positiveParams = positiveButton.layoutParams as LinearLayout.LayoutParams
            positiveParams.gravity = Gravity.CENTER
            positiveButton.layoutParams = positiveParams
        }
        dialogView.findViewById<TextView>(R.id.tvAuthAgreement).text =
            Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        dialog.show()
    }

    private fun updateSendBtnState() {
        // Enabled only for exactly 11 characters: 11 enables it, 10 or 12 disable it.
        binding.btnSendCode.isEnabled =
            binding.etUser.text.isNotEmpty() && binding.etUser.text.length == 11
    }

    override fun initListener() {
        super.initListener()
        // Runs after each edit of the phone field; it updates the send button and shows the clear
        // icon only while the field has text.
        binding.etUser.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSendBtnState()
                s?.let {
                    if (it.isNotEmpty()) {
                        binding.ivClear.visibility = View.VISIBLE
                    } else {
                        binding.ivClear.visibility = View.GONE
                    }
                }
            }
        })

        binding.ivClear.setOnClickListener {
            // Clearing the text fires the watcher above, which hides the clear icon and disables
            // the send button.
            binding.etUser.text?.clear()
        }
    }

    /**
     * Hands the session to LoginCache after the tokens have been saved in LoginPrefs.
     */
    fun loginSuccess(
        context: Context, phone: String, id: String, token: String, passwd: String, refreshToken: String
    ) {
        MLog.i("loginSuccess phone :$phone, id: $id")
        // LoginItem is built positionally in the order phone, id, token, passwd, refreshToken, so
        // the argument order here must match its constructor.
        LoginCache.login(context, LoginItem(phone,id,token,passwd,refreshToken))
    }
}
