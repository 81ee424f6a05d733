/*
 * Carries login credentials and client details; only uuid may be null, every other field is
 * required.
 */
package com.zenrivan.android.api.model

data class LoginRequest(
    val phone: String,
    val password : String,
    val uuid: String?,
    val clientSource: String,
    val version: String,
    val registrationDeviceUuid: String
)
