package com.zenrivan.android.ui.upload

/**
 * One object put into object storage: its key (name), its public url (domain + key) and its
 * path at the storage end point (filePath). fileType tells the file (1) from the icon (2).
 */
data class OssData(val name: String, val url: String, val filePath: String) {
    var fileType: Int = 0
}
