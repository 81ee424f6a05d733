package com.zenrivan.android.ui.detail.manage

import com.zenrivan.android.api.model.phone.PhoneItem

/** The batch screen's picks: one phone or a whole group checked or unchecked, with the new count. */
interface OnItemSelectedListener {
    fun onItemSelectedCountChanged(selectedCount: Int, position: Int, item: PhoneItem)

    fun onItemSelectedCountChanged(selectedCount: Int, position: Int, items: List<PhoneItem>)
}
