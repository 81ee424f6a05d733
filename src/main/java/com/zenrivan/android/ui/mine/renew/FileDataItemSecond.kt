/*
 * Holds a file name and its creation time, both as strings.
 */
package com.zenrivan.android.ui.mine.renew

data class FileDataItemSecond(
    val fileName: String,
    val createdTime: String
)
