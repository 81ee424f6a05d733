package com.zenrivan.android.api.model.token

/**
 * 刷新Token Data
 */
data class TokenData(
    /**
     * 用户ID
     */
    val userId: Long,
    val accessToken: String,
    val refreshToken: String,
    val expiresTime: Long
)
