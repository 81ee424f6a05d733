/*
 * Drives the 3-column phone grid under Robolectric to check what tapping a phone card does against
 * the test backend. The first test points the cloud host at a freshly started CaCloudServer and
 * taps two cards. A ready phone opens PlayActivity with its id. A phone rebooted through a backend
 * call in the meantime is refused with a CloudExceptionDialog. The second test writes phone
 * statuses into the backend before the grid loads, so each tapped card answers with a toast for
 * its status, and then retries a failed migration from its dialog.
 */
package com.zenrivan.android.ui.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zenrivan.android.ui.dialog.CheckCloudDialog
import com.zenrivan.android.ui.dialog.CloudExceptionDialog
import com.zenrivan.android.ui.mine.backendCall
import com.zenrivan.android.ui.play.PlayActivity
import api.ApiConfig
import org.json.JSONArray
import streaming.CaCloudServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class EnterPhoneTest {
    @Test
    fun tapChecksThenPlaysAndAFailedCheckExplainsWhy() {
        signIn()
        // The host is set before openGrid, so the check that runs after a tap goes to the server
        // that was just started.
        ApiConfig.caCloudHost = CaCloudServer.start().host()
        val (activity, root) = openGrid()
        val grid = root.findViewById<RecyclerView>(R.id.nine_list_view_recycler)

        card(grid, "云机-02").findViewById<View>(R.id.cphIcon).performClick()
        // peekNextStartedActivity leaves the intent in place, so polling does not use it up;
        // nextStartedActivity on the next line then takes it.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == PlayActivity::class.java.name }
        // PHONE_ID carries the phone id as a string; 云机-02 is phone 102, the same numbering
        // setPhoneStatus uses in the second test.
        assertEquals("102", shadowOf(activity).nextStartedActivity.getStringExtra("PHONE_ID"))

        // Another device restarts 云机-01 meanwhile: the check refuses and says why.
        backendCall("POST", "app-api/infra/cacloud/reboot-instance", JSONObject().put("instanceIds", JSONArray().put("730001")))
        card(grid, "云机-01").findViewById<View>(R.id.cphIcon).performClick()
        // The dialog only appears once the check's response comes back, so the test waits instead
        // of looking it up at once.
        waitUntil { ShadowDialog.getLatestDialog() is CloudExceptionDialog }
        val reason = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString()
        // The lazy message prints the dialog text when the check fails; Kotlin's assert only runs
        // when JVM assertions are enabled.
        assert(reason.contains("不能进入")) { reason }
    }

    @Test
    fun busyPhonesSayWhyAndAFailedMigrationIsRetriedFromItsDialog() {
        signIn()
        // Statuses are written before openGrid, so the first list load already carries them and no
        // refresh is needed.
        setPhoneStatus(101, "2")    // 云机-01 restarting
        setPhoneStatus(102, "10")   // 云机-02 backing up
        setPhoneStatus(104, "13")   // 云机-04 migrating; 云机-06's migration failed (14) in the seed
        val (_, root) = openGrid()
        val grid = root.findViewById<RecyclerView>(R.id.nine_list_view_recycler)
        // This taps update_cloud_rl rather than the cphIcon of the first test; the asserts read
        // the toast straight after each click, with no wait in between.
        fun tap(name: String) = card(grid, name).findViewById<View>(R.id.update_cloud_rl).performClick()
        tap("云机-01")
        assertEquals("云机重启中，暂不可操作", ShadowToast.getTextOfLatestToast())
        tap("云机-02")
        assertEquals("云机正在备份，不能进入", ShadowToast.getTextOfLatestToast())
        tap("云机-04")
        assertEquals("云机正在迁移数据，不能进入", ShadowToast.getTextOfLatestToast())

        tap("云机-06")
        // Taking the last CheckCloudDialog among the shown dialogs picks the one this tap opened,
        // even if older dialogs are still recorded.
        ShadowDialog.getShownDialogs().last { it is CheckCloudDialog }.findViewById<View>(R.id.tv_confirm_2).performClick()
        // The stand-in starts the migration again and the list, reloaded, shows it under way.
        val list = root.findViewById<SwipeRecyclerView>(R.id.list_view_recycler).originAdapter as CloudListAdapter
        // waitTicking advances the main looper's clock, so the delayed reload after the retry
        // runs; "13" is the migrating status set for 云机-04 above.
        waitTicking { list.dataList.first { it.phoneAlias == "云机-06" }.businessStatus == "13" }
    }
}
