/*
 * Holds a user id, access and refresh tokens, and an expiry kept as text.
 */
package com.zenrivan.android.api.model

data class RegisterItem(
    val userId : String,
    val accessToken : String,
    val refreshToken : String,
    val expiresTime : String
)
