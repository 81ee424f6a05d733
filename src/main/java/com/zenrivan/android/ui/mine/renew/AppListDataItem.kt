package com.zenrivan.android.ui.mine.renew

import android.graphics.drawable.Drawable

/**
 * 应用清单模型
 */
data class AppListDataItem(
    val appName: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val lastUpdateTime: String,
    val icon: Drawable,
    val isSystemApp: Boolean,
    val apkSize: Long,
    val sourceDir: String
)
