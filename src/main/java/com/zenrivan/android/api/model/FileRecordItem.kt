/*
 * One file entry: id, name, type code, size, result text, creation time.
 */
package com.zenrivan.android.api.model

data class FileRecordItem(
        val id: Long,
        val fileName: String,
        val type: Int,
        val fileSize: Long,
        val result: String,
        val createTime: String
)
