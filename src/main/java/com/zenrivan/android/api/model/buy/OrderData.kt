/*
 * Holds one order's payment, pricing, product configuration and timing values as an immutable data
 * class, whose equality, hashCode and copy come from every constructor property.
 */
package com.zenrivan.android.api.model.buy

/**
 * Every property is nullable and has no default, so each must be passed explicitly, even when
 * null. Readers must null-check before use, and memberDiscountGranularity is typed Any?, so it
 * needs a cast.
 */
data class OrderData(
    val id: Int?,
    val traceId: Long?,
    val outTradeNo: String?,
    val payChannel: String?,
    val payStatus: Int?,
    val activationType: Int?,
    val durationMinute: Int?,
    val duration: String?,
    val price: Int?,
    val discountPrice: Int?,
    val memberDiscountGranularity: Any?,
    val buyNumDiscount: Int?,
    val actualBuyNum: Int?,
    val finalPrice: Int?,
    val productId: Int?,
    val productName: String?,
    val configurationId: Int?,
    val sellMeal: String?,
    val cpuCore: Int?,
    val memory: Int?,
    val memoryStr: String?,
    val storage: Int?,
    val storageStr: String?,
    val systemVersion: String?,
    val createTime: String?,
    val remainSeconds: Long?
)
