package com.zenrivan.android.api.model.auth

/** One signed-in account kept by session.LoginCache. */
data class LoginItem(
    val phone: String,
    val id: String,
    val token: String,
    val passwd: String,
    val refreshToken: String
)
