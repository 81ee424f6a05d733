package com.zenrivan.android.ui.detail.manage

/** A tap on the row at position (the group list of the group management page). */
interface OnItemClickListener {
    fun onItemClickChanged(position: Int)
}
