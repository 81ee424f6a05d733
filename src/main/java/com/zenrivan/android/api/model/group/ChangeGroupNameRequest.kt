/*
 * Pairs a member id and phone tag id with the new group name.
 */
package com.zenrivan.android.api.model.group

data class ChangeGroupNameRequest(
    val memberId: Long,
    val phoneTagId: Long,
    val name: String
)
