/*
 * Hosts ChangePasswdFragment in fragment_container and passes the optional "title" intent extra on
 * as the fragment's title. AutoSize custom fragment adaptation is switched on before the fragment
 * is added.
 */
package com.zenrivan.android.ui.job.login

import android.os.Bundle

import androidx.fragment.app.FragmentTransaction

import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity

import me.jessyan.autosize.AutoSizeConfig

class ChangePasswordActivity : AutoSizeActivity() {
    private lateinit var changePasswdFragment : ChangePasswdFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        AutoSizeConfig.getInstance().setCustomFragment(true)

        val title = intent.getStringExtra("title")
        // A missing or empty extra falls back to the fragment's default title, so a successful
        // change only closes this activity.
        if (title.isNullOrEmpty()) {
            changePasswdFragment = ChangePasswdFragment()
        }else{
            changePasswdFragment = ChangePasswdFragment(title)
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, changePasswdFragment).commit()
    }
}
