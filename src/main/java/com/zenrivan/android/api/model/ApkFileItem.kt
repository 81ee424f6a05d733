package com.zenrivan.android.api.model

/**
 * apkSize is a Long, so sizes above Int's 2 GB limit still fit.
 */
data class ApkFileItem(
    val resultId: Int,
    val appName: String,
    val packageName: String,
    val versionCode: Int,
    val appVersion: String,
    val apkSize: Long,
    val apkUrl: String,
    val apkMd5: String,
    val icon: String,
    val appDesc: String
)
