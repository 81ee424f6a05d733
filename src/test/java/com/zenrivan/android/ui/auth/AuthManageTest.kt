package com.zenrivan.android.ui.auth

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.core.activity.AuthManageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class AuthManageTest {
    /**
     * Lays the list out 4000 px tall so every row is bound, then returns the rows now present. It
     * is called again after each change.
     */
    private fun rows(fragment: androidx.fragment.app.Fragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.auth_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun listsBothDirectionsAndRevokesMine() {
        signIn()
        val activity = Robolectric.buildActivity(AuthManageActivity::class.java).setup().get()
        val mine = activity.supportFragmentManager.fragments.first { it is AuthorizedFragment }
        waitUntil { rows(mine).size == 1 }
        assertEquals("13800000002", rows(mine)[0].findViewById<TextView>(R.id.tv_owe_to).text.toString())

        activity.findViewById<View>(R.id.rl_authed).performClick()
        // Waits until the second fragment's view exists before its rows are read.
        waitUntil { activity.supportFragmentManager.fragments.any { it is AuthorizedToFragment && it.view != null } }
        val toMe = activity.supportFragmentManager.fragments.first { it is AuthorizedToFragment }
        waitUntil { rows(toMe).size == 1 }
        // A phone authorised to me offers no cancel action.
        assertEquals(View.GONE, rows(toMe)[0].findViewById<View>(R.id.tv_cancel).visibility)

        rows(mine)[0].findViewById<View>(R.id.tv_cancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // The revoke is done once the row is gone and the total text reads zero.
        waitUntil { rows(mine).isEmpty() && mine.requireView().findViewById<TextView>(R.id.tv_total).text.contains(" 0 ") }
    }
}
