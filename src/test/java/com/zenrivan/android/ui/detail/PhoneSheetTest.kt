/*
 * Drives the single-phone sheet opened from a card's settings icon in the 3-column grid and checks
 * the commands it offers. openList fills activity and grid; sheet, card and command all depend on
 * them. sheet waits for the DialogFragment tagged "test" to have a view. command finds its row by
 * comparing the row text with a string resource, so the label decides which row is tapped. Results
 * are read from toasts, from the next started activity, or from an activity that Robolectric
 * builds from that intent and drives further.
 */
package com.zenrivan.android.ui.detail

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.core.activity.MainActivity
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.auth.CloudAuthActivity
import com.zenrivan.android.ui.group.MoveGroupActivity
import com.zenrivan.android.ui.onephone.OnePhoneActivity
import com.zenrivan.android.ui.pay.CloudRenewActivity
import com.zenrivan.android.ui.replacephone.ChangePhoneActivity
import com.zenrivan.android.ui.upload.UploadManageActivity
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
import testing.tap

@RunWith(RobolectricTestRunner::class)
class PhoneSheetTest {
    private lateinit var activity: MainActivity
    private lateinit var grid: RecyclerView

    /** The phone list in its 3-column mode. */
    private fun openList() {
        signIn()
        val (main, root) = openGrid()
        activity = main
        grid = root.findViewById(R.id.nine_list_view_recycler)
    }

    /**
     * Wraps the top-level card with this test's grid.
     */
    private fun card(name: String): View = card(grid, name)

