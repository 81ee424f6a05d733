package app.core

/**
 * File-name extensions the upload lists show with the image icon.
 */
object FileConstants {
    val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
}
