package com.zenrivan.android.ui.upload

import android.widget.ImageView
import com.solbelio.android.R
import java.io.File

/**
 * Shows the icon of a file in a list: a folder, the app icon of an APK, or the plain file icon.
 */
object IconHelper {

    fun setFileIcon(icon: ImageView, file: File) {
        if (file.isDirectory) {
            icon.setImageResource(R.mipmap.ic_folder)
            return
        }
        if (file.name.lowercase().endsWith(".apk")) {
            val pm = icon.context.packageManager
            val info = pm.getPackageArchiveInfo(file.absolutePath, 0)?.applicationInfo
            if (info != null) {
                info.sourceDir = file.absolutePath
                info.publicSourceDir = file.absolutePath
                icon.setImageDrawable(info.loadIcon(pm))
            } else {
                icon.setImageResource(R.mipmap.ic_default_app)
            }
            return
        }
        icon.setImageResource(R.mipmap.ic_type_file)
    }
}
