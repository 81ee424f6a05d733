/*
 * Names the group to delete by member id and phone tag id.
 */
package com.zenrivan.android.api.model.group

data class DeleteGroupNameRequest(
    val memberId: Long,
    val phoneTagId: Long
)
