/*
 * Checks the feedback form's local validation one rule at a time through the toast each rule
 * shows. It then submits a valid entry and reads that entry back from the server's feedback page.
 * The prompt helper overwrites both fields, taps submit and returns the newest toast. A case that
 * raised no new toast would therefore return the previous toast's text.
 */
package com.zenrivan.android.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.ui.mine.activity.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class FeedBackTest {
    @Test
    fun feedbackIsCheckedThenStoredOnTheServer() {
        signIn("13800000002", "pass5678")
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val title = activity.findViewById<EditText>(R.id.feed_first)
        val content = activity.findViewById<EditText>(R.id.feed_second)
        val submit = activity.findViewById<View>(R.id.do_feed_back)
        // Sets both fields on each call, so every case starts from exactly the text it passes in.
        fun prompt(t: String, c: String): String? {
            title.setText(t); content.setText(c); submit.performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("请输入标题", prompt("", "内容"))
        // 51 characters is one over the title's cap of 50. Exactly 50 passes the title check, so
        // the next case fails only on the empty content.
        assertEquals("标题不能超过50个字", prompt("题".repeat(51), "内容"))
        assertEquals("请输入你要描述的内容", prompt("题".repeat(50), ""))
        // Back within 50 characters, the title is no longer red.
        assertNotEquals(Color.RED, title.currentTextColor)
        assertEquals("描述内容不能超过300个字", prompt("标题", "字".repeat(301)))
        // The counter shows the title's length against its cap; 标题 has two characters, hence 2/50.
        assertEquals("请输入标题(2/50)", activity.findViewById<TextView>(R.id.charCountTitle).text.toString())

        // Content of exactly 300 characters, the cap, is accepted.
        prompt("无法连接", "字".repeat(300))
        // A successful submission finishes the screen, and only after that is the success toast
        // read.
        waitUntil { activity.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        // Takes the first entry of the first page as the entry just stored.
        val stored = backendCall("GET", "app-api/system/user-feedback/page").getJSONObject("data").getJSONArray("list").getJSONObject(0)
        assertEquals("无法连接", stored.getString("feedbackTitle"))
        assertEquals(300, stored.getString("feedbackContent").length)
    }
}
