/*
 * Nine non-null string fields, from phone and codes to device uuid, form one request value.
 */
package com.zenrivan.android.api.model.login

data class LoginPhoneRequest(
    val phone: String,
    val smsCode: String,
    val code: String,
    val smsUuid: String,
    val uuid: String,
    val clientSource: String,
    val password: String,
    val channelCode: String,
    val registrationDeviceUuid: String
) {
}
