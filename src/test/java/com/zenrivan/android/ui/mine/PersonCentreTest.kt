/*
 * Walks the personal-info screen for a freshly registered member. The test copies the id, changes
 * the nickname through a dialog, uploads a picked image as the avatar, and finally deletes the
 * account. Registering a new number keeps the seeded members untouched by the deletion. Deletion
 * comes last because it signs the app out and ends the token the final assertion replays.
 */
package com.zenrivan.android.ui.mine

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.mine.activity.PersonInfoActivity
import api.LoginPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.appContext
import testing.signIn
import testing.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersonCentreTest {
    private fun open(): PersonInfoActivity = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()

    @Test
    fun personCentreCopiesIdChangesNicknameAndAvatarThenDeletesAccount() {
        registerMember("13700000021")
        val id = signIn("13700000021", "pass0000")
        val activity = open()
        // The phone number showing is the sign that the member info has loaded.
        waitUntil { activity.findViewById<TextView>(R.id.tv_phone).text.toString() == "13700000021" }

        activity.findViewById<View>(R.id.rl_id_copy).performClick()
        val clip = appContext.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(id.toString(), clip.getItemAt(0).text.toString())

        activity.findViewById<View>(R.id.rl_nickname).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_content).setText("云上小明")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // The nickname dialog's confirm sends the change, and the label updates once the server
        // answers.
        waitUntil { activity.findViewById<TextView>(R.id.tv_nickname).text.toString() == "云上小明" }

        activity.findViewById<View>(R.id.iv_avatar).performClick()
        // Tapping the avatar starts an activity for a result. That request is answered below with
        // a file URI, so no real picker runs.
        val pick = shadowOf(activity).nextStartedActivityForResult
        // Writes 64 bytes counting 0 to 63 into the cache dir, just enough content for an upload.
        val image = File(activity.cacheDir, "picked.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitUntil { ShadowToast.getTextOfLatestToast() == "头像修改成功" }
        // The stored avatar URL carries the member id in its path, which ties the upload to this
        // member.
        assert(backendCall("GET", "app-api/member/member/currentMemberInfo").getJSONObject("data")
            .getJSONArray("avatarList").getJSONObject(0).getString("avatarUrl").contains("/avatar/$id/"))

        // The server kept the nickname: a fresh page shows it.
        val token = LoginPrefs.getInstance().getToken(appContext)
        // A second, fresh screen loads its data from the server, so the nickname it shows is the
        // one the server kept.
        val again = open()
        waitUntil { again.findViewById<TextView>(R.id.tv_nickname).text.toString() == "云上小明" }

        again.findViewById<View>(R.id.rl_delete_account).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Deletion sends the user to the login screen; peek leaves that intent in the queue.
        waitUntil { shadowOf(again).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertFalse(LoginPrefs.getInstance().isLogin(appContext))
        // The old token is answered with code 401 once the account has been deleted.
        assertEquals(401, backendCall("GET", "app-api/member/member/currentMemberInfo", token = token).getInt("code"))
    }
}
