/*
 * Maps a spinner selection to a group id and asks CloudBatchModeActivity to filter its list by it.
 */
package com.zenrivan.android.ui.detail

import android.view.View
import android.widget.AdapterView

class GroupFilterSelectedListener(
    private val activity: CloudBatchModeActivity,
): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (position >= 0) {
            // Position 0 stands for all groups; the rest follow the group map's key order
            val gid = when (position) {
                0 -> 0
                else -> activity.groupMap.keys.toList()[position - 1]
            }
            activity.filterAndSetData(gid)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
