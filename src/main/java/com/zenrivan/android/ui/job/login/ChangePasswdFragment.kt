/*
 * Lets the user enter a new password twice, checks both entries on the device, and sends them with
 * the phone, SMS code and uuid saved in LoginPrefs. etUser and etPassword hold the first and
 * second entry. Their text watchers call updateResetBtnState to enable the confirm button and hide
 * error hints, while changePasswd shows errors and sends the request. onViewCreated must create
 * owlApi before the confirm button can trigger changePasswd. On success the hosting activity is
 * finished, and for the change-password title the login state is also cleared and LoginActivity
 * restarted in a new task.
 */
package com.zenrivan.android.ui.job.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.solbelio.android.R
import com.zenrivan.android.api.model.login.ChangePasswdRequest
import com.zenrivan.android.api.model.login.ChangePasswdResult
import com.zenrivan.android.ui.base.BaseFragment

import databinding.ChangePasswdBinding

import api.ApiClient as OwlApi
import api.LoginPrefs

import unnamed.LoginTypeChangeListener

/**
 * title is shown in tvTitle and also picks the success path: only the change-password title logs
 * the user out, while the default title just closes the activity.
 */
class ChangePasswdFragment(private val title : String = "忘记密码") : BaseFragment() {
    private lateinit var loginTypeChangeListener: LoginTypeChangeListener
    private lateinit var binding: ChangePasswdBinding
    private lateinit var owlApi : OwlApi

    // 传入的监听器不会被保存
    fun setOnLoginTypeChangeListener(listener: LoginTypeChangeListener) {
    }

    /*
     * 校验两次输入的密码并提交修改
     */
    private fun changePasswd() {
        // Despite the names, etUser holds the new password and etPassword holds its confirmation.
        val password = binding.etUser.text.toString()
        val password2 = binding.etPassword.text.toString()
        val isValidPassword = RegisterLoginFragment.PasswordValidator.isPasswordValidNew(password)
        val isValidPassword2 = RegisterLoginFragment.PasswordValidator.isPasswordValidNew(password2)
        // Both fields are checked before any return, so a single tap gives each invalid field its
        // own hint and error background.
        if (isValidPassword == false) {
            binding.tvUserError.setText("输入8-20位数字和字母组合")
            binding?.tvUserError?.setVisibility(View.VISIBLE)
            binding?.etUser?.setBackground(resources.getDrawable(R.drawable.bg_item_title_error))
        }
        if (isValidPassword2 == false) {
            binding.tvPasswordError.setText("输入8-20位数字和字母组合")
            binding?.tvPasswordError?.setVisibility(View.VISIBLE)
            binding?.etPassword?.setBackground(resources.getDrawable(R.drawable.bg_item_title_error))
        }
        // Submission stops after any invalid entry, and the hints stay until updateResetBtnState
        // sees that field become valid.
        if (isValidPassword == false || isValidPassword2 == false) {
            Toast.makeText(requireActivity(), " 密码设置不合法", Toast.LENGTH_SHORT).show()
            return
        }
        // Matching is checked only after both entries pass validation; for example "abc12345" and
        // "abc12346" both pass, then fail here and mark both fields.
        if (password != password2) {
            binding?.etUser?.setBackground(resources.getDrawable(R.drawable.bg_item_title_error))
            binding?.etPassword?.setBackground(resources.getDrawable(R.drawable.bg_item_title_error))
            Toast.makeText(requireActivity(), " 两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show()
            return;
        }
        if (!(password.length > 0 && password2.length > 0)) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "密码输入为空", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (password != password2) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "密码输入不相同", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // The request takes the phone, SMS code and uuid read from LoginPrefs, plus the new
        // password.
        val phone = LoginPrefs.instance.readChangePhone(requireActivity())
        val checkCodeNum = LoginPrefs.instance.readSmsCod(requireActivity())
        val uuid = LoginPrefs.instance.readChangeUuid(requireActivity())
        // Arguments are in the order phone, SMS code, uuid, new password; the confirmation is not
        // sent, because it equals password at this point.
        val passwdRequest = ChangePasswdRequest(phone, checkCodeNum, uuid, password)
        owlApi.changePassword(passwdRequest, object : OwlApi.ApiCallback<ChangePasswdResult> {
            override fun onApiFailure(code: Int, message: String?) {
                // The callback can arrive after the fragment is detached, when requireActivity
                // would throw, so the toast is skipped in that case.
                if (!this@ChangePasswdFragment.isAdded) return
                Toast.makeText(this@ChangePasswdFragment.requireActivity(), message, Toast.LENGTH_SHORT).show()
            }

            override fun onApiResponse(response: ChangePasswdResult) {
                if (!this@ChangePasswdFragment.isAdded) return
                Toast.makeText(this@ChangePasswdFragment.requireActivity(), "密码修改成功", Toast.LENGTH_SHORT).show()
                // Only the change-password flow forces a new login: the logged-in flag is cleared,
                // and NEW_TASK with CLEAR_TASK removes the existing activities before
                // LoginActivity starts with kickout set to false.
                if(title == "修改密码"){
                    LoginPrefs.instance.setLoggedIn(requireActivity(), false)
                    val intent = Intent(requireActivity(), LoginActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("kickout", false);
                    startActivity(intent)
                }

                // Runs in both flows; in the change-password flow LoginActivity has already been
                // started by this point.
                requireActivity().finish()
            }
        })
    }
    /*
     * 根据输入的账号密码更新按钮状态
     */
    private fun updateResetBtnState() {
        // Confirm is enabled as soon as both fields have text, even if that text is invalid;
        // validity is checked only when the button is tapped.
        val isEnabled = binding.etUser.getText().length > 0 && binding.etPassword.getText().length > 0
        binding.btnConfirm.isEnabled = isEnabled

        val password = binding.etUser.text.toString()
        val password2 = binding.etPassword.text.toString()
        val isValidPassword = RegisterLoginFragment.PasswordValidator.isPasswordValidNew(password)
        val isValidPassword2 = RegisterLoginFragment.PasswordValidator.isPasswordValidNew(password2)
        // Hints are only hidden here, never shown; changePasswd is what shows them.
        if(isValidPassword ==true){
            binding?.tvUserError?.setVisibility(View.GONE)
        }
        if(isValidPassword2 ==true){
            binding?.tvPasswordError?.setVisibility(View.GONE)
        }
        // The normal backgrounds come back only when both validity results agree. If one field is
        // valid and the other is not, the error backgrounds set by changePasswd stay.
        if(isValidPassword == isValidPassword2) {
            binding?.etUser?.setBackground(resources.getDrawable(R.drawable.bg_item_title))
            binding?.etPassword?.setBackground(resources.getDrawable(R.drawable.bg_item_title))
        }
    }

    override fun initListener() {
        super.initListener()
        binding.etUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Runs after every edit, including a clear from btnClearUser, so the button state and
            // hints follow the text.
            override fun afterTextChanged(editable: Editable?) {
                // 根据账号和密码框是否有内容更新重置按钮的状态
                updateResetBtnState()

                // 根据账号框是否有内容控制btnClearUser的显示状态
                if (editable != null) {
                    // The clear button is shown only while the field has text.
                    if (editable.length > 0) {
                        binding?.btnClearUser?.setVisibility(View.VISIBLE)
                    } else {
                        binding?.btnClearUser?.setVisibility(View.GONE)
                    }
                }
            }
        })

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // 空实现
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // 空实现
            }

