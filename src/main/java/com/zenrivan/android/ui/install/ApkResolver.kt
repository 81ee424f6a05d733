/*
 * Each load call starts its own single-thread executor, submits one scan to it and shuts it down
 * right away. Shutdown lets the queued scan finish and then ends the thread. Callers get the list
 * through the Future, whose get blocks until the scan is done.
 */
package com.zenrivan.android.ui.install

import android.content.Context
import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.ConvertUtils
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Lists the installed apps as ApkItems (type 0, source = the installed APK) off the caller's thread.
 */
class ApkResolver {

    fun load(ctx: Context, showSystemApps: Boolean, sortNewerFirst: Boolean): Future<ArrayList<ApkItem>> {
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(Callable {
            val pm = ctx.packageManager
            val list = ArrayList<ApkItem>()
            for (pkg in pm.getInstalledPackages(0)) {
                // Packages with no application info or no APK path are skipped instead of failing
                // the whole scan.
                val app = pkg.applicationInfo ?: continue
                if (!showSystemApps && app.flags and ApplicationInfo.FLAG_SYSTEM != 0) continue
                val source = File(app.sourceDir ?: continue)
                list.add(
                    ApkItem(
                        app.loadLabel(pm).toString(), pkg.packageName,
                        ConvertUtils.byte2FitMemorySize(source.length(), 2), app.loadIcon(pm),
                        pkg.lastUpdateTime, source, 0
                    )
                )
            }
            // Sorts by lastUpdateTime with the newest first, otherwise by label in plain string
            // order.
            if (sortNewerFirst) list.sortByDescending { it.lastModified } else list.sortBy { it.name }
            list
        })
        executor.shutdown()
        return future
    }
}
