package com.zenrivan.android.api.model.buy

/**
 * 购买详情请求数据
 */
data class BuyDataRequest(
    val configurationId: Long /*配置id*/,
    val priceId : Long /*时长id*/,
    val actualBuyNum: Int
)
