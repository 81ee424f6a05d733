/*
 * Pairs a name with an id that, unlike DataItem's, is a String.
 */
package com.zenrivan.android.api.model.group

data class DeleteGroup(
    val id: String,
    val name: String
)
