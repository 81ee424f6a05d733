package com.zenrivan.android.ui.upload

import java.io.File

/**
 * Orders of a file list, applied one after the other with a stable sort: the last one is the main order.
 */
object FileUtils {

    fun getComparators(): List<Comparator<File>> = listOf(
        compareBy { it.name.lowercase() },
        compareBy { if (it.isDirectory) 0 else 1 }
    )
}