    /** Opens the single-phone sheet of [name] from its card's settings icon. */
    private fun sheet(name: String): View {
        card(name).findViewById<View>(R.id.iv_setting).performClick()
        // The safe cast to a nullable DialogFragment lets the wait return false until the fragment
        // has been added.
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("test") as DialogFragment?)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("test")!!.requireView()
    }

    private fun command(sheet: View, label: Int) {
        val list = sheet.findViewById<RecyclerView>(R.id.funList)
        // Rows are laid out to 1080×2000 px; first throws if no laid-out row carries the label.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text).text.toString() == activity.getString(label) }
            .performClick()
    }

    /**
     * The newest dialog is assumed to be the confirmation, with its tv_confirm button.
     */
    private fun confirmLatest() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()

    @Test
    fun renameRebootResetAndCopyTheId() {
        openList()
        sheet("云机-02").findViewById<View>(R.id.cpcName).performClick()
        // The rename field opens with the current name.
        assertEquals("云机-02", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText).text.toString())
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText).setText("办公机")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_done).performClick()
        // card throws until a row shows the new name, so runCatching turns that into false while
        // the list reloads.
        waitTicking { grid.adapter!!.itemCount == 7 && runCatching { card("办公机") }.isSuccess }

        command(sheet("办公机"), R.string.str_reboot_phone)
        confirmLatest()
        // The renamed phone keeps its id, so the reboot toast still names 880002.
        waitUntil { ShadowToast.getTextOfLatestToast() == "880002 重启成功" }

        command(sheet("云机-01"), R.string.str_rest_phone)
        confirmLatest()
        waitUntil { ShadowToast.getTextOfLatestToast() == "恢复出厂设置成功" }

        sheet("云机-03").findViewById<View>(R.id.cpcCopySN).performClick()
        // The copy command puts the phone's id on the clipboard.
        val clip = appContext.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("880003", clip)
    }

    @Test
    fun theSheetShowsThePhonesGroup() {
        openList()
        val sheet = sheet("云机-01")
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.group_name_root).visibility)
        // The label holds text before the group name, hence endsWith.
        assertTrue(sheet.findViewById<TextView>(R.id.group_name).text.endsWith("工作机"))
    }

    @Test
    fun commandsThatOpenTheirScreens() {
        openList()
        // nextStartedActivity removes the intent it returns, so each call sees the activity
        // started by the command just before it.
        fun opened(): String = shadowOf(activity).nextStartedActivity.component!!.className
        sheet("云机-01").findViewById<View>(R.id.tv_move_group).performClick()
        assertEquals(MoveGroupActivity::class.java.name, opened())
        sheet("云机-01").findViewById<View>(R.id.tv_buy).performClick()
        // a standard phone renews on the standard tab
        val renew = Robolectric.buildActivity(CloudRenewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(0, renew.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).selectedTabPosition)
        command(sheet("云机-01"), R.string.str_authorization_phone)
        assertEquals(CloudAuthActivity::class.java.name, opened())
        command(sheet("云机-01"), R.string.str_one_new_phone)
        assertEquals(OnePhoneActivity::class.java.name, opened())
        command(sheet("云机-01"), R.string.str_change_phone)
        assertEquals(ChangePhoneActivity::class.java.name, opened())
    }

    @Test
    fun uploadOpensItsScreenWithThePhoneAndTransferIsNotSupported() {
        openList()
        command(sheet("云机-01"), R.string.str_upload_phone)
        val upload = shadowOf(activity).nextStartedActivity
        assertEquals(UploadManageActivity::class.java.name, upload.component!!.className)
        // The upload screen receives the chosen phone in the "instances" list.
        assertEquals(listOf(880001L), upload.getParcelableArrayListExtra<CloudPhone>("instances")!!.map { it.owlId })

        command(sheet("云机-01"), R.string.str_transfer_cloud_mobile)
        // Transfer shows a toast instead of opening a screen.
        assertEquals(activity.getString(R.string.str_not_supported), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun revokeTheAuthorisationOfAnAuthorisedPhone() {
        openList()
        command(sheet("云机-03"), R.string.str_cancel_authorization_phone)
        confirmLatest()
        waitUntil { ShadowToast.getTextOfLatestToast() == "取消成功" }
    }

    @Test
    fun dpiIsChangedFromItsPicker() {
        openList()
        command(sheet("云机-01"), R.string.str_update_dpi_phone)
        val dpi = ShadowDialog.getLatestDialog()
        dpi.findViewById<View>(R.id.rl_spinner_dpi).performClick()
        val values = shadowOf(appContext as android.app.Application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler_list)
        values.measure(0, 0); values.layout(0, 0, 600, 2000)
        // Row 3 of the DPI popup is 480, and the spinner shows it before the choice is confirmed.
        values.getChildAt(3).performClick()
        assertEquals("480", dpi.findViewById<TextView>(R.id.spinner_text).text.toString())
        dpi.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.str_prompt1) }
    }

    @Test
    fun authoriseAPhoneToAnotherMember() {
        openList()
        command(sheet("云机-01"), R.string.str_authorization_phone)
        val auth = Robolectric.buildActivity(CloudAuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        authoriseToSecondMember(auth)
        waitUntil { ShadowToast.getTextOfLatestToast() == "授权成功" }
        // The auth screen finishes itself after a successful authorisation.
        assertTrue(auth.isFinishing)
    }

    @Test
    fun oneKeyNewPhoneAndReplacePhone() {
        openList()
        command(sheet("云机-01"), R.string.str_one_new_phone)
        val oneKey = Robolectric.buildActivity(OnePhoneActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val models = oneKey.findViewById<android.widget.Spinner>(R.id.phone_model)
        // The models load asynchronously; the test waits for them before pressing renew.
        waitUntil { (models.adapter?.count ?: 0) > 0 }
        oneKey.findViewById<View>(R.id.btnRenew).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "一键新机成功" }
        assertTrue(oneKey.isFinishing)

        // Replace without moving the data: the phone gets a new device.
        command(sheet("云机-02"), R.string.str_change_phone)
        // The replace screen is started for a result, so the request is taken and replayed.
        val request = shadowOf(activity).nextStartedActivityForResult
        val change = Robolectric.buildActivity(ChangePhoneActivity::class.java, request.intent).setup().get()
        change.findViewById<View>(R.id.tv_done).tap()
        // The replace screen's result is handed back to MainActivity by hand, and MainActivity
        // reports the replacement in a toast.
        shadowOf(activity).receiveResult(request.intent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        waitUntil { ShadowToast.getTextOfLatestToast() == "更换云机成功1台" }
    }

    @Test
    fun renewAPhoneByCodeRetriesAfterARefusedCode() {
        openList()
        command(sheet("云机-01"), R.string.str_exchange_renew)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last()
        val code = dialog.findViewById<EditText>(R.id.redeemCode)!!
        val redeem = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        code.setText("RDM4N6P7Q8R9")
        redeem.performClick()
        // The field is enabled again once the refused code's response arrives, so the wait checks
        // both the field and the refusal toast.
        waitUntil { code.isEnabled && ShadowToast.getTextOfLatestToast().orEmpty().contains("套餐规格不一致") }
        code.setText("RDM1A2B3C4D5")
        redeem.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        // A redeemed code closes the dialog; the refused code left it open for the retry.
        assertTrue(!dialog.isShowing)
    }
}
