package com.zenrivan.android.api.model.redeem

/**
 * 兑换码列表请求
 */
data class RedeemListRequest(
    val memberId: String?,
    val pageNo: String?,
    val pageSize: String?
)
