/*
 * Tests the batch screen one action code at a time against the test server. Each test picks phones
 * by group or all at once, confirms, and then checks a toast, the next screen started or the state
 * the server reports. The first test opens the screen from the phone list's batch menu instead.
 * The last test checks how many phones select-all may take. The group picked by name holds phone
 * 101, whose instance 730001 and id 880001 appear in later checks.
 */
package com.zenrivan.android.ui.detail

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.solbelio.android.R
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.auth.CloudAuthActivity
import com.zenrivan.android.ui.core.CopySNActivity
import com.zenrivan.android.ui.group.MoveGroupActivity
import com.zenrivan.android.ui.mine.backendCall
import com.zenrivan.android.ui.mine.registerMember
import com.zenrivan.android.ui.onephone.OnePhoneActivity
import com.zenrivan.android.ui.replacephone.ChangePhoneActivity
import com.zenrivan.android.ui.upload.UploadManageActivity
import org.json.JSONArray
import org.json.JSONObject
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
        // Signs in again each time. lendPhonesToSeedMember leaves a borrower signed in, and this
        // call makes the screen belong to the default member again.
        signIn()
        val activity = Robolectric.buildActivity(
            CloudBatchModeActivity::class.java,
            Intent(appContext, CloudBatchModeActivity::class.java).putExtra("action", action),
        ).setup().get()
        val groups = activity.findViewById<RecyclerView>(R.id.list_view_manage_recycler)
        // The group list loads asynchronously, so picking waits for at least one row.
        waitUntil { (groups.adapter?.itemCount ?: 0) > 0 }
        if (group == null) {
            // With no group given, the select-all box is used, which stops at the action's limit,
            // as the last test shows.
            activity.findViewById<View>(R.id.check_select).performClick()
        } else {
            // Lays the list out by hand so the group rows exist as child views that can be
            // searched by name.
            groups.measure(0, 0); groups.layout(0, 0, 1080, 4000)
            (0 until groups.childCount).map { groups.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_group_name).text.toString() == group }
                .findViewById<View>(R.id.check).performClick()
        }
        return activity
    }

    /** The signed-in member's phones as the stand-in now holds them (tree items), each with its group's name added. */
    private fun serverPhones(): List<JSONObject> {
        // The tree is grouped, and each phone object gets its group's name put in so tests can
        // check where a phone sits.
        val groups = backendCall("GET", "app-api/trade/phone-tag/phone-tree").getJSONArray("data")
        return (0 until groups.length()).map { groups.getJSONObject(it) }.flatMap { group ->
            val phones = group.getJSONArray("phones")
            (0 until phones.length()).map { phones.getJSONObject(it).put("group", group.getString("name")) }
        }
    }

    private fun serverPhone(phoneId: String) = serverPhones().first { it.getString("phoneId") == phoneId }

    /** Gives the seed member [count] more phones: newly registered members lend them their trial phones. */
    private fun lendPhonesToSeedMember(count: Int) {
        // Authorisations expire 30 minutes from now, written in the date-time text format the
        // server takes.
        val until = java.time.LocalDateTime.now().plusMinutes(30).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        repeat(count) { i ->
            val phone = "1370000%04d".format(i)
            registerMember(phone)
            signIn(phone, "pass0000")
            // The new member claims its trial phone, which is then its only phone, so single()
            // finds it.
            backendCall("POST", "app-api/trade/phone/new-member-receive", JSONObject())
            val trial = serverPhones().single().getLong("relationId")
            // Authorises that trial phone to the seed member until the expiry time above.
            backendCall("POST", "app-api/trade/phone-accredit/accredit-batch", JSONObject().put("relationIds", JSONArray().put(trial))
                .put("subMemberPhone", "13800000001").put("expireTime", until))
        }
    }

    @Test
    fun theListsBatchMenuOpensTheScreenWithThePhonesTheActionFits() {
        signIn()
        val main = Robolectric.buildActivity(com.zenrivan.android.core.activity.MainActivity::class.java).setup().get()
        val root = main.supportFragmentManager.fragments.first { it is ThumbnailFragment }.requireView()
        // The default member's list holds seven phones.
        waitUntil { root.findViewById<RecyclerView>(R.id.thumbnail_recycler).adapter!!.itemCount == 7 }
        root.findViewById<View>(R.id.phone_manager).performClick()
        // The batch menu is a popup window, taken as the latest one the application shadow
        // recorded. It is laid out by hand before its items are searched.
        val menu = shadowOf(appContext as android.app.Application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler)
        menu.measure(0, 0); menu.layout(0, 0, 600, 3000)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_name).text.toString() == main.getString(R.string.str_cancel_authorization_phone) }
            .performClick()
        // The revoke entry starts the batch screen with action 3, the same code that
        // revokeTakesBackMyAuthorisation uses.
        assertEquals(3, shadowOf(main).nextStartedActivity.getIntExtra("action", -1))
        // Revoking only fits my own phones that I have authorised to someone.
        assertEquals(listOf("云机-03"), CloudBatchModeActivity.dataList.map { it.phoneAlias })
        CloudBatchModeActivity.dataList.clear() // a static: the other tests open the screen without the list
    }

    @Test
    fun rebootAskedThenSent() {
        val activity = openAndSelect(0, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        // Reboot asks in a dialog first, and the request goes out only after the dialog's confirm
        // button is pressed.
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
        // Action 10 with every phone picked leads to the copy screen. That screen has already put
        // the ids on the clipboard when setup() returns.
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
        // The package to remove is typed into the dialog's text field.
        ShadowDialog.getLatestDialog().findViewById<android.widget.EditText>(R.id.et_content).setText("com.tencent.mm")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "批量卸载APP成功" }
        // The package is gone from the phone: starting it is refused.
        val start = JSONObject().put("instanceIds", JSONArray().put(730001)).put("packageName", "com.tencent.mm")
        // Instance 730001 is the phone in the picked group, the one the package was removed from.
        assertEquals(1807, backendCall("POST", "app-api/infra/cacloud/start", start).getInt("code"))
    }

    @Test
    fun dpiForThePickedPhones() {
        val activity = openAndSelect(9, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.str_prompt1) }
    }

    @Test
    fun moveGroupMovesThePickedPhones() {
        val activity = openAndSelect(2, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        val move = Robolectric.buildActivity(MoveGroupActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val groups = move.findViewById<RecyclerView>(R.id.recyclerView_groups)
        // Layout is redone inside the wait because the target groups arrive asynchronously. At
        // least four rows must be bound before the named group is searched.
        waitUntil { groups.measure(0, 0); groups.layout(0, 0, 1080, 4000); groups.childCount >= 4 }
        (0 until groups.childCount).map { groups.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == "空分组" }
            .findViewById<CheckBox>(R.id.check).performClick()
        move.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { move.isFinishing }
        // Phone 101 came from the picked group, and the server must now list it under the target
        // group.
        assertEquals("空分组", serverPhone("101").getString("group"))
    }

    @Test
    fun revokeTakesBackMyAuthorisation() {
        val activity = openAndSelect(3)
        // Revoke shows no dialog, so confirming sends the request at once.
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "批量回收授权成功" }
        assertEquals(0, serverPhone("103").getInt("hasAccredited"))
    }

    @Test
    fun batchAuthoriseToAnotherMember() {
        val activity = openAndSelect(4, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // The authorise screen is told that it serves a batch.
        assertTrue(started.getBooleanExtra("is_batch", false))
        val auth = Robolectric.buildActivity(CloudAuthActivity::class.java, started).setup().get()
        authoriseToSecondMember(auth)
        waitUntil { ShadowToast.getTextOfLatestToast() == "批量授权成功" }
        assertEquals(1, serverPhone("101").getInt("hasAccredited"))
    }

    @Test
    fun uploadOpensWithThePickedPhones() {
        val activity = openAndSelect(5, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UploadManageActivity::class.java.name, started.component!!.className)
        // Only instance 730001, the one phone in the picked group, is handed on.
        assertEquals(listOf("730001"), started.getParcelableArrayListExtra<CloudPhone>("instances")!!.map { it.instanceId })
    }

    @Test
    fun replacePhoneWithoutMovingData() {
        val activity = openAndSelect(7, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The replace screen is started for a result, carrying the picked phones' ids.
        assertEquals("880001", request.intent.getStringExtra("ids"))
        val change = Robolectric.buildActivity(ChangePhoneActivity::class.java, request.intent).setup().get()
        change.findViewById<View>(R.id.tv_done).performClick()
        // The two activities are built separately, so the replace screen's result is handed back
        // to the batch screen by hand.
        shadowOf(activity).receiveResult(request.intent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        waitUntil { ShadowToast.getTextOfLatestToast() == "批量更换云机成功 1台" }
        // Replacing gives phone 101 a new id.
        assertTrue(serverPhone("101").getLong("owlId") != 880001L)
    }

    @Test
    fun oneKeyNewPhoneForThePickedPhones() {
        val activity = openAndSelect(8, "工作机")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        val oneKey = Robolectric.buildActivity(OnePhoneActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val models = oneKey.findViewById<android.widget.Spinner>(R.id.phone_model)
        // The model list loads asynchronously and must be filled before the renew button is
        // pressed.
        waitUntil { (models.adapter?.count ?: 0) > 0 }
        oneKey.findViewById<View>(R.id.btnRenew).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "一键新机成功" }
        assertEquals("一键新机 Mi 10", serverPhone("101").getString("businessJobResult"))
    }

    @Test
    fun selectAllStopsAt30ForRebootAnd100Otherwise() {
        // The 95 lent phones plus the default member's seven make 102, which is more than either
        // cap.
        lendPhonesToSeedMember(95)
        val reboot = openAndSelect(0)
        // Select-all stops at 30 for reboot, with a toast naming the cap, and the count label
        // shows 30.
        assertEquals(reboot.getString(R.string.str_operate_phone_tips, 30), ShadowToast.getTextOfLatestToast())
        assertEquals(reboot.getString(R.string.str_choose_phone, 30), reboot.findViewById<TextView>(R.id.phone_nums).text.toString())

        val copy = openAndSelect(10)
        // For copy the cap is 100, and exactly 100 phones go to the next screen as a JSON list.
        assertEquals(copy.getString(R.string.str_operate_phone_tips, 100), ShadowToast.getTextOfLatestToast())
        copy.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(100, JSONArray(shadowOf(copy).nextStartedActivity.getStringExtra("cloudList")).length())
    }
}
