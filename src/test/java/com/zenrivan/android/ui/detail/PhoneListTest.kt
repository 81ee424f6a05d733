/*
 * Checks the main screen's phone list: loading and its total count, pull-to-refresh, the empty
 * state of an account with no phones, the view-mode switch, paging by pull-up, the sort sheet and
 * live status. open builds a fresh MainActivity and returns the view of its ThumbnailFragment
 * without waiting for anything. Calling open a second time in a test starts another activity,
 * which is how the tests show that view mode and sort survive a restart. Counts come from the
 * default member's seven phones, except where addPhones adds 100 more.
 */
package com.zenrivan.android.ui.detail

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.solbelio.android.R
import com.zenrivan.android.core.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.appContext
import testing.pullUp
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PhoneListTest {
    /**
     * Callers must wait for the list themselves, since the data loads asynchronously after setup.
     */
    private fun open(): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.first { it is ThumbnailFragment }
        return activity to fragment.requireView()
    }

    @Test
    fun listLoadsCountsAndRefreshes() {
        signIn()
        val (_, root) = open()
        val total = root.findViewById<TextView>(R.id.tv_total_cloud_num)
        val cover = root.findViewById<RecyclerView>(R.id.thumbnail_recycler)
        // The total line is compared with str_all_phone formatted with 7, so the wording comes
        // from resources.
        waitUntil { total.text.toString() == root.context.getString(R.string.str_all_phone, 7) }
        assertEquals(View.VISIBLE, cover.visibility)
        assertEquals(7, cover.adapter!!.itemCount)

        // A pull to refresh reloads the list and ends the refresh.
        val refresh = root.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // The refreshing state can last less than one tick on a busy machine; the finish state that
        // follows it shows for the header's finish delay.
        refresh.autoRefresh()
        // The flag latches once Refreshing or RefreshFinish has been seen, so a refresh that
        // passes between two polls is still counted.
        var reloaded = false
        waitTicking {
            reloaded = reloaded || refresh.state == RefreshState.Refreshing || refresh.state == RefreshState.RefreshFinish
            // The wait only finishes when a refresh was seen, the layout is back to None and the
            // list still holds all seven phones.
            reloaded && refresh.state == RefreshState.None && cover.adapter!!.itemCount == 7
        }
    }

    @Test
    fun withoutPhonesTheAddDevicePageLeadsToTheBuyTab() {
        // This member has no phones, so the list shows ll_no_cloud instead of covers.
        signIn("13900000003", "newbie123")
        val (activity, root) = open()
        waitUntil { root.findViewById<View>(R.id.ll_no_cloud).visibility == View.VISIBLE }
        root.findViewById<View>(R.id.add_devices).performClick()
        // Page 1 of the main ViewPager2 is the buy tab this button leads to.
        waitUntil { activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 1 }
    }

    /**
     * index is the row position in the latest popup, laid out to 600×2000 px so that the row
     * exists to be clicked.
     */
    private fun pickFromPopup(index: Int) {
        val popup = shadowOf(appContext as android.app.Application).latestPopupWindow
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recycler_list)
        list.measure(0, 0); list.layout(0, 0, 600, 2000)
        list.getChildAt(index).performClick()
    }

    @Test
    fun viewModeIsSwitchedAndRemembered() {
        signIn()
        val (_, root) = open()
        waitUntil { root.findViewById<RecyclerView>(R.id.thumbnail_recycler).adapter!!.itemCount == 7 }
        // The order matches the popup rows: picking row 2 shows four_view_recycler.
        val modes = listOf(R.id.thumbnail_recycler, R.id.list_view_recycler, R.id.four_view_recycler, R.id.nine_list_view_recycler)
        for (mode in listOf(1, 2, 3)) {
            root.findViewById<View>(R.id.mode_select_first_second_rl).performClick()
            pickFromPopup(mode)
            // For mode 2 the expected visibilities are GONE, GONE, VISIBLE, GONE, so exactly one
            // list shows at a time.
            assertEquals(modes.map { if (it == modes[mode]) View.VISIBLE else View.GONE }, modes.map { root.findViewById<View>(it).visibility })
        }
        // The 3-column mode is what the next start shows.
        val (_, again) = open()
        waitUntil { again.findViewById<RecyclerView>(R.id.nine_list_view_recycler).adapter!!.itemCount == 7 }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.nine_list_view_recycler).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.thumbnail_recycler).visibility)
    }

    @Test
    fun pullingUpAtTheEndLoadsTheNextPage() {
        // 107 phones: a page of 100, then a short last page.
        addPhones(signIn(), 100)
        val (_, root) = open()
        root.findViewById<View>(R.id.mode_select_first_second_rl).performClick()
        pickFromPopup(1)
        // List mode is picked first, because listNames reads that adapter.
        waitUntil { listNames(root).size == 100 }
        assertEquals(root.context.getString(R.string.str_all_phone, 107), root.findViewById<TextView>(R.id.tv_total_cloud_num).text.toString())

        // The user scrolls to the end of the list and pulls it up from its bottom edge.
        root.findViewById<RecyclerView>(R.id.list_view_recycler).scrollToPosition(99)
        shadowOf(Looper.getMainLooper()).idle()
        pullUp(root.findViewById<SmartRefreshLayout>(R.id.refresh_layout))
        waitTicking { listNames(root).size == 107 }
        // 107 distinct names shows the second page adds only new phones, with no repeats of the
        // first.
        assertEquals(107, listNames(root).toSet().size)
    }

    @Test
    fun sortIsChosenFromTheSheetAndRemembered() {
        signIn()
        val (activity, root) = open()
        waitUntil { listNames(root).size == 7 }
        // The sheet is a fragment tagged "dialog"; the wait until it has a view comes before its
        // rows are laid out and clicked.
        fun sortBy(index: Int) {
            root.findViewById<View>(R.id.tv_sort_type).performClick()
            waitUntil { activity.supportFragmentManager.findFragmentByTag("dialog")?.view != null }
            val sheet = activity.supportFragmentManager.findFragmentByTag("dialog")!!.requireView()
            val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            list.getChildAt(index).performClick()
        }
        // Row 4 sorts by name ascending; sortedBy on nullable names puts null names first.
        sortBy(4)
        waitTicking { listNames(root).size == 7 && listNames(root) == listNames(root).sortedBy { it } }
        assertEquals(activity.getString(R.string.str_sort5), root.findViewById<TextView>(R.id.tv_sort_type).text.toString())
        val ascending = listNames(root)
        sortBy(5)
        // Row 5 gives the exact reverse of the ascending order.
        waitTicking { listNames(root) == ascending.reversed() }
        assertEquals(activity.getString(R.string.str_sort6), root.findViewById<TextView>(R.id.tv_sort_type).text.toString())
        // The next start keeps the sort.
        val (_, again) = open()
        waitUntil { listNames(again) == ascending.reversed() }
    }

    @Test
    fun liveStatusFollowsTheServer() {
        signIn()
        val (activity, root) = open()
        waitUntil { listNames(root).size == 7 }
        // The cast gives direct access to queryCloudState, so the test runs one status round
        // itself instead of waiting for the 8 s timer.
        val fragment = activity.supportFragmentManager.fragments.first { it is ThumbnailFragment } as ThumbnailFragment
        fun status(name: String) =
            (root.findViewById<SwipeRecyclerView>(R.id.list_view_recycler).originAdapter as CloudListAdapter).dataList.first { it.phoneAlias == name }.businessStatus
        assertEquals("1", status("云机-01"))
        // 云机-01 restarts (from elsewhere); the next status round (the 8 s timer's task) shows it.
        com.zenrivan.android.ui.mine.backendCall("POST", "app-api/infra/cacloud/reboot-instance",
            org.json.JSONObject().put("instanceIds", org.json.JSONArray().put("730001")))
        fragment.queryCloudState()
        // The status moves from "1" to "2", the restarting status.
        waitUntil { status("云机-01") == "2" }
    }
}
