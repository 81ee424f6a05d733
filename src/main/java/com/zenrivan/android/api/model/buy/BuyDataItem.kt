package com.zenrivan.android.api.model.buy

/**
 * 购买详情
 */
data class BuyDataItem (
    val traceId: Long /*跟踪id*/,
    val finalPrice: Long /*最终价格*/,
    val activationType: Int  /*权益状态*/
)
