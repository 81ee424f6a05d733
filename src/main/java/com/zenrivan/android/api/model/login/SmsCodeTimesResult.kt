/*
 * Adds one SmsCodeTimesItem payload, in data, to the fields of BaseResult.
 */
package com.zenrivan.android.api.model.login

import com.zenrivan.android.api.model.BaseResult

data class SmsCodeTimesResult(val data: SmsCodeTimesItem) : BaseResult()