            override fun afterTextChanged(editable: Editable?) {
                // 根据账号和密码框是否有内容更新重置按钮的状态
                updateResetBtnState()

                // 根据密码框是否有内容控制btnClearPassword的显示状态
                if (editable != null) {
                    if (editable.length > 0) {
                        binding?.btnClearPassword?.setVisibility(View.VISIBLE)
                    } else {
                        binding?.btnClearPassword?.setVisibility(View.GONE)
                    }
                }
            }
        })

        binding.btnClearUser.setOnClickListener {
            // 清除账号框内容
            binding?.etUser?.text?.clear()
        }

        binding.btnClearPassword.setOnClickListener {
            // 清除密码框内容
            binding?.etPassword?.text?.clear()
        }
        binding.ivToggleUser.setOnClickListener {
            // Compares against the shared PasswordTransformationMethod instance; any other method
            // counts as visible, so a tap then masks the field.
            if (binding.etUser.transformationMethod == PasswordTransformationMethod.getInstance()) {
                // 显示密码
                binding?.etUser?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding?.ivToggleUser?.setBackground(resources.getDrawable(R.mipmap.ic_pwd_visible))
            } else {
                // 隐藏密码
                binding?.etUser?.transformationMethod = PasswordTransformationMethod.getInstance()
                binding?.ivToggleUser?.setBackground(resources.getDrawable(R.mipmap.ic_pwd_gone))
            }

            // 设置光标位置到文本末尾
            val text = binding?.etUser?.text
            // Moves the cursor to the end after the transformation changes, for example to
            // position 8 for an 8-character entry.
            text?.let { binding?.etUser?.setSelection(it.length) }
        }

       // Same toggle as ivToggleUser, applied to the confirmation field.
       binding.ivTogglePassword.setOnClickListener {
            if (binding.etPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                // 显示密码
                binding?.etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding?.ivTogglePassword?.setBackground(resources.getDrawable(R.mipmap.ic_pwd_visible))
            } else {
                // 隐藏密码
                binding?.etPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
                binding?.ivTogglePassword?.setBackground(resources.getDrawable(R.mipmap.ic_pwd_gone))
            }
            // 设置光标位置到文本末尾
            val text = binding?.etPassword?.text
            text?.let { binding?.etPassword?.setSelection(it.length) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = ChangePasswdBinding.inflate(inflater, container, false)
        // The title is set at inflation time, so it always comes from the constructor argument.
        binding?.tvTitle?.setText(title)
        return binding?.getRoot();
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // owlApi is lateinit and is built here, before the confirm listener exists, so
        // changePasswd always finds it set.
        owlApi = OwlApi(requireActivity())
        binding?.btnConfirm?.setOnClickListener {
            changePasswd()
        }

        binding?.btnBack?.setOnClickListener {
            // Back closes the whole hosting activity, not only this fragment.
            requireActivity().finish()
        }
        // Runs once before any typing so the confirm button matches the fields' current text; it
        // is disabled while either field is empty.
        updateResetBtnState()
    }
}
