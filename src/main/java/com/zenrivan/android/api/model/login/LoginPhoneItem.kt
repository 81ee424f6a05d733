/*
 * Holds a user id with access and refresh tokens and their expiry string.
 */
package com.zenrivan.android.api.model.login

data class LoginPhoneItem(
    val userId: Long,
    val accessToken: String,
    val refreshToken: String,
    val expiresTime: String
) {
}
