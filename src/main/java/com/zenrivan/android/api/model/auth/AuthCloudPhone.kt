package com.zenrivan.android.api.model.auth

/** 授权云手机 */
data class AuthCloudPhone(
    val cloudPhoneId: String,
    val cloudPhoneName: String,
    val authorizedAccount: String,
    val authorizationType: String,
    val authorizationTime: String,
    val authorizationPeriod: String,
    val cloudStatus: String,
    val operation: String,
    val owlId: Int,
    val originType: Int,
    val relationType: Int,
    var isSelected: Boolean = false
)
