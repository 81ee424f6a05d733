/*
 * Holds a buy request's trace id, final price, activation type, channel and version code.
 */
package com.zenrivan.android.api.model.group

data class BuyInfoRequest(
    val traceId: Long,
    val finalPrice: Long,
    val activationType: Int,
    val clientChannel: String,
    val versionCode: Long

)
