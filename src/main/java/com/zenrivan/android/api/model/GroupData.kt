/*
 * Holds one group's ordering and UI flags; isDefaultGroup is computed once from the initial name.
 */
package com.zenrivan.android.api.model

data class GroupData(
    val id: Long,
    var name: String,
    val sort: Int,
    val num: Int = 0,
    var checked: Boolean = false,
    var isUpButtonVisible: Boolean = false,
    var isDownButtonVisible: Boolean = false,
    val isDefaultGroup: Boolean = name == "默认分组",
)
