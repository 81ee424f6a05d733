package com.zenrivan.android.ui.install

import android.graphics.drawable.Drawable
import java.io.File

/**
 * An app or file to upload: type 0 is an installed app (icon from the package), type 1 a plain file.
 * isHas marks an item already in the upload queue.
 */
class ApkItem(
    val name: String,
    val pkg: String,
    val size: String,
    val icon: Drawable,
    val lastModified: Long,
    val source: File,
    val type: Int
) {
    var selected: Boolean = false
    var isHas: Boolean = false
}
