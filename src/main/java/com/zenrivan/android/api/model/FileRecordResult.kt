/*
 * Carries a FileRecord as the data payload of a BaseResult subclass.
 */
package com.zenrivan.android.api.model

data class FileRecordResult(
        val data: FileRecord,
) : BaseResult()
