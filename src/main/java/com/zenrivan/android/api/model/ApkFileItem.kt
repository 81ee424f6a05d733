package com.zenrivan.android.api.model

/**
 * apkSize is a Long, so sizes above Int's 2 GB limit still fit. The md5 check answers with resultId
 * alone, so the rest may be missing.
 */
data class ApkFileItem(
    val resultId: Int,
    val appName: String? = null,
    val packageName: String? = null,
    val versionCode: Int = 0,
    val appVersion: String? = null,
    val apkSize: Long = 0,
    val apkUrl: String? = null,
    val apkMd5: String? = null,
    val icon: String? = null,
    val appDesc: String? = null
)
