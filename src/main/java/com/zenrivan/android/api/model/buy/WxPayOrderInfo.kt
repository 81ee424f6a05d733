/*
 * Order status paired with an optional trade number and optional RawData payment parameters.
 */
package com.zenrivan.android.api.model.buy

data class WxPayOrderInfo(
    val status: Int,
    val outTradeNo: String?,
    val rawData: RawData?
)
