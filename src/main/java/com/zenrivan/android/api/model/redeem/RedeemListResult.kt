package com.zenrivan.android.api.model.redeem

import com.zenrivan.android.api.model.BaseResult

/**
 * 兑换码列表响应
 */
data class RedeemListResult(
    val data : RedeemListDataResponse?
) : BaseResult()
