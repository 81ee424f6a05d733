/*
 * Pairs one phone id with a tag id under one member, all as Long values.
 */
package com.zenrivan.android.api.model.group

data class ADDGroupItemRequest(
    val memberId: Long,
    val phoneTagId: Long,
    val phoneId: Long
)
