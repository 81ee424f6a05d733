package com.zenrivan.android.core.activity

import android.content.Intent
import android.os.Bundle
import api.ApiClient
import api.LoginPrefs
import app.binding.SplashBinding
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.ui.base.BaseActivity
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.job.login.PrivacyAgreeDialog

/**
 * The launcher. On the first run it asks for the privacy consent: agreeing is remembered and starts
 * the outside services, refusing closes the app. Then it opens the main screen for a signed-in
 * member, else the login screen.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SplashBinding.inflate(layoutInflater).root)
        if (LoginPrefs.getInstance().isFirstLogin(this)) {
            PrivacyAgreeDialog(this, ApiClient(this), object : ConfirmListener {
                override fun confirm() {
                    LoginPrefs.getInstance().setFirstLogin(this@SplashActivity, false)
                    (application as OwlApplication).initServices()
                    next()
                }

                override fun cancel() {
                    finish()
                }
            }).show()
        } else {
            next()
        }
    }

    private fun next() {
        val target = if (LoginPrefs.getInstance().isLogin(this) == true) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, target))
        finish()
    }
}
