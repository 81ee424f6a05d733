/*
 * Carries member, phone tag and phone ids as three Long values.
 */
package com.zenrivan.android.api.model.group

data class UnBindGroupItemRequest(
    val memberId: Long,
    val phoneTagId: Long,
    val phoneId: Long
)
