/*
 * Runs a phone-number-and-password sign-in screen. It prefills stored credentials and enables the
 * login button only while both fields have text. On tap it validates the input, fetches a captcha
 * image and shows a code dialog whose success callback sends the login request. A successful
 * response is written to LoginPrefs and LoginCache, then MainActivity is started and the host
 * activity finished. The agreement line gets two clickable ranges that fetch text by dictionary
 * key and show it in a PrivacyDialog, and the code-login, register and forgot-password links are
 * forwarded to a host-supplied LoginTypeChangeListener.
 */
package com.zenrivan.android.ui.job.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.solbelio.android.R
import com.zenrivan.android.api.model.LoginData
import com.zenrivan.android.api.model.LoginRequest
import com.zenrivan.android.api.model.auth.LoginItem
import com.zenrivan.android.api.model.login.CaptchaImageItem
import com.zenrivan.android.api.model.redeem.DictDataRequest
import com.zenrivan.android.api.model.redeem.DictDataResult
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.dialog.CaptchaCodeListener
import com.zenrivan.android.ui.dialog.GetCodeDialog
import com.zenrivan.android.ui.dialog.PrivacyDialog
import com.zenrivan.android.ui.widget.CustomClickSpan
import com.xw.helper.utils.MLog

import d2.PasswordLoginBinding

import d3.PackageHelper

import session.LoginCache

import api.ApiClient as OwlApi
import api.LoginPrefs

import o3.AppUtil

import unnamed.LoginTypeChangeListener

class PasswordLoginFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException, so every listener and callback here depends on the
     * view having been created.
     */
    lateinit var binding: PasswordLoginBinding
    /**
     * Created in onViewCreated before the login button listener is attached, so a tap can never
     * reach login() with this field unset.
     */
    lateinit var owlApi: OwlApi
    private var capchaImageLoading = false
    private var capchaUuid: String? = null
    private var capchaImageOK:Boolean = false
    /**
     * Stays null until setOnLoginTypeChangeListener is called; the three navigation links use safe
     * calls, so without a listener their taps do nothing.
     */
    private var loginTypeChangeListener: LoginTypeChangeListener? = null
    // 返回成功时回填已保存的用户名和密码
    private val requestDataLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Reads the same LoginPrefs values that onViewCreated uses for the initial prefill, so
            // the fields show whatever the launched screen saved.
            val userStore = LoginPrefs.get()
            binding.etUser.setText(userStore.getUsername(requireActivity()))
            binding.etPassword.setText(userStore.getPassword(requireActivity()))
        }
    }
    //登录请求
    private fun login() {
        // These values are captured once and later go into LoginRequest, even if the fields change
        // while the captcha dialog is open; the dialog itself gets a fresh read of etUser.
        var user = binding.etUser.text.toString()
        var passwd = binding.etPassword.text.toString()

        // Checks run in order (empty, then exact length, then agreement checkbox), and each
        // failure toasts and returns before any network call. The length test only counts
        // characters: a 10-character entry is rejected, while any 11-character string passes.
        if (user.length == 0 || passwd.length == 0) {
            AppUtil.toast(requireActivity(),"用户名和密码不能为空")
            return
        }

        if(user.length != 11) {
            AppUtil.toast(requireActivity(),"请输入正确的手机号")
            return
        }
        if (!binding.cbAgreement.isChecked) {
            AppUtil.toast(requireActivity(),"请先阅读和同意以下协议")
            return
        }
        // Login has two phases: a captcha is fetched first, and the actual login request is sent
        // only from the code dialog's success callback. A captcha failure just shows the server
        // message.
        owlApi.fetchCaptcha(object : OwlApi.ApiCallback<CaptchaImageItem> {
            override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onApiResponse(result: CaptchaImageItem?) {
                // A null captcha result ends the flow silently, with no dialog and no toast.
                result?.let {
                    // The captcha uuid is persisted in LoginPrefs, not kept in capchaUuid, before
                    // the dialog is built.
                    LoginPrefs.get().setCaptchaUuid(requireActivity(), it.uuid)
                    // The dialog is created on the UI thread because this API callback is not
                    // assumed to run on it.
                    requireActivity().runOnUiThread {
                        // The dialog receives the phone number, the captcha image, a false flag
                        // and this same owlApi instance; only its onSuccess continues the login.
                        var dlg = GetCodeDialog(
                            requireActivity(),
                            binding.etUser.text.toString(),
                            it.img,
                            false,
                            owlApi,
                            object : CaptchaCodeListener {
                                // Shows the loading overlay, then builds the request from the
                                // captured user and passwd, the device id from LoginPrefs, the
                                // fixed platform string "Android" and the app's version name.
                                override fun onSuccess(code: String?) {
                                    binding.loadingView.visibility = View.VISIBLE
                                    val userStore = LoginPrefs.get()
                                    var request = LoginRequest(user, passwd, LoginPrefs.get().getDeviceId(requireActivity()), "Android", readVersionName())
                                    owlApi.requestLogin(request, object : OwlApi.ApiCallback<LoginData> {
                                        override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                                            MLog.i("onLoginFailed: $errorCode $errorMessage")
                                            // A null errorMessage is shown as the literal text
                                            // "null", because toString() is called on the nullable
                                            // value.
                                            AppUtil.toast(requireActivity(),errorMessage.toString())
                                             binding.loadingView.visibility = View.GONE
                                        }

                                        // On success the overlay is hidden, userId, username,
                                        // password, both tokens and the remember flag go to
                                        // LoginPrefs, and RESULT_OK is set on the host before it
                                        // finishes, so its caller receives that result.
                                        override fun onApiResponse(response: LoginData) {
                                            binding.loadingView.visibility = View.GONE
                                            userStore.setUserId(requireActivity(), response.userId)
                                            userStore.setUsername(requireActivity(), user)
                                            userStore.setPassword(requireActivity(), passwd)
                                            userStore.setAccessToken(requireActivity(), response.accessToken)
                                            userStore.setRemember(requireActivity(), true)
                                            userStore.setRefreshToken(requireActivity(), response.refreshToken)
                                            requireActivity().setResult(Activity.RESULT_OK)
                                            AppUtil.toast(requireActivity(),"登录成功")
                                            //保存用户信息
                                            loginSuccess(
                                                requireActivity(),
                                                user,response.userId.toString(),
                                                response.accessToken,passwd,response.refreshToken)

                                            // The host activity is finished right after
                                            // MainActivity starts, so Back does not return to the
                                            // login screen.
                                            val intent = Intent(
                                                requireActivity(),
                                                MainActivity::class.java
                                            )
                                            startActivity(intent)
                                            requireActivity().finish()
                                        }
                                    })
                                }
                            })
                        dlg.show()
                    }
                }
            }
        })

    }
    /**
     * Looks up this app's own package through PackageHelper and returns its versionName. If the
     * package is not found, it logs the trace and falls back to an empty string, so the login
     * request is still sent.
     */
    internal fun readVersionName(): String {
        try {
            val pinfo = PackageHelper.get().getPackageInfo(requireActivity().packageName, 0)
            return pinfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }

    }
    /**
     * Builds an AlertDialog with a bold, centered custom title, inflates auth_cloud_dialog_layout
     * and renders the given HTML into tvAuthAgreement in compact mode. Both buttons only dismiss
     * the dialog.
     */
    private fun showContent(contect: String) {
        val builder = AlertDialog.Builder(requireActivity())

        val customTitle = TextView(requireActivity())
        customTitle.text = "请您阅读和同意《授权协议》"
        customTitle.textSize = 16f
        customTitle.setTextColor(Color.BLACK)
        customTitle.gravity = Gravity.CENTER
        customTitle.setTypeface(null, Typeface.BOLD)
        customTitle.setPadding(0, resources.getDimensionPixelSize(R.dimen.title_padding_top), 0, 0)
        builder.setCustomTitle(customTitle)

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

        // Button gravity is set in the show listener because AlertDialog.getButton returns the
        // buttons only once the dialog has been built and shown. The casts assume the button bar
        // lays them out with LinearLayout.LayoutParams.
        dialog.setOnShowListener {
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

            val buttonParams = negativeButton.layoutParams as LinearLayout.LayoutParams
            buttonParams.gravity = Gravity.CENTER
            negativeButton.layoutParams = buttonParams

            val buttonParams2 = positiveButton.layoutParams as LinearLayout.LayoutParams
            buttonParams2.gravity = Gravity.CENTER
            positiveButton.layoutParams = buttonParams2
        }

        val tvAuthAgreement = dialogView.findViewById<TextView>(R.id.tvAuthAgreement)
        tvAuthAgreement.text = Html.fromHtml(contect, Html.FROM_HTML_MODE_COMPACT)
        dialog.show()
    }

    /**
     * Only checks that both fields are non-empty. The 11-character rule is enforced in login(), so
     * the button can be enabled for input that login() will reject.
     */
    private fun updateLoginBtnState() {
        binding.btnLogin.isEnabled = binding.etUser.text.isNotEmpty() && binding.etPassword.text.isNotEmpty()
    }

    /**
     * Both watchers do the same two things: they recompute the button state and show each field's
     * clear icon only while that field has text.
     */
    override fun initListener() {
        super.initListener()
        binding.etUser.addTextChangedListener(object:  TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateLoginBtnState()
                // If the Editable is null, the icon's visibility is left unchanged.
                p0 ?. let {
                   if (it.isNotEmpty()) {
                       binding.ivClearUser.visibility = View.VISIBLE
                   } else {
                       binding.ivClearUser.visibility = View.GONE
                   }
                }
            }
        })
        binding.etPassword.addTextChangedListener(object:  TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                updateLoginBtnState()
                p0 ?. let {
                    if (it.isNotEmpty()) {
                        binding.ivClearPassword.visibility = View.VISIBLE
                    } else {
                        binding.ivClearPassword.visibility = View.GONE
                    }
                }
            }
        })

        // Clearing the text fires afterTextChanged, which hides the clear icon and disables the
        // login button.
        binding.ivClearUser.setOnClickListener() {
            binding.etUser.text?.clear()
        }
        binding.ivClearPassword.setOnClickListener() {
            binding.etPassword.text?.clear()
        }

        // The check compares against the shared PasswordTransformationMethod instance, so any
        // other transformation is treated as the visible state, and the next tap hides the
        // password.
        binding.ivPwdToggle.setOnClickListener() {
            // 切换密码显示和隐藏状态
            if (binding.etPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                // 当前是密码隐藏状态，切换为密码可见状态
                binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.ivPwdToggle.background = resources.getDrawable(R.mipmap.ic_pwd_visible)
            } else {
                // 当前是密码可见状态，切换为密码隐藏状态
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.ivPwdToggle.background = resources.getDrawable(R.mipmap.ic_pwd_gone)
            }
            // 设置光标位置到文本末尾
            val text = binding.etPassword.text
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the current text.
            if (text != null) {
                binding.etPassword.setSelection(text.length)
            }
        }

    }
    /**
     * Saves a LoginItem holding the phone, id, token, password and refresh token to LoginCache,
     * separately from the LoginPrefs writes made in the login callback.
     */
    fun loginSuccess(context: Context,phone: String, id: String, token: String, passwd: String, refreshToken: String) {
        MLog.i("loginSuccess phone :${phone}, id: $id")
        LoginCache.save(context,LoginItem(phone, id, token,passwd,refreshToken));
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = PasswordLoginBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        owlApi = OwlApi(requireActivity())
        binding.btnLogin.setOnClickListener() {
            login()
        }
        val userStore = LoginPrefs.get()
        // Prefills the fields from LoginPrefs; the updateLoginBtnState call at the end of this
        // method makes the button match the prefilled text.
        binding.etUser.setText(userStore.getUsername(requireActivity()))
        binding.etPassword.setText(userStore.getPassword(requireActivity()))
        val content = getString(R.string.privacy_policy_content)
        val first = getString(R.string.privacy_policy_content_first)
        // Span bounds come from the first occurrence of each phrase in the full text. For the text
        // "Read X and Y" with phrases "X" and "Y", the bounds are 5..6 and 11..12. A phrase that
        // is missing gives indexOf -1, and setSpan then throws.
        val firstStart = content.indexOf(first)
        val firstEnd = firstStart + first.length

        val second = getString(R.string.privacy_policy_content_second)
        val secondStart = content.indexOf(second)
        val secondEnd = secondStart + second.length

        val spannableString = SpannableString(content)
        // Tapping fetches the dictionary entry "ServiceAgreement001" and shows its content in a
        // PrivacyDialog with an empty title. A null data or content value produces a toast posted
        // to the main looper.
        val firstAgreement: CustomClickSpan =
            CustomClickSpan(AppUtil.color(this@PasswordLoginFragment,R.color.input_text_color_7866fe)) {
                var request = DictDataRequest("ServiceAgreement001")
                owlApi.requestDictData(request, object : OwlApi.ApiCallback<DictDataResult> {
                    override fun onApiFailure(errorCode: Int, msg: String) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                    override fun onApiResponse(result: DictDataResult) {
                        // 处理正常返回结果
                        val data = result.data
                        if (data != null) {
                            val content = data.content
                            if (content != null) {
                                PrivacyDialog(
                                    requireActivity(), "", content, null
                                ).show()
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(context, "Content is null", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
            }

        // Works the same as the first span, but uses the dictionary key "PrivacyPolicy001".
        val secondAgreement = CustomClickSpan(AppUtil.color(this@PasswordLoginFragment,R.color.input_text_color_7866fe)) {
          var request = DictDataRequest("PrivacyPolicy001")
                owlApi.requestDictData(request, object : OwlApi.ApiCallback<DictDataResult> {
                    override fun onApiFailure(errorCode: Int, msg: String) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onApiResponse(result: DictDataResult) {
                        // 处理正常返回结果
                        val data = result.data
                        if (data != null) {
                            val content = data.content
                            if (content != null) {
                                PrivacyDialog(requireActivity(),
                                    "",content,null
                                ).show()
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    Toast.makeText(
                                        context,
                                        "Content is null",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context, "Data is null", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
        }
        // INCLUSIVE_EXCLUSIVE means text inserted at a span's start would extend it, and text
        // inserted at its end would not; here the text is never edited.
        spannableString.setSpan(
            firstAgreement,
            firstStart,
            firstEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            secondAgreement,
            secondStart,
            secondEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for the TextView to send taps to the ClickableSpans. The
        // transparent highlight removes the pressed-state background.
        binding.tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacyPolicy.highlightColor = Color.TRANSPARENT
        binding.tvPrivacyPolicy.text = spannableString

        // The three links below only notify the listener; the host decides which login screen to
        // show.
        binding.tvCodeLogin.setOnClickListener() {
            loginTypeChangeListener ?. onSwitchToCodeLogin()
        }

        binding.tvRegister.setOnClickListener() {
            loginTypeChangeListener ?. onSwitchToRegisterLogin()
        }

        binding.tvForgotPasswd.setOnClickListener() {
            loginTypeChangeListener ?. onSwitchToForgotPasswd()
        }
        // Syncs the button with the prefilled fields, since it is not known here whether the text
        // watchers existed when setText ran.
        updateLoginBtnState()


    }

    /**
     * Replaces any previous listener. It can be set at any time, and taps made before it is set
     * are ignored.
     */
    fun setOnLoginTypeChangeListener(listener: LoginTypeChangeListener) {
        this.  loginTypeChangeListener = listener
    }
}
