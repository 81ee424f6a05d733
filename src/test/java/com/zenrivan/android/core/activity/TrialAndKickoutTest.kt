/*
 * Covers two member journeys on the main screen. A new member claims the trial card and sees the
 * trial phone appear. A signed-in member who is pushed out over the member WebSocket is sent to
 * the login screen and logged out.
 */
package com.zenrivan.android.core.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiConfig
import api.LoginPrefs
import com.solbelio.android.R
import com.zenrivan.android.ui.detail.ThumbnailFragment
import com.zenrivan.android.ui.detail.waitTicking
import com.zenrivan.android.ui.job.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.TestBackend
import testing.appContext
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class TrialAndKickoutTest {
    @Test
    fun newMemberGetsTheTrialCardAndReceivesTheTrialPhone() {
        // Signs in as a member other than the default one, whose account is offered the trial
        // card.
        signIn("13900000003", "newbie123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.supportFragmentManager.fragments.first { it is ThumbnailFragment }.requireView()
        val cards = root.findViewById<RecyclerView>(R.id.experience_recycler)
        waitTicking { cards.visibility == View.VISIBLE }
        // Measures and lays out the list by hand, since no layout pass runs on its own, so that
        // getChildAt(0) returns the bound card.
        cards.measure(0, 0); cards.layout(0, 0, 1080, 800)
        val card = cards.getChildAt(0)
        assertEquals("恭喜你获得1小时体验卡", card.findViewById<TextView>(R.id.tv_experience_title).text.toString())
        card.findViewById<View>(R.id.add_devices).performClick()
        // The toast shows that the claim went through. The cover list must then hold exactly that
        // one phone.
        waitUntil { ShadowToast.getTextOfLatestToast() == "获取成功" }
        val cover = root.findViewById<RecyclerView>(R.id.thumbnail_recycler)
        waitTicking { cover.adapter!!.itemCount == 1 && cover.visibility == View.VISIBLE }
    }

    @Test
    fun kickOutOverTheMemberSocketLeadsToTheLoginScreen() {
        val id = signIn()
        // Set before the activity is built, so its member socket connects to the test server.
        ApiConfig.memberWsUrl = TestBackend.server.wsUrl() + "/websocket/infra/ws"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val message = "您的账号已在其他设备登录"
        waitUntil {
            // The kick-out is sent again on every poll, because the socket may not be open yet
            // when the first one goes out.
            TestBackend.server.kickOut(id, message)
            shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name
        }
        val login = shadowOf(activity).nextStartedActivity
        assertTrue(login.getBooleanExtra("kickout", false))
        assertEquals(message, login.getStringExtra("content"))
        // The kickout flag and the message reach the login screen as extras, and the stored login
        // is cleared.
        assertFalse(LoginPrefs.getInstance().isLogin(appContext))
    }
}
