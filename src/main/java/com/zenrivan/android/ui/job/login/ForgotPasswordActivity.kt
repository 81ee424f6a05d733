/*
 * Hosts ForgotPasswdFragment in the login layout with AutoSize custom-fragment adaptation turned
 * on. It forwards the launching intent's "title" extra to the fragment when one is present.
 */
package com.zenrivan.android.ui.job.login

import android.os.Bundle

import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity

import me.jessyan.autosize.AutoSizeConfig

class ForgotPasswordActivity : AutoSizeActivity() {
    private lateinit var forgotPasswdFragment: ForgotPasswdFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        AutoSizeConfig.getInstance().setCustomFragment(true)
        // A missing or empty extra falls back to the fragment's default title.
        var title = intent.getStringExtra("title")
        forgotPasswdFragment =
            if (title.isNullOrEmpty()) ForgotPasswdFragment() else ForgotPasswdFragment(title)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, forgotPasswdFragment).commit()
    }


}
