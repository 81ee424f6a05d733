/*
 * Holds one price option's fields as received; nothing here computes or checks any value.
 */
package com.zenrivan.android.ui.mine.renew

data class Price(
    val priceId: Long,
    val durationMinute: Int,
    val duration: String,
    val price: Int,
    val discountPrice: Double,
    val memberDiscountFlag: Int,
    val actualBuyNum: Int,
    val buyNum: Int,
    val buyNumDiscount: Int
)
