/*
 * Runs the forgot-password SMS flow and hands off to ChangePasswordActivity once the code is
 * accepted. An 11-character phone number enables the send button. Tapping it checks today's send
 * count, fetches a captcha image and opens GetCodeDialog with this fragment as its listener. The
 * dialog reports back through onSuccess, which stores smsData, reveals the code input and starts a
 * 60-second resend countdown. Typing a 6-digit code runs validSmsCode, which does nothing until
 * smsData is set. On a correct code it saves the code and opens ChangePasswordActivity with the
 * same title.
 */
package com.zenrivan.android.ui.job.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.zenrivan.android.api.model.login.CaptchaImageItem
import com.zenrivan.android.api.model.login.CheckSmsCodeResult
import com.zenrivan.android.api.model.login.SmsCodeTimesItem
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.CaptchaCodeListener
import com.zenrivan.android.ui.dialog.GetCodeDialog

import databinding.ForgotPasswdBinding

import api.ApiClient as OwlApi
import api.LoginPrefs

/**
 * The title is shown in the header and forwarded to ChangePasswordActivity. The one literal
 * checked in onCreateView pre-fills and locks the phone field.
 */
class ForgotPasswdFragment(private val title: String = "忘记密码") : BaseFragment(),
    CaptchaCodeListener {
    lateinit var binding: ForgotPasswdBinding
    lateinit var owlApi: OwlApi
    /**
     * Captured in validSmsCode right before the check and persisted only when the server accepts
     * it.
     */
    private lateinit var smsCode: String
    /**
     * Assigned only in onSuccess; until then validSmsCode returns early.
     */
    private lateinit var smsData: String
    /**
     * Null until the first onSuccess; cancelled before being replaced and in onDestroyView, so at
     * most one countdown drives the send button.
     */
    private var sendCodeTimer: CountDownTimer? = null
    /**
     * Every phone edit re-evaluates the send button and toggles the clear icon. Tapping the icon
     * empties the field, which fires the watcher again, hiding the icon and disabling sending.
     */
    override fun initListener() {
        super.initListener()
        binding.etUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateSendBtnState()
                editable?.also {
                    if (editable.length > 0) {
                        binding.ivClear.visibility = View.VISIBLE
                    } else {
                        binding.ivClear.visibility = View.GONE
                    }
                }
            }
        })
        binding.ivClear.setOnClickListener { binding.etUser.text?.clear() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ForgotPasswdBinding.inflate(inflater, container, false)
        binding.tvSendCode.setOnClickListener {
            // The phone is saved before the count request, so it is stored even if the limit is
            // reached or the request fails.
            LoginPrefs.getInstance()
                .savePhone(requireActivity(), binding.etUser.text.toString())
            owlApi.getSmsCodeTimes(binding.etUser.text.toString(), 1,
                object : OwlApi.ApiCallback<SmsCodeTimesItem> {
                    override fun onApiFailure(code: Int, message: String) {
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onApiResponse(result: SmsCodeTimesItem?) {
                        result?.also {
                            // Counts 0 through 9 proceed to the captcha; for example 9 fetches a
                            // captcha, while 10 or more only shows the limit toast.
                            if (result.sendTimes < 10) {
                                owlApi.getCaptchaImage(object : OwlApi.ApiCallback<CaptchaImageItem> {
                                    override fun onApiFailure(code: Int, message: String) {
                                        Toast.makeText(requireActivity(), message,
                                            Toast.LENGTH_SHORT).show()
                                    }

                                    override fun onApiResponse(result: CaptchaImageItem?) {
                                        result?.also {
                                            // The captcha uuid is saved before the dialog opens.
                                            // The dialog gets owlApi and this fragment so its
                                            // result returns via onSuccess.
                                            LoginPrefs.getInstance()
                                                .saveCaptchaUuid(requireActivity(), result.uuid)
                                            // Posting to the UI thread lets the dialog be created
                                            // whichever thread invokes this callback.
                                            requireActivity().runOnUiThread {
                                                GetCodeDialog(requireActivity(),
                                                    binding.etUser.text.toString(),
                                                    result.img,
                                                    true,
                                                    owlApi,
                                                    this@ForgotPasswdFragment).show()
                                            }
                                        }
                                    }
                                })
                            } else {
                                Toast.makeText(requireActivity(), "今日短信次数已达上限，请使用账号密码登录",
                                    Toast.LENGTH_SHORT).show()
                            }

                        }
                    }
                })

        }
        binding.tvTitle.text = title
        // In this mode the phone comes from LoginPrefs and cannot be edited. The
        // updateSendBtnState call in onViewCreated then enables sending if the saved number has 11
        // characters.
        if (title == "修改密码") {
            binding.etUser.setText(LoginPrefs.getInstance().getPhone(requireActivity()))
            binding.etUser.isEnabled = false
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here rather than in onCreateView; the send-button handler installed there reads
        // it only on click, after this has run.
        owlApi = OwlApi(requireActivity())
        binding.ivBack.setOnClickListener { requireActivity().finish() }
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Any length other than 6 clears the error state and restores the underline color.
                // Exactly 6 triggers the server check, so typing the sixth digit validates, and
                // deleting back to 5 hides the error.
                if (binding.etCode.text?.isNullOrEmpty() == true || binding.etCode.text?.length != 6) {
                    binding.tvCodeError.visibility = View.GONE
                    binding.codeLine.setBackgroundColor(Color.parseColor("#7f333E6A"))
                } else if (binding.etCode.text?.length == 6) {
                    validSmsCode()
                }
            }
        })
        // Sets the initial send-button state from whatever the phone field already holds.
        updateSendBtnState()
    }

    /**
     * Called back by GetCodeDialog after a code is sent. It swaps the phone tip for the code-entry
     * views. A null smsData keeps the previous value.
     */
    override fun onSuccess(smsData: String?) {
        binding.phoneTipView.visibility = View.GONE
        binding.codeHintView.visibility = View.VISIBLE
        binding.tvSentTo.visibility = View.VISIBLE
        binding.codeInputView.visibility = View.VISIBLE
        binding.tvSentTo.text = "验证码已发送到${binding.etUser.text}"
        smsData?.also {
            this.smsData = smsData
            LoginPrefs.getInstance()
                .saveSmsData(requireActivity(), this.smsData)
        }
        binding.tvSendCode.isEnabled = false
        sendCodeTimer?.cancel()
        // Runs 60000 ms with 1000 ms ticks. Each tick shows whole seconds left, e.g. 59400 ms
        // shows "59s". onFinish restores the label and re-enables resending.
        sendCodeTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                binding.tvSendCode.text = "发送验证码"
                binding.tvSendCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.tvSendCode.text = "${millisUntilFinished / 1000}s"
            }
        }.start()
        // Focuses the code field and opens the keyboard so the user can type the code at once.
        binding.etCode.requestFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etCode, 0)
    }

    override fun onDestroyView() {
        // Stops ticks from writing to binding after the view is gone.
        sendCodeTimer?.cancel()
        sendCodeTimer = null
        super.onDestroyView()
    }

    private fun updateSendBtnState() {
        // Requires exactly 11 characters; 10 or 12 leave the button disabled.
        binding.tvSendCode.isEnabled = binding.etUser.text.length == 11
    }

    private fun validSmsCode() {
        // Without smsData from a successful dialog, a 6-digit entry is not sent to the server.
        if (!::smsData.isInitialized) return
        // Stored now so the value saved on success is the one that was checked.
        smsCode = binding.etCode.text.toString()
        owlApi.checkSmsCode(binding.etUser.text.toString(), smsData, binding.etCode.text.toString(), 1,
            object : OwlApi.ApiCallback<CheckSmsCodeResult> {
                override fun onApiFailure(code: Int, message: String) {
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                }

                override fun onApiResponse(result: CheckSmsCodeResult?) {
                    result?.also {
                        // Only a literal true is accepted; false or null data shows the error
                        // state, and a null result does nothing.
                        if (result.data == true) {
                            LoginPrefs.getInstance()
                                .saveSmsCode(requireActivity(), smsCode)
                            // The title is forwarded so the next screen matches this one, and
                            // finishing removes this screen from the back stack.
                            startActivity(Intent(requireActivity(),
                                ChangePasswordActivity::class.java).also { it.putExtra("title", title) })
                            requireActivity().finish()
                        } else {
                            Toast.makeText(requireActivity(),
                                "验证码错误，请重新输入", Toast.LENGTH_SHORT).show()
                            binding.tvCodeError.visibility = View.VISIBLE
                            binding.codeLine.setBackgroundColor(Color.parseColor("#FF1515"))
                        }
                    }
                }
            })
    }
}
