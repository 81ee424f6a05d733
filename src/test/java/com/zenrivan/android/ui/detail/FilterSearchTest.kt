/*
 * Exercises the filter dialog and the search dialog of the thumbnail phone list against the seven
 * phones of the signed-in account. Every test starts with openList, which fills root and cover and
 * waits until all seven covers are present. A filter is applied by ticking options in FilterDialog
 * and pressing query_cloud, after which the test waits for the cover count or the list-mode names
 * to settle. A search goes through SearchDialog's suggestions and its history list. items measures
 * and lays out a RecyclerView by hand so that its rows exist as children and can be found and
 * clicked.
 */
package com.zenrivan.android.ui.detail

import android.app.Dialog
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.core.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.waitUntil
import testing.tap

@RunWith(RobolectricTestRunner::class)
class FilterSearchTest {
    /**
     * Both fields are assigned only in openList; reading either one first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var root: View
    private lateinit var cover: RecyclerView

    private fun openList() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // first throws NoSuchElementException if no ThumbnailFragment is attached, and requireView
        // throws if that fragment has no view yet.
        root = activity.supportFragmentManager.fragments.first { it is ThumbnailFragment }.requireView()
        cover = root.findViewById(R.id.thumbnail_recycler)
        // Seven is the seeded phone count for the default member; the reset and unfiltered checks
        // below wait for the same number.
        waitTicking { cover.adapter!!.itemCount == 7 }
    }

    private fun items(list: RecyclerView): List<View> {
        // measure(0, 0) passes UNSPECIFIED specs; the layout to 1080×3000 px binds as many rows as
        // fit in that box, so rows beyond 3000 px are not returned.
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        // Only attached children are returned, that is the rows laid out, not the adapter's full
        // item count.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun filterByAuthorisationThenResetAndAddAGroup() {
        openList()
        // The filter opens once the group names are in (the list sets its click then).
        waitTicking { root.findViewById<View>(R.id.filter_tv).hasOnClickListeners() }
        root.findViewById<View>(R.id.filter_tv).performClick()
        // Searching the shown dialogs by type finds the filter even if another dialog was shown
        // after it.
        var filter = ShadowDialog.getShownDialogs().last { it is FilterDialog }
        // rb_t3 is the "authorised to someone else" option; one phone of the seven matches it.
        filter.findViewById<CheckBox>(R.id.rb_t3).performClick()
        filter.findViewById<View>(R.id.query_cloud).tap()
        // Only the phone authorised to someone else is left.
        waitTicking { cover.adapter!!.itemCount == 1 }

        root.findViewById<View>(R.id.filter_tv).performClick()
        // getLatestDialog assumes the filter that was just opened is the newest dialog.
        filter = ShadowDialog.getLatestDialog()
        // Reset clears the ticked options, so querying afterwards brings back all seven phones.
        filter.findViewById<View>(R.id.reset_tv).performClick()
        filter.findViewById<View>(R.id.query_cloud).performClick()
        waitTicking { cover.adapter!!.itemCount == 7 }

        root.findViewById<View>(R.id.filter_tv).performClick()
        // Add group opens a dialog of its own, so each of the next three lines reads the newest
        // dialog again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_group).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText).setText("直播机")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_done).tap()
        waitUntil { ShadowToast.getTextOfLatestToast() == root.context.getString(R.string.str_new_group_success) }
        // The new group is offered the next time the filter opens.
        waitTicking {
            root.findViewById<View>(R.id.filter_tv).performClick()
            val groups = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_list)
            ShadowDialog.getLatestDialog().dismiss()
            items(groups).any { it.findViewById<TextView>(R.id.tv_content).text.contains("直播机") }
        }
    }

    /**
     * Names come from the list-mode adapter while the cover mode is on screen; see listNames.
     */
    private fun names(): List<String?> = listNames(root)

    private fun openFilter(): Dialog {
        root.findViewById<View>(R.id.filter_tv).performClick()
        // Returns the newest FilterDialog shown so far; each call opens a new one.
        return ShadowDialog.getShownDialogs().last { it is FilterDialog }
    }

