/*
 * Drives the main screen after sign-in. It covers the startup dialogs, the three tabs, the double
 * back press that leaves the app and the stored record of the notice that was shown. Each wait
 * polls until asynchronous loads and fragment switches settle before anything is asserted.
 */
package com.zenrivan.android.core.activity

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.solbelio.android.R
import com.zenrivan.android.ui.dialog.CustomDialogVersion
import com.zenrivan.android.ui.dialog.NotifyDialog
import com.zenrivan.android.ui.mine.FragmentMineLogin
import com.zenrivan.android.ui.pay.PayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.core.AppUtils
import com.zenrivan.android.db.model.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import testing.appContext
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    /**
     * Counts only notice dialogs that are still showing, so a notice closed by its button drops
     * out of this list.
     */
    private fun notices(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it is NotifyDialog && it.isShowing }

    @Test
    fun tabsUpdateNoticesAndDoubleBackToExit() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The update offer (1.0.1 > 1.0.0) and the notice of highest priority pop up.
        waitUntil { ShadowDialog.getShownDialogs().any { it is CustomDialogVersion } && notices().isNotEmpty() }
        // The first showing notice must carry the title expected for the top-priority notice.
        assertEquals("系统维护通知", notices()[0].findViewById<TextView>(R.id.title_tv).text.toString())
        // Closes that notice through its submit button before the tabs are tested.
        notices()[0].findViewById<View>(R.id.btn_submit).performClick()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        // Selecting a tab must both move the pager to that index and resume that page's fragment,
        // so each wait checks both.
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        waitUntil { pager.currentItem == 1 && activity.supportFragmentManager.fragments.any { it is PayFragment && it.isResumed } }
        tabs.getTabAt(2)!!.select()
        waitUntil { pager.currentItem == 2 && activity.supportFragmentManager.fragments.any { it is FragmentMineLogin && it.isResumed } }

        // A second press within two seconds leaves the app.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The first press only shows the press-again toast and leaves the activity running.
        assertEquals(activity.getString(R.string.main_exit_app_click_again), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)

        // The notice shown is kept in Room with today's date, which holds back the daily one until tomorrow.
        waitUntil {
            // The DAO returns a Flow, and first() under runBlocking takes its current list. The
            // wait repeats the read because the write may land after the back presses.
            runBlocking { AppDatabase.getDatabase(appContext).notifyDao().getAll().first() }
                .any { it.id == 1 && it.time == AppUtils.getCurrentDate() && it.isShow == true }
        }
    }
}
