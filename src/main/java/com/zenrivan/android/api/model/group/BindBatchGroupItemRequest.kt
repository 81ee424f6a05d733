/*
 * Batch form of ADDGroupItemRequest: one member and one tag, with a list of phone ids.
 */
package com.zenrivan.android.api.model.group

data class BindBatchGroupItemRequest(
    val memberId: Long,
    val phoneTagId: Long,
    val phoneIds: List<Long>,
)
