/*
 * Holds one listed file together with its selection flag and display text.
 */
package com.zenrivan.android.ui.upload

import java.io.File

class FileItem(var f:File) {
var details:String=""
var name:String=""
@JvmField
var isSelected:Boolean=false
@JvmField
var file: File

    init {
        this.file = f
    }
}
