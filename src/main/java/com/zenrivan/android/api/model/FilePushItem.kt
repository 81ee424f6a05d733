package com.zenrivan.android.api.model

/**
 * The doing, success and fail counts are non-null Longs, while status, total, appName and appIcon
 * are nullable.
 */
data class FilePushItem(val id: Long, val fileName: String, val fileUrl: String, val fileType: Int, val appName: String?, val appIcon: String?, val status: Int?, val total: Long?, val doing: Long, val success: Long, val fail: Long)
