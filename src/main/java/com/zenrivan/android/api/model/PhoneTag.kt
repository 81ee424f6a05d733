/*
 * Pairs a numeric tag id with its display name.
 */
package com.zenrivan.android.api.model

data class PhoneTag(
    val id: Int,
    val name: String
)
