/*
 * Describes one list entry; num, isSelected and expand are mutable, the last two defaulting to
 * false.
 */
package com.zenrivan.android.api.model.group

data class DataItem(
    val id: Int,
    val name: String,
    var num: Int,
    val sort: Long,
    var isSelected: Boolean = false,
    var expand: Boolean = false
)
