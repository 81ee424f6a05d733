/*
 * Carries one integer, sendTimes, used as the data payload of SmsCodeTimesResult.
 */
package com.zenrivan.android.api.model.login

data class SmsCodeTimesItem(
    val sendTimes: Int
)