    @Test
    fun filterByGroupThenExpiringThenExpired() {
        openList()
        waitTicking { root.findViewById<View>(R.id.filter_tv).hasOnClickListeners() }
        // startsWith lets a row's text carry more after the group label and still match.
        fun pickGroup(filter: Dialog, label: String) = items(filter.findViewById(R.id.recycler_list))
            .map { it.findViewById<TextView>(R.id.tv_content) }.first { it.text.startsWith(label) }.performClick()

        var filter = openFilter()
        pickGroup(filter, "工作机")
        filter.findViewById<View>(R.id.query_cloud).performClick()
        // The comparison is on the whole list, so both the filtered set and its order must match.
        waitTicking { names() == listOf("云机-01") }

        // All groups again, those that expire within 3 days.
        filter = openFilter()
        pickGroup(filter, "全部")
        // rb_t1 selects phones that expire within 3 days; picking 全部 first drops the earlier group
        // restriction.
        filter.findViewById<CheckBox>(R.id.rb_t1).performClick()
        filter.findViewById<View>(R.id.query_cloud).performClick()
        waitTicking { names() == listOf("云机-02") }

        // Expired takes the place of expiring.
        filter = openFilter()
        // Ticking rb_t2 switches the query from expiring to expired; only 云机-05 matches.
        filter.findViewById<CheckBox>(R.id.rb_t2).performClick()
        filter.findViewById<View>(R.id.query_cloud).performClick()
        waitTicking { names() == listOf("云机-05") }
    }

    @Test
    fun searchSuggestsFindsAndKeepsHistory() {
        openList()
        root.findViewById<View>(R.id.search).performClick()
        var search = ShadowDialog.getLatestDialog()
        // "云机-0" matches six of the seven phones.
        search.findViewById<EditText>(R.id.edit).setText("云机-0")
        val suggestions = search.findViewById<RecyclerView>(R.id.search_recyclerView)
        // The test waits for at least six suggestion rows rather than exactly six, since items
        // returns only the rows laid out.
        waitTicking { items(suggestions).size >= 6 }
        search.findViewById<View>(R.id.tv_search).tap()
        // The search closes its dialog before the covers are counted, so six covers means the
        // query was applied.
        waitTicking { !search.isShowing }
        assertEquals(6, cover.adapter!!.itemCount)

        // The search is kept in the history, which can be cleared.
        root.findViewById<View>(R.id.search).performClick()
        search = ShadowDialog.getLatestDialog()
        val history = search.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("云机-0"), items(history).map { it.findViewById<TextView>(R.id.keyword_text).text.toString() })
        // a tapped entry fills the field (delete mode is off until asked for)
        items(history)[0].performClick()
        assertEquals("云机-0", search.findViewById<EditText>(R.id.edit).text.toString())
        // deleteButton turns on delete mode, deleteAllButton then asks for confirmation, and
        // tv_confirm empties the history.
        search.findViewById<View>(R.id.deleteButton).tap()
        search.findViewById<View>(R.id.deleteAllButton).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Once the history is empty, its section search_rl is hidden.
        assertEquals(View.GONE, search.findViewById<View>(R.id.search_rl).visibility)
    }

    @Test
    fun aTappedSuggestionShowsThatPhoneAndIsKept() {
        openList()
        root.findViewById<View>(R.id.search).performClick()
        val search = ShadowDialog.getShownDialogs().last { it is SearchDialog }
        val suggestions = search.findViewById<RecyclerView>(R.id.search_recyclerView)
        // With an empty field, every one of the seven phones is suggested.
        waitTicking { items(suggestions).size == 7 }
        // The id typed as the list shows it, brackets and all, is highlighted as typed.
        search.findViewById<EditText>(R.id.edit).setText("(880002)")
        waitTicking { items(suggestions).size == 1 }
        // The suggestion text is a Spanned; exactly one ForegroundColorSpan marks the typed part.
        val shown = items(suggestions).single().findViewById<TextView>(R.id.searchText).text as Spanned
        val span = shown.getSpans(0, shown.length, ForegroundColorSpan::class.java).single()
        // The highlighted range includes the brackets, so typing the id as it is shown matches as
        // typed.
        assertEquals("(880002)", shown.substring(shown.getSpanStart(span), shown.getSpanEnd(span)))
        // The bare id matches the same single phone.
        search.findViewById<EditText>(R.id.edit).setText("880002")
        waitTicking { items(suggestions).size == 1 }
        items(suggestions).single().performClick()
        waitTicking { !search.isShowing }
        assertEquals(listOf("云机-02"), names())
        // The whole suggestion is kept in the history.

        root.findViewById<View>(R.id.search).performClick()
        val history = ShadowDialog.getShownDialogs().last { it is SearchDialog }.findViewById<RecyclerView>(R.id.recyclerView)
        // History keeps the full suggestion text, the name followed by the bracketed id, not what
        // was typed.
        assertEquals(listOf("云机-02(880002)"), items(history).map { it.findViewById<TextView>(R.id.keyword_text).text.toString() })
    }
}
