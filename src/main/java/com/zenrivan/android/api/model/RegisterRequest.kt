/*
 * Carries the account name, password, phone, SMS code and its uuid, plus a client source.
 */
package com.zenrivan.android.api.model

data class RegisterRequest(
    val userName : String,
    val password : String,
    val phone : String,
    val smsCode : String,
    val smsUuid : String,
    val clientSource : String
)
