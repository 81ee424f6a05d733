/*
 * Tests the message centre for a member who has exactly one unread message, created by claiming
 * the new-member phone. Each test registers its own phone number, so the two tests never share
 * messages. Each test checks the read state in two places: the row's unread mark and the server's
 * unread count.
 */
package com.zenrivan.android.ui.mine.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.ui.mine.backendCall
import com.zenrivan.android.ui.mine.registerMember
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MessageCentreTest {
    /** A fresh member who claimed the trial phone has one unread message about it. */
    private fun openWithOneUnread(phone: String): RecyclerView {
        registerMember(phone)
        signIn(phone, "pass0000")
        backendCall("POST", "app-api/trade/phone/new-member-receive", org.json.JSONObject())
        // Confirms the setup before the screen opens, so a later count of zero shows that the
        // screen marked the message read.
        assertEquals(1, unread())
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.message_rec)
        // Waits for both the adapter and a laid-out child, because the tests use the row view
        // directly.
        waitUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        return list
    }

    /**
     * Asks the server, with the member's token, how many messages are still unread.
     */
    private fun unread() = backendCall("GET", "app-api/system/notify-message/get-unread-count").getInt("data")

    @Test
    fun tappingAMessageExpandsItAndMarksItRead() {
        val row = openWithOneUnread("13700000061").getChildAt(0)
        assertEquals("体验云机已到账", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_read_status).visibility)
        row.findViewById<View>(R.id.rl_message_item).performClick()
        // Tapping a row expands its content to 20 lines straight away; the read mark is cleared
        // only after the server call returns.
        assertEquals(20, row.findViewById<TextView>(R.id.tv_content).maxLines)
        waitUntil { row.findViewById<View>(R.id.iv_read_status).visibility == View.GONE }
        assertEquals(0, unread())
    }

    @Test
    fun readAllMarksEveryMessageAndReloads() {
        val list = openWithOneUnread("13700000062")
        val root = list.rootView
        // The read-all button sits outside the list, so it is found through the list's root view.
        root.findViewById<View>(R.id.tv_read_all).performClick()
        // Read-all reloads the list. The wait holds until the single reloaded row shows no unread
        // mark.
        waitUntil { list.childCount == 1 && list.getChildAt(0).findViewById<View>(R.id.iv_read_status).visibility == View.GONE }
        assertEquals(0, unread())
    }
}
