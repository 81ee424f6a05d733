/*
 * Pairs a list of FileDataItem entries with a total count held as its own field.
 */
package com.zenrivan.android.ui.mine.renew

data class FileData(
    val list: List<FileDataItem>,
    val total: Int
)
