/*
 * Hosts the settings screen. onCreate hides the action bar and places a FragmentSetting in the
 * container, passing it this activity and the client. The ISettingEvent overrides handle logout
 * and back: onExit confirms and then logs out, and ivBack closes the screen. Being abstract, the
 * class is only used through subclasses.
 */
package com.zenrivan.android.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.solbelio.android.R
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.mine.IMemberEvent
import api.ApiClient as OwlApi
import api.LoginPrefs

abstract class SettingsActivity() : AutoSizeActivity(), ISettingEvent, IMemberEvent {
    /**
     * Created at construction with the activity as its argument, then handed to the fragment so
     * both use one client.
     */
    val owlApi = OwlApi(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        val actionBar = supportActionBar
        actionBar?.hide()

        val fragment = FragmentSetting(this, owlApi)
        // replace leaves only this fragment in the container, and it runs on every onCreate,
        // including after recreation.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_activity_fragment, fragment)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Confirming clears the
     * login flag in LoginPrefs before finishing and opening MainActivity, so the main screen
     * starts in the logged-out state.
     */
    override fun onExit() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage("确定要退出登录吗？")
            .setTitle("退出登录")
            .setCancelable(false)
            .setPositiveButton("确定") { dialog: DialogInterface?, id: Int ->
                LoginPrefs.getInstance().setIsLogin(this@SettingsActivity, false)
                finish()
                startActivity(
                    Intent(
                        this@SettingsActivity,
                        MainActivity::class.java
                    )
                )
            }
            .setNegativeButton("取消") { dialog: DialogInterface, id: Int ->
                dialog.cancel()
            }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    override fun ivBack() {
        finish()
    }
}
