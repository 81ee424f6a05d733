/*
 * Password management screen with two entries, setting a password and changing one. Both open
 * ForgotPwdCheckActivity and differ only in the "title" extra they pass. A back button closes the
 * screen.
 */
package com.zenrivan.android.ui.settings

import android.content.Intent
import android.os.Bundle
import api.ApiClient
import app.binding.ActivityPasswordManagementBinding
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.job.login.ForgotPwdCheckActivity

class PasswordManagementActivity : AutoSizeActivity() {
    private lateinit var binding: ActivityPasswordManagementBinding
    private lateinit var owlApi: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        owlApi = ApiClient(this)

        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 设置密码
        binding.rlSetPwd.setOnClickListener {
            val intent = Intent(this, ForgotPwdCheckActivity::class.java)
            // The extra carries the already localized string rather than a resource id, so the
            // target shows it as it is.
            intent.putExtra("title",getString(R.string.str_set_password))
            startActivity(intent)
        }

        // 修改密码
        binding.rlChangePwd.setOnClickListener {
            val intent = Intent(this, ForgotPwdCheckActivity::class.java)
            intent.putExtra("title",getString(R.string.str_update_password))
            startActivity(intent)
        }
    }
}
