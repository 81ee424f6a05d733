package com.zenrivan.android.ui.upload

import java.io.File

/**
 * Keeps the directory a file explorer shows, so it can be restored.
 */
class FileExplorerTabDataHolder(private val tag: String) : BaseDataHolder() {
    var activeDirectory: File? = null

    override fun getTag(): String = tag
}
