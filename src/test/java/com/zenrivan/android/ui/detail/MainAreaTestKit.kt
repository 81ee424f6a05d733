package com.zenrivan.android.ui.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zenrivan.android.core.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.appContext
import testing.waitUntil
import java.time.Duration

/**
 * Like testing.waitUntil, but the main looper's clock moves on with the wall clock, so the app's
 * delayed posts (the list reloads 100 ms after an event, the pull-to-refresh animation) run.
 */
fun waitTicking(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** The backend stand-in's in-memory state (its Store), which has no public setter for these. */
private fun standInStore(): Any =
    backend.BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(testing.TestBackend.server)

/** Gives the member [count] more 30-day phones, made the way the stand-in makes bought ones (Store.newPhone). */
fun addPhones(memberId: Long, count: Int) {
    val store = standInStore()
    val long = Long::class.javaPrimitiveType
    val newPhone = store.javaClass.getDeclaredMethod("newPhone", long, long, long, Int::class.javaPrimitiveType).apply { isAccessible = true }
    synchronized(store) { repeat(count) { newPhone.invoke(store, memberId, 1L, 43_200L, 0) } }
}

/** Sets the business status of the stand-in's phone [phoneId], as one of its jobs would leave it. */
fun setPhoneStatus(phoneId: Long, status: String) {
    val store = standInStore()
    synchronized(store) {
        val phone = (store.javaClass.getDeclaredField("phones").apply { isAccessible = true }.get(store) as List<*>)
            .first { it!!.javaClass.getDeclaredField("id").apply { isAccessible = true }.getLong(it) == phoneId }!!
        phone.javaClass.getDeclaredField("status").apply { isAccessible = true }.set(phone, status)
    }
}

/** Opens the main screen with its phone list in the 3-column mode; returns the list's root view. */
fun openGrid(): Pair<MainActivity, View> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val root = activity.supportFragmentManager.fragments.first { it is ThumbnailFragment }.requireView()
    root.findViewById<View>(R.id.mode_select_first_second_rl).performClick()
    val popup = shadowOf(appContext as android.app.Application).latestPopupWindow
    val modes = popup.contentView.findViewById<RecyclerView>(R.id.recycler_list)
    modes.measure(0, 0); modes.layout(0, 0, 600, 2000)
    modes.getChildAt(3).performClick()
    waitUntil { root.findViewById<RecyclerView>(R.id.nine_list_view_recycler).adapter!!.itemCount == 7 }
    return activity to root
}

/** The card of the phone named [name] in the 3-column [grid]. */
fun card(grid: RecyclerView, name: String): View {
    grid.measure(0, 0); grid.layout(0, 0, 1080, 6000)
    return (0 until grid.childCount).map { grid.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.deviceName)?.text?.toString() == name }
}

/** The phone names the list mode holds, in order. */
fun listNames(root: View): List<String?> =
    (root.findViewById<SwipeRecyclerView>(R.id.list_view_recycler).originAdapter as CloudListAdapter).dataList.map { it.phoneAlias }

/** Fills CloudAuthActivity as the user does (member 13800000002, until tomorrow at the offered time, agreement ticked) and confirms. */
fun authoriseToSecondMember(auth: Activity) {
    auth.findViewById<EditText>(R.id.et_device_number).setText("13800000002")
    val tomorrow = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 1) }
    auth.findViewById<View>(R.id.tv_date).performClick()
    var picker = ShadowDialog.getLatestDialog()
    picker.findViewById<ViewGroup>(android.R.id.content).datePickers().single()
        .updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH))
    picker.findViewById<View>(R.id.tv_finish).performClick()
    auth.findViewById<View>(R.id.tv_date_time).performClick()
    picker = ShadowDialog.getLatestDialog()
    picker.findViewById<View>(R.id.tv_finish).performClick()
    auth.findViewById<CheckBox>(R.id.checkBoxAgree).isChecked = true
    auth.findViewById<View>(R.id.tv_confirm).performClick()
}

private fun View.datePickers(): List<DatePicker> =
    if (this is DatePicker) listOf(this) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).datePickers() } else emptyList()
