package com.zenrivan.android.api.model

/** 版本信息结果 */
data class VersionInfoResult(val data: VersionInfo) : BaseResult()
