/*
 * Sort option: a title, a mutable id and its selected flag.
 */
package com.zenrivan.android.ui.core

data class SortType(
    val title: String,
    var id: Int,
    var isSelect: Boolean
) {}
