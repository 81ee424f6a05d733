/*
 * Holds the same purchase fields as PayInfoRequest plus discountStepId; the two classes never
 * compare equal.
 */
package com.zenrivan.android.api.model.group

data class PayInfoStepRequest(
    val specId: Long,
    val priceId: Long,
    val discountStepId: Long,
    val finalPrice: Long,
    val actualBuyNum: Int,
    val activationType: Int,
    val phoneIds: MutableList<Long>,
    val clientChannel: String,
    val versionCode: Long
)
