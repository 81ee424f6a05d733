/*
 * Version record where description alone may be null, fileSize is a Long and promptType an Int.
 */
package com.zenrivan.android.api.model

data class VersionInfo(
    val appVersion: String,
    val appUrl: String,
    val appName: String,
    val fileSize: Long,
    val description: String?,
    val promptType: Int
)
