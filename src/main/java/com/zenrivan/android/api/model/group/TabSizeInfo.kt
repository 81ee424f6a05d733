/*
 * Holds four tab counts as plain Int fields, compared by value.
 */
package com.zenrivan.android.api.model.group

data class TabSizeInfo(
    val expireSoonNum: Int,
    val inRecycleNum: Int,
    val hasAccreditedNum: Int,
    val accreditedNum: Int
)
