/*
 * Groups spec and meal identifiers with a redeem count and a duration in minutes.
 */
package com.zenrivan.android.ui.mine.renew

data class ExchangeInfo(
    val specId: String,
    val specName: String,
    val mealId: String,
    val redeemNum: Int,
    val durationMinute: Int
)
