/*
 * Registration screen: the user requests an SMS code, enters phone, code and password, and
 * registers; on success the account is stored locally and a trial-machine dialog leads into
 * MainActivity. The send-code button starts a 60-second countdown, which swaps the button for a
 * countdown label, and calls sendPhoneCode. That response fills smsUuid. userRegister refuses to
 * run until smsUuid is set, then sends it in the RegisterRequest. The shared countDownTimer is
 * cancelled by the send-code failure callback and by onDestroyView.
 */
package com.zenrivan.android.ui.job.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.core.showToast
import com.solbelio.android.R
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.RegisterItem
import com.zenrivan.android.api.model.RegisterRequest
import com.zenrivan.android.api.model.auth.LoginItem
import com.zenrivan.android.api.model.login.PhoneCodeResult
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.ui.base.BaseFragment
import com.xw.helper.utils.MLog
import databinding.RegisterLoginBinding
import session.LoginCache
import api.ApiClient as OwlApi
import api.LoginPrefs
import unnamed.LoginTypeChangeListener

class RegisterLoginFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException,
     * so every API call here runs from a listener set up after that point.
     */
    private lateinit var owlApi: OwlApi
    private var loginTypeChangeListener: LoginTypeChangeListener? = null
    private var capchaUuid: String? = null
    /**
     * Set only by a send-code response whose data is non-null; while it is null, userRegister
     * stops with a toast before building the request.
     */
    var smsUuid: String? = null
    /**
     * Inflated in onCreateView and read by the click listeners and the API callbacks.
     */
    lateinit var binding: RegisterLoginBinding
    /**
     * Kept as a field so the send-code failure callback and onDestroyView can cancel the running
     * countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    object PasswordValidator {
        /**
         * 验证密码是否符合规则：
         * 1. 长度在6到20位之间
         *
         * @param password 要验证的密码
         * @return 如果密码有效则返回true，否则返回false
         */
        fun isPasswordValid(password: String): Boolean {

            // Inclusive range on String.length: 5 characters fails, 6 passes, 20 passes, 21 fails.
            // The content of the password is not checked.
            if (password.length in 6..20) {
                return true
            } else {
                println("密码长度应在6-20位")
                return false
            }
        }

        /**
         * 另一种规则：长度在8到20位之间，只含字母和数字，且两者都要有
         *
         * @param password 要验证的密码
         * @return 如果密码有效则返回true，否则返回false
         */
        fun isPasswordValidNew(password: String): Boolean {
            // The two lookaheads require at least one ASCII letter and one digit; the body allows
            // only those characters, 8 to 20 of them. "abc12345" passes, "abcdefgh" fails (no
            // digit), "abc_1234" fails (underscore).
            val regex = Regex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,20}$")
            return regex.matchEntire(password) != null
        }
    }

    /**
     * Checks run in a fixed order: phone, code field, smsUuid, password length, then the stored
     * verify code. The first one that fails shows a toast and returns without a request. The
     * 11-digit phone rule is enforced only by the send-code button, not here.
     */
    fun userRegister() {
        if (binding.phoneInput.getText().toString().length == 0) {
            Toast.makeText(requireActivity(), "请输入手机号码 ", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        if (binding.codeInput.getText().toString().length == 0) {
            Toast.makeText(requireActivity(), " 请输入验证码", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        if (smsUuid == null) {
            Toast.makeText(context, "请先获取验证码", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        val check = PasswordValidator.isPasswordValid(binding.passwordInput.getText().toString())
        if (!check) {
            Toast.makeText(requireActivity(), " 密码设置不合法", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        // The value is read from LoginPrefs rather than from codeInput; a null or empty stored
        // value blocks registration.
        val verifyInputCode = LoginPrefs.getInstance().getVerifyCode(requireActivity())
        if (verifyInputCode == null || verifyInputCode.length == 0) {
            Toast.makeText(requireActivity(), " 验证码输入错误", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        val sessionManager = LoginPrefs.getInstance()
        // The loading view is hidden again in both callbacks below.
        binding.loadingView.setVisibility(View.VISIBLE)
        // The phone number fills both the first and the third constructor positions. The fifth is
        // the smsUuid from the send-code response, which the null check above guarantees is
        // present.
        owlApi.register(
            RegisterRequest(
                binding.phoneInput.getText().toString(),
                binding.passwordInput.getText().toString(),
                binding.phoneInput.getText().toString(),
                binding.codeInput.getText().toString(),
                smsUuid!!,
                "Android"
            ), object : OwlApi.ApiCallback<RegisterItem?> {
                override fun onApiFailure(errCode: Int, errMsg: String?) {
                    MLog.i("onLoginFailed: " + errCode + " " + errMsg)
                    requireActivity().showToast("注册失败：${errMsg}")
                    binding.loadingView.setVisibility(View.GONE)
                    // Clearing the code forces the user to type it again. smsUuid is kept, so a
                    // retry can reuse it without a new SMS.
                    binding.codeInput.setText("")
                }

                override fun onApiResponse(result: RegisterItem?) {
                    // requireActivity throws IllegalStateException once the fragment is detached,
                    // so a late response is dropped here.
                    if (!isAdded) return
                    // 记录登录用户信息，并返回到主页面
                    binding.loadingView.setVisibility(View.GONE)
                    sessionManager.savePhone(requireActivity(), binding.phoneInput.getText().toString())
                    sessionManager.savePassword(requireActivity(), binding.passwordInput.getText().toString())
                    // result is nullable, so the tokens passed here may be null.
                    sessionManager.saveAccessToken(requireActivity(), result?.accessToken)
                    sessionManager.setLoggedIn(requireActivity(), true)
                    sessionManager.saveRefreshToken(requireActivity(), result?.refreshToken)

                    // Lets whoever started this activity for a result see that registration
                    // succeeded.
                    requireActivity().setResult(Activity.RESULT_OK)
                    // If result is null, the safe calls plus toString() produce the literal text
                    // "null" for id and tokens.
                    loginSuccess(
                        requireActivity(),
                        binding.phoneInput.getText().toString(),
                        result?.userId.toString(),
                        result?.accessToken.toString(),
                        binding.passwordInput.getText().toString(),
                        result?.refreshToken.toString()
                    )
                    // The dialog's buttons handle the move to MainActivity.
                    showCloudMachineDialog(requireActivity())
                }
            })
    }

    /**
     * Writes a LoginItem to LoginCache and then writes the phone, access token, logged-in flag and
     * refresh token to LoginPrefs. After a registration this overlaps the saves already made in
     * onApiResponse, and the phone is stored through saveAccountPhone as well as savePhone.
     */
    fun loginSuccess(
        context: Context,
        phone: String,
        id: String,
        token: String,
        passwd: String,
        refreshToken: String
    ) {
        MLog.i("loginSuccess phone :" + phone + ", id: " + id)
        LoginCache.save(context, LoginItem(phone, id, token, passwd, refreshToken))
        LoginPrefs.getInstance().saveAccountPhone(requireActivity(), phone)
        LoginPrefs.getInstance().saveAccessToken(requireActivity(), token)
        LoginPrefs.getInstance().setLoggedIn(requireActivity(), true)
        LoginPrefs.getInstance().saveRefreshToken(requireActivity(), refreshToken)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = RegisterLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listeners below can fire, since they all use owlApi.
        owlApi = OwlApi(requireActivity())

        binding.registerButton.setOnClickListener { v: View? ->
            userRegister()
        }
        val sessionManager = LoginPrefs.getInstance()
        // Prefills from the values that a successful registration saves, so returning users see
        // their last phone and password.
        binding.phoneInput.setText(sessionManager.getSavedPhone(requireActivity()))
        binding.passwordInput.setText(sessionManager.getSavedPassword(requireActivity()))
        val content = getString(R.string.privacy_policy_content)
        val spanString = SpannableString(content)
        // 书名号包裹部分的范围
        val lid = content.indexOf("《")
        // For content "读《A》和《B》": lid=1, indexOf("》")=3, so rid=4. Then second7_6=5 (search from
        // lid+1) and end7_6=8 (search from rid).
        val rid = content.indexOf("》") + 1 // +1 包含右书名号
        val second7_6 = content.indexOf("《", lid + 1)
        val end7_6 = content.indexOf("》", rid) + 1 // +1 包含右书名号
        // If "《" is missing, lid is -1 and no span is set. If "》" is missing, rid becomes 0 and
        // the range check fails as well.
        if (lid in 0..<rid  && rid > lid) {
            spanString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.input_text_color_code
                    )
                ), lid, rid, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (second7_6 in 0..<end7_6 && end7_6 > second7_6) {
            spanString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.input_text_color_code
                    )
                ), second7_6, end7_6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The phone must be exactly 11 characters; empty input gets its own message. Digits are
        // not checked.
        binding.sendCodeButton.setOnClickListener {
            val phoneNum = binding.phoneInput.getText().toString()
            if (phoneNum.length == 0) {
                requireActivity().showToast("手机号码不能为空")
                return@setOnClickListener
            } else if (phoneNum.length != 11) {
                Toast.makeText(requireActivity(), "手机号码不正确", android.widget.Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The countdown starts before the request returns, so the button cannot be pressed
            // again during the wait.
            binding.countdownText.setVisibility(View.VISIBLE)
            binding.sendCodeButton.setVisibility(View.GONE)
            // Counts 60,000 ms in ticks of about 1,000 ms.
            countDownTimer = object : CountDownTimer(60000, 1000) {
                // 60秒倒计时，每秒触发一次
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // 每秒更新UI
                    val secondsRemaining = millisUntilFinished / 1000
                    // Integer division truncates, so 59,400 ms left shows "59s".
                    binding.countdownText.setText("${secondsRemaining}s")
                }

                @SuppressLint("SetTextI18n")
                override fun onFinish() {
                    // 倒计时结束时执行
                    binding.sendCodeButton.setVisibility(View.VISIBLE)
                    binding.sendCodeButton.setText("获取验证码")
                    binding.countdownText.setVisibility(View.GONE)
                    // After the first countdown, the restored button uses a different background.
                    binding.sendCodeButton.setBackgroundResource(R.drawable.bg_item_code_second)
                }
            }.start()

            owlApi.sendPhoneCode(binding.phoneInput.getText().toString(),
                object : OwlApi.ApiCallback<PhoneCodeResult> {
                    override fun onApiFailure(errCode: Int, errMsg: String?) {
                        MLog.i("onLoginFailed: " + errCode + " " + errMsg)
                        countDownTimer?.cancel()
                        // cancel() does not call onFinish, so it is invoked directly to bring back
                        // the button and hide the countdown at once.
                        countDownTimer?.onFinish()
                        activity?.showToast("获取验证码失败：${errMsg}")
                    }

                    override fun onApiResponse(result: PhoneCodeResult) {
                        val uuid = result.data
                        // A null data field leaves any earlier smsUuid in place.
                        if (null != uuid) {
                            MLog.i("uuid:" + uuid)
                            smsUuid = uuid
                            // Also persisted, so the uuid survives beyond this fragment's fields.
                            LoginPrefs.getInstance()
                                .saveSmsUuid(requireActivity(), smsUuid!!)
                        }
                    }
                })
        }

        binding.loginButton.setOnClickListener {
            this@RegisterLoginFragment.javaClass
        }
    }

    override fun onDestroyView() {
        // Stops pending ticks, which would otherwise write to binding after the view is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }




    fun setOnLoginTypeChangeListener(listener: LoginTypeChangeListener) {
    }

    fun showCloudMachineDialog(context: Context) {
        // Both buttons dismiss the dialog, start MainActivity and finish the current activity.
        // They differ only in that the positive button first asks the server for a trial machine.
        AlertDialog.Builder(context)
            .setMessage("趣玩福利！！！\n\n新注册用户将免费获取一台一个小时的体验云机！\n\n点击立即激活即可获取")
            .setPositiveButton("立即激活") { dialog, _ ->
                owlApi.grantTrialMachine(object : OwlApi.ApiCallback<BaseResult?> {
                    override fun onApiResponse(result: BaseResult?) {
                        Toast.makeText(
                            context,
                            "给新用户派发体验云机成功",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    override fun onApiFailure(errCode: Int, errMsg: String?) {
                        Toast.makeText(
                            context,
                            "给新用户派发体验云机失败：" + errCode,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                })

                dialog.dismiss()
                val intent = Intent(requireActivity(), MainActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK empties the task first, so Back from MainActivity
                    // does not return to registration.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                requireActivity().finish()
            }
            .setNegativeButton("关闭") { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(requireActivity(), MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                requireActivity().finish()
            }
            .show()
    }
}
