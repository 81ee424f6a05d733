package com.zenrivan.android.api.model.auth

import com.zenrivan.android.api.model.BaseResult

/** 按云手机授权结果 */
data class AuthCloudPhonePerResult(val data: String) : BaseResult()
