/*
 * Tests the mine tab of the main screen: its member fields compared with the server's member info,
 * the id copy button, the screen each entry opens, and the unread-message dot. mineTab opens the
 * main screen, moves to the third page, and waits until the member's phone number shows; the tests
 * treat that as the sign that the member data has loaded. opens taps a view and returns the intent
 * the activity started. In the second test, a message is created before the tab opens. All
 * messages are then marked read on the server before the message screen's result comes back.
 */
package com.zenrivan.android.ui.mine

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.core.activity.AuthManageActivity
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.ui.agreement.UrlActivity
import com.zenrivan.android.ui.contract.ContractIcActivity
import com.zenrivan.android.ui.exchange.ExchangeCodeActivity
import com.zenrivan.android.ui.group.GroupManageActivity
import com.zenrivan.android.ui.mine.activity.FeedBackActivity
import com.zenrivan.android.ui.mine.activity.PersonInfoActivity
import com.zenrivan.android.ui.mine.history.HistoryProductListActivity
import com.zenrivan.android.ui.mine.message.MessageActivity
import com.zenrivan.android.ui.mine.point.MemberPointsActivity
import com.zenrivan.android.ui.pay.CloudRenewActivity
import com.zenrivan.android.ui.settings.NewSettingActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.appContext
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    /** The main screen on its third tab, the mine tab, once the member info has arrived. */
    private fun mineTab(phone: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page index 2 is the third page, counting from zero.
        activity.changeFragmentListener.moveTo(2)
        // The ?. turns a missing view into the text "null", so the poll keeps going until the
        // tab's views exist.
        waitUntil { activity.findViewById<TextView>(R.id.phone_number)?.text.toString() == phone }
        return activity
    }

    private fun opens(activity: MainActivity, viewId: Int): android.content.Intent {
        activity.findViewById<View>(viewId).performClick()
        // nextStartedActivity takes the intent out of the shadow's queue. Each call therefore sees
        // only what its own click started, or null if nothing was started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun mineTabShowsTheMemberAndLeadsToEachScreen() {
        val id = signIn()
        // The member info is read from the server first, so the expected texts come from the same
        // data the tab displays.
        val info = backendCall("GET", "app-api/member/member/currentMemberInfo").getJSONObject("data")
        val activity = mineTab("13800000001")
        fun text(viewId: Int) = activity.findViewById<TextView>(viewId).text.toString()
        assertEquals("ID：$id", text(R.id.mine_id))
        assertEquals(info.getString("memberStageName"), text(R.id.tv_vip_stage))
        assertEquals("积分：${info.getInt("integralTotal")}", text(R.id.tv_points))
        assertEquals("折扣：${info.getInt("discountGranularity")}", text(R.id.tv_discount))
        // The customer-service account arrives by a separate request, so it is awaited instead of
        // asserted at once.
        waitUntil { text(R.id.tv_qq_copy) == "zr-kefu01" }

        activity.findViewById<View>(R.id.iv_id_copy).performClick()
        // The copy button puts only the bare id on the clipboard, without the label that mine_id
        // shows.
        assertEquals(id.toString(), appContext.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        val targets = listOf(
            R.id.renewal_cloud_phone to CloudRenewActivity::class.java, R.id.feed_cloud_phone to HistoryProductListActivity::class.java,
            R.id.file_upload to ExchangeCodeActivity::class.java, R.id.auth_manage to AuthManageActivity::class.java,
            R.id.contract_ic to FeedBackActivity::class.java, R.id.group_manage to GroupManageActivity::class.java,
            R.id.back_station to UrlActivity::class.java, R.id.mine_person_centor to PersonInfoActivity::class.java,
            R.id.icon_head to PersonInfoActivity::class.java, R.id.mine_setting to NewSettingActivity::class.java)
        // Each entry is tapped in turn, and only the started class name is checked. The two
        // entries that also pass extras are checked separately below.
        for ((viewId, target) in targets) assertEquals(target.name, opens(activity, viewId).component!!.className)
        val points = opens(activity, R.id.ll_member_points)
        assertEquals(MemberPointsActivity::class.java.name, points.component!!.className)
        // The points screen receives the points total as an extra. The default of -1 makes a
        // missing extra fail the comparison.
        assertEquals(info.getInt("integralTotal"), points.getIntExtra("integralTotal", -1))
        val big = opens(activity, R.id.big_customer)
        assertEquals(ContractIcActivity::class.java.name, big.component!!.className)
        assertEquals(true, big.getBooleanExtra("isBigCustomer", false))

        activity.findViewById<View>(R.id.ll_transfer).performClick()
        // This entry starts nothing and only shows the not-supported toast.
        assertEquals(appContext.getString(R.string.str_not_supported), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.buy_cloud_phone).performClick()
        // The buy entry switches the main pager to its second page instead of starting an
        // activity.
        waitUntil { activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager)?.currentItem == 1 }
    }

    @Test
    fun unreadDotFollowsTheServerWhenMessagesReturn() {
        registerMember("13700000081")
        signIn("13700000081", "pass0000")
        // Claiming the new-member phone gives this fresh member one unread message, which turns
        // the dot on.
        backendCall("POST", "app-api/trade/phone/new-member-receive", JSONObject())
        val activity = mineTab("13700000081")
        val dot = activity.findViewById<View>(R.id.unread)
        waitUntil { dot.visibility == View.VISIBLE }

        val messages = opens(activity, R.id.msg_info)
        assertEquals(MessageActivity::class.java.name, messages.component!!.className)
        backendCall("POST", "app-api/system/notify-message/update-all-read", JSONObject())
        // Answers the message screen with a cancelled result. The tab then reads the unread count
        // again, and the server now reports none.
        shadowOf(activity).receiveResult(messages, Activity.RESULT_CANCELED, null)
        waitUntil { dot.visibility == View.GONE }
    }
}
