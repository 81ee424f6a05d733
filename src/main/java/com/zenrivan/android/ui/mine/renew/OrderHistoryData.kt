/*
 * Models one order history record as a data class; most fields are typed Any?, so callers must
 * check or cast those values before use.
 */
package com.zenrivan.android.ui.mine.renew

/**
 * Seven fields are non-null (id, specName, traceId, payStatus, activationType, finalPrice,
 * createTime); durationMinute and productId are nullable Longs, and the rest are Any?.
 */
data class OrderHistoryData(
    val id: Int,
    val specName: String,
    val traceId: Long,
    val outTradeNo: Any?,
    val payChannel: Any?,
    val payStatus: Int,
    val activationType: Int,
    val durationMinute: Long?,
    val duration: Any?,
    val price: Any?,
    val discountPrice: Any?,
    val memberDiscountGranularity: Any?,
    val buyNumDiscount: Any?,
    val actualBuyNum: Any?,
    val finalPrice: Int,
    val productId: Long?,
    val productName: Any?,
    val configurationId: Any?,
    val sellMeal: Any?,
    val cpuCore: Any?,
    val memory: Any?,
    val memoryStr: Any?,
    val storage: Any?,
    val storageStr: Any?,
    val systemVersion: Any?,
    val createTime: String,
    val remainSeconds: Any?
)
