/*
 * Groups the purchase inputs into one value; data-class equality also compares the contents of
 * phoneIds.
 */
package com.zenrivan.android.api.model.group

data class PayInfoRequest(
    val specId: Long,
    val priceId: Long,
    val finalPrice: Long,
    val actualBuyNum: Int,
    val activationType: Int,
    val phoneIds: MutableList<Long>,
    val clientChannel: String,
    val versionCode: Long
)
