/*
 * Tests the settings screen (NewSettingActivity) after sign-in: the cache size display and its
 * clearing, the password management path to the forgot-password screens with their title extras,
 * and logout. Each test builds a fresh activity and polls for asynchronous results with waitUntil.
 */
package com.zenrivan.android.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.LoginPrefs
import com.solbelio.android.R
import com.zenrivan.android.ui.job.login.ForgotPwdCheckActivity
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.mine.backendCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.appContext
import testing.signIn
import testing.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun open() = Robolectric.buildActivity(NewSettingActivity::class.java).setup().get()

    @Test
    fun cacheSizeIsShownAndCleared() {
        signIn()
        // A 3 MiB file in a subdirectory of cacheDir. Seeing "3 MB" shows the size is summed over
        // nested folders and shown in whole MB.
        val junk = File(appContext.cacheDir, "img/junk.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3 * 1024 * 1024)) }
        val activity = open()
        val size = activity.findViewById<TextView>(R.id.tv_cache_size)
        waitUntil { size.text.toString() == "当前缓存：3 MB" }
        activity.findViewById<View>(R.id.tv_clear_cache).performClick()
        // After clearing, the label drops to 0 KB. The checks below show that files are deleted
        // but their folders are kept.
        waitUntil { size.text.toString() == "当前缓存：0 KB" }
        assertFalse(junk.exists())
        assertTrue(junk.parentFile!!.isDirectory)
    }

    @Test
    fun passwordManagementLeadsToTheForgotPasswordScreens() {
        signIn()
        val activity = open()
        activity.findViewById<View>(R.id.rl_change_pwd).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PasswordManagementActivity::class.java.name, next.component!!.className)

        val manage = Robolectric.buildActivity(PasswordManagementActivity::class.java, next).setup().get()
        manage.findViewById<View>(R.id.rl_set_pwd).performClick()
        // The set-password intent is captured only for its title. The class is checked on the
        // change intent, and the two entries are told apart by the "title" extra.
        val set = shadowOf(manage).nextStartedActivity
        manage.findViewById<View>(R.id.rl_change_pwd).performClick()
        val change = shadowOf(manage).nextStartedActivity
        assertEquals(ForgotPwdCheckActivity::class.java.name, change.component!!.className)
        assertEquals(listOf("设置密码", "修改密码"), listOf(set.getStringExtra("title"), change.getStringExtra("title")))
        // Building the check screen from the captured intent proves it starts with that title
        // extra.
        Robolectric.buildActivity(ForgotPwdCheckActivity::class.java, change).setup()
    }

    @Test
    fun logoutEndsTheSessionAndOpensLogin() {
        signIn()
        val activity = open()
        activity.findViewById<View>(R.id.tv_exit_login).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the back stack is cleared and Back
        // cannot return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertFalse(LoginPrefs.getInstance().isLogin(appContext))
        // After logout the member-info call answers code 401, so the session is ended on the
        // server too.
        assertEquals(401, backendCall("GET", "app-api/member/member/currentMemberInfo").getInt("code"))
    }
}
