/*
 * Glide data fetcher that reads an APK archive's package info from disk and delivers the app's
 * icon as a Drawable. When the archive cannot be parsed, it reports an IOException through
 * onLoadFailed instead.
 */
package com.zenrivan.android.ui.mine.appmanage

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.IOException

class ApkIconDataFetcher(
    private val context: Context,
    private val apkFilePath: String,
) : DataFetcher<Drawable> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES)
        if (packageInfo != null) {
            val appInfo = packageInfo.applicationInfo
            // loadIcon resolves resources through these paths, so both point at the archive
            // itself.
            appInfo.sourceDir = apkFilePath
            appInfo.publicSourceDir = apkFilePath
            val drawable = appInfo.loadIcon(packageManager)
            callback.onDataReady(drawable)
        } else {
            callback.onLoadFailed(IOException("Failed to load APK info"))
        }
    }

    // Implementing additional methods from DataFetcher interface
    override fun cleanup() {
        // No cleanup necessary
    }

    override fun cancel() {
        // Cancelling is not supported
    }

    override fun getDataClass(): Class<Drawable> = Drawable::class.java

    /**
     * LOCAL tells Glide the data came from the device, not from a remote source.
     */
    override fun getDataSource(): DataSource = DataSource.LOCAL
}
