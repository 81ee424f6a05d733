package com.zenrivan.android.api.model.token

import com.zenrivan.android.api.model.BaseResult

/**
 * 刷新Token响应
 */
data class RefreshTokenResult(
    val data: TokenData?
) : BaseResult()
