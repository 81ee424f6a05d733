/*
 * Tells DiffUtil how two CloudPhoneItem lists differ: rows are matched by phoneId, and a matched
 * row counts as unchanged only when the two items are equal by ==, that is by
 * CloudPhoneItem.equals.
 */
package com.zenrivan.android.ui.detail.grid

import androidx.recyclerview.widget.DiffUtil

import com.zenrivan.android.api.model.CloudPhoneItem

class MyDiffCallback(
    private val oldList: List<CloudPhoneItem>,
    private val newList: List<CloudPhoneItem>
) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].phoneId == newList[newItemPosition].phoneId
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Delegates to the base implementation, which returns null, so a changed row is rebound in
     * full with no partial payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }


}
