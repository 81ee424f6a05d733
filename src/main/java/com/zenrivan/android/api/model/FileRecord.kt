/*
 * Pairs a list of file record items with a total count.
 */
package com.zenrivan.android.api.model

data class FileRecord(
        val list: List<FileRecordItem>,
        val total: Long
)
