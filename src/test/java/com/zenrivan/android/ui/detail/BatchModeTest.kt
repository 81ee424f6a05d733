package com.zenrivan.android.ui.detail

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.ui.core.CopySNActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

@RunWith(RobolectricTestRunner::class)
class BatchModeTest {
    /**
     * Opens the batch screen for [action] the way the phone list's batch menu does, and picks the
     * phones of [group] (every phone offered when null).
     */
    private fun openAndSelect(action: Int, group: String? = null): CloudBatchModeActivity {
        signIn()
        val activity = Robolectric.buildActivity(
            CloudBatchModeActivity::class.java,
            Intent(appContext, CloudBatchModeActivity::class.java).putExtra("action", action),
        ).setup().get()
        val groups = activity.findViewById<RecyclerView>(R.id.list_view_manage_recycler)
        waitUntil { (groups.adapter?.itemCount ?: 0) > 0 }
        if (group == null) {
            activity.findViewById<View>(R.id.check_select).performClick()
        } else {
            groups.measure(0, 0); groups.layout(0, 0, 1080, 4000)
            (0 until groups.childCount).map { groups.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_group_name).text.toString() == group }
                .findViewById<View>(R.id.check).performClick()
        }
        return activity
    }

    @Test
    fun rebootAskedThenSent() {
        val activity = openAndSelect(0, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "批量 重启成功" }
    }

    @Test
    fun resetAskedThenSent() {
        val activity = openAndSelect(1, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "批量恢复出厂设置成功" }
    }

    @Test
    fun copySnCopiesTheOwlIds() {
        val activity = openAndSelect(10)
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CopySNActivity::class.java.name, started.component!!.className)
        val copy = Robolectric.buildActivity(CopySNActivity::class.java, started).setup().get()
        val clip = appContext.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("880001"))
        copy.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(copy.isFinishing)
    }

    @Test
    fun uninstallAnAppByItsPackage() {
        val activity = openAndSelect(6, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.widget.EditText>(R.id.et_content).setText("com.tencent.mm")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "批量卸载APP成功" }
    }

    @Test
    fun dpiForThePickedPhones() {
        val activity = openAndSelect(9, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.str_prompt1) }
    }
}
