/*
 * Pairs a refresh token with a client source string as one value.
 */
package com.zenrivan.android.api.model.group

data class RefreshTokenRequest(
    val refreshToken: String,
    val clientSource: String
)
