/*
 * Holds the prepay parameters and signature that WxPayOrderInfo carries as its nullable rawData
 * field.
 */
package com.zenrivan.android.api.model.buy

data class RawData(
    val appid: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
