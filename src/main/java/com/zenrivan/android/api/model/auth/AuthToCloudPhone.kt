/*
 * Immutable record of one cloud phone's authorization, with its account, type, time, period and
 * status.
 */
package com.zenrivan.android.api.model.auth

data class AuthToCloudPhone(
    val cloudPhoneId: String,
    val cloudPhoneName: String,
    val authorizedAccount: String,
    val authorizationType: String,
    val authorizationTime: String,
    val authorizationPeriod: String,
    val owlId: Int,
    val originType: Int,
    val relationType: Int,
    val cloudStatus: String,
)
