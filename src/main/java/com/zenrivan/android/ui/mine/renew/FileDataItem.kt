/*
 * Holds one file record with its storage locations, checksum, push state, size, type, and paired
 * raw and string timestamps; only padCode may be null.
 */
package com.zenrivan.android.ui.mine.renew

data class FileDataItem(
    val id: Int,
    val padCode: String?,
    val fileName: String,
    val filePath: String,
    val sysUserId: Int,
    val userType: Int,
    val path: String,
    val url: String,
    val md5: String,
    val pushStatus: Int,
    val pushPath: String,
    val fileSize: Int,
    val fileType: Int,
    val createTime: Long,
    val createTimeStr: String,
    val updateTime: Long,
    val updateTimeStr: String,
    val creator: String,
    val updater: String
)
