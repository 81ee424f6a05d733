package com.zenrivan.android.ui.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.core.activity.MainActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.appContext
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class EnterPhoneTest {
    /** The phone list in its 3-column mode, and the card of the phone named [name]. */
    private fun card(grid: RecyclerView, name: String): View {
        grid.measure(0, 0); grid.layout(0, 0, 1080, 6000)
        return (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.deviceName)?.text?.toString() == name }
    }

    @Test
    fun tapChecksThenPlaysAndAFailedCheckExplainsWhy() {
        signIn()
        ApiConfig.caCloudHost = CaCloudServer.start().host()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.supportFragmentManager.fragments.first { it is ThumbnailFragment }.requireView()
        root.findViewById<View>(R.id.mode_select_first_second_rl).performClick()
        val popup = shadowOf(appContext as android.app.Application).latestPopupWindow
        val modes = popup.contentView.findViewById<RecyclerView>(R.id.recycler_list)
        modes.measure(0, 0); modes.layout(0, 0, 600, 2000)
        modes.getChildAt(3).performClick()
        val grid = root.findViewById<RecyclerView>(R.id.nine_list_view_recycler)
        waitUntil { grid.adapter!!.itemCount == 7 }

        card(grid, "云机-02").findViewById<View>(R.id.cphIcon).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == PlayActivity::class.java.name }
        assertEquals("102", shadowOf(activity).nextStartedActivity.getStringExtra("PHONE_ID"))

        // Another device restarts 云机-01 meanwhile: the check refuses and says why.
        backendCall("POST", "app-api/infra/cacloud/reboot-instance", JSONObject().put("instanceIds", JSONArray().put("730001")))
        card(grid, "云机-01").findViewById<View>(R.id.cphIcon).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is CloudExceptionDialog }
        val reason = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString()
        assert(reason.contains("不能进入")) { reason }
    }
}
