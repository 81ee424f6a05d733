package com.zenrivan.android.api.model.redeem

/**
 * 兑换码列表响应数据
 */
data class RedeemListDataResponse(
    val list: List<RedeemListItem>?,
    val total: Int
)
