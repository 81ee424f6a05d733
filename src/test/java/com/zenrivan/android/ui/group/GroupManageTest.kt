/*
 * Drives the group-management screen from start to finish for a signed-in member. It creates a
 * group through the add dialog, renames it, checks which groups refuse deletion, deletes the
 * renamed group, and then moves a phone into another group through the move screen. The steps must
 * run in this order, because each step finds its row by the name the step before it left. The row
 * helpers lay out the list again on every call, so each lookup sees the adapter's latest data.
 */
package com.zenrivan.android.ui.group

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class GroupManageTest {
    /**
     * Measuring the recycler and laying it out in a 1080 by 4000 box makes it bind a view for
     * every row that fits. Without this, childCount keeps whatever the last frame produced. Rows
     * below 4000 pixels are never returned.
     */
    private fun rows(activity: GroupManageActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.list_view_manage_recycler)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Returns null when no laid-out row shows the name, so waitUntil can poll for a row to appear
     * or to vanish.
     */
    private fun row(activity: GroupManageActivity, name: String): View? =
        rows(activity).firstOrNull { it.findViewById<TextView>(R.id.tv_group_name).text.toString() == name }

    /**
     * Acts on whichever dialog opened last, so it has to follow right after the click that opens
     * the name dialog.
     */
    private fun typeInDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText).setText(text)
        dialog.findViewById<View>(R.id.tv_done).performClick()
    }

    @Test
    fun createRenameDeleteAndMovePhones() {
        signIn()
        val activity = Robolectric.buildActivity(GroupManageActivity::class.java).setup().get()
        // Waits for the server's group list to arrive; the later steps rely on 工作机 being a seeded
        // group that holds a phone.
        waitUntil { row(activity, "工作机") != null }

        activity.findViewById<View>(R.id.tv_add).performClick()
        typeInDialog("测试组")
        waitUntil { row(activity, "测试组") != null }

        row(activity, "测试组")!!.findViewById<View>(R.id.iv_edit).performClick()
        typeInDialog("新名字")
        waitUntil { row(activity, "新名字") != null }

        // The default group can't be renamed or deleted; a group holding phones can't be deleted.
        assertEquals(View.GONE, row(activity, "默认分组")!!.findViewById<View>(R.id.iv_delete).visibility)
        // A group that still holds phones is refused with a toast, and its row stays under the
        // same name.
        row(activity, "工作机")!!.findViewById<View>(R.id.iv_delete).performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals("工作机", row(activity, "工作机")!!.findViewById<TextView>(R.id.tv_group_name).text.toString())

        row(activity, "新名字")!!.findViewById<View>(R.id.iv_delete).performClick()
        // A group with no phones asks for confirmation in a dialog before the delete request is
        // sent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { row(activity, "新名字") == null }

        // Check the phone of 工作机 and move it to 空分组.
        row(activity, "工作机")!!.findViewById<CheckBox>(R.id.sub_check).performClick()
        // The screen's confirm button starts MoveGroupActivity for the checked phone. That started
        // intent is replayed here to build the move screen.
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        val move = Robolectric.buildActivity(MoveGroupActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val groups = move.findViewById<RecyclerView>(R.id.recyclerView_groups)
        // Lays the list out again on each poll until at least four group rows exist, so 空分组 is on
        // screen before it is looked for.
        waitUntil { groups.measure(0, 0); groups.layout(0, 0, 1080, 4000); groups.childCount >= 4 }
        (0 until groups.childCount).map { groups.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == "空分组" }
            .findViewById<CheckBox>(R.id.check).performClick()
        move.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming the move finishes the move screen. The management screen then reloads, so the
        // new counts are awaited rather than read at once.
        waitUntil { move.isFinishing }
        waitUntil { row(activity, "空分组")!!.findViewById<TextView>(R.id.tv_group_count).text.contains("1") }
        // The expected text is the count string formatted with 0, so the assertion follows that
        // resource's wording.
        assertEquals(activity.getString(R.string.str_phone_count, 0), row(activity, "工作机")!!.findViewById<TextView>(R.id.tv_group_count).text.toString())
    }
}
