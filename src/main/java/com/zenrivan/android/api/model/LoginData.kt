/*
 * Holds the user id, both tokens and expiresTime, carried as LoginResult's data payload.
 */
package com.zenrivan.android.api.model

data class LoginData(
    val userId: Long,
    val accessToken: String,
    val refreshToken: String,
    val expiresTime: Long,
)
