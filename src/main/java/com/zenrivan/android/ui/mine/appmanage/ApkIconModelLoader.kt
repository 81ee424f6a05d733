/*
 * Glide model loader that turns an ApkModel into its app icon by handing the file path to
 * ApkIconDataFetcher. Its cache key includes the file's size and modification time, so a replaced
 * APK at the same path gets a new key instead of a stale cached icon. Factory builds loaders bound
 * to its context.
 */
package com.zenrivan.android.ui.mine.appmanage

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.zenrivan.android.ui.mine.renew.ApkModel
import java.io.File

class ApkIconModelLoader(private val context: Context) : ModelLoader<ApkModel, Drawable> {
    override fun buildLoadData(
        model: ApkModel,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<Drawable>? {
        // The cache key combines the path with the file's size and modification time.
        val file = File(model.apkFilePath)
        // Example: "/sdcard/a.apk" with 1024 bytes, modified at 1700000000000, gives the key
        // "/sdcard/a.apk:1024:1700000000000". For a missing file, length and lastModified are both
        // 0.
        return ModelLoader.LoadData(
            ObjectKey("${model.apkFilePath}:${file.length()}:${file.lastModified()}"),
            ApkIconDataFetcher(context, model.apkFilePath)
        )
    }

    override fun handles(model: ApkModel): Boolean {
        // Case-sensitive substring test: "x.apk.tmp" is accepted, while "X.APK" is not.
        return model.apkFilePath.contains(".apk")
    }

    // Factory to create instances of ApkIconModelLoader
    class Factory(private val context: Context) : ModelLoaderFactory<ApkModel, Drawable> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ApkModel, Drawable> {
            return ApkIconModelLoader(context)
        }

        override fun teardown() {
            // No resources to release
        }
    }
}
