/*
 * Holds one file's path, name and size in bytes as an immutable value.
 */
package com.zenrivan.android.ui.mine.renew

data class ApkFileInfo(
    val filePath: String,
    val fileName: String,
    val fileSize: Long
)
