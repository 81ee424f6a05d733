/*
 * Carries one pre-order's payment status, pricing, hardware configuration and timing as an
 * immutable value. Implementing java.io.Serializable lets a whole item be written and restored
 * through standard Java serialization.
 */
package com.zenrivan.android.api.model.buy

/**
 * Every property except specName and payChannel is nullable, so readers must handle missing
 * values, while those two must be non-null strings at construction.
 */
data class PreOrderItem(
        val id: Long?,
        val traceId: Long?,
        val outTradeNo: String?,
        val payStatus: Int?,
        val activationType: Int?,
        val durationMinute: Long?,
        val duration: String?,
        val price: Long?,
        val discountPrice: Long?,
        val memberDiscountGranularity: Int?,
        val buyNumDiscount: Int?,
        val actualBuyNum: Int?,
        val finalPrice: Long?,
        val configurationId: Long?,
        val sellMeal: String?,
        val cpuCore: Int?,
        val memory: Int?,
        val memoryStr: String?,
        val storage: Long?,
        val storageStr: String?,
        val systemVersion: String?,
        val createTime: String?,
        val remainSeconds: Long?,
        val specName: String,
        val payChannel: String
) : java.io.Serializable
