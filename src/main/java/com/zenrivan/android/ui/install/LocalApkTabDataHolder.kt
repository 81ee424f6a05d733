/*
 * Keeps the APK list for a tab as LiveData and loads it on an IO coroutine through ApkResolver,
 * publishing the result on the main thread; getApps loads only the first time, and updateAppsList
 * reloads with new flags.
 */
package com.zenrivan.android.ui.install

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenrivan.android.ui.upload.BaseDataHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalApkTabDataHolder(val ctx: Context, private val tag: String) : BaseDataHolder() {
    override fun getTag(): String = tag
    internal val apps = MutableLiveData<ArrayList<ApkItem>>()

    /**
     * The result is assigned on Dispatchers.Main because LiveData.value may only be set on the
     * main thread.
     */
    private fun loadApps(context: Context, showSystemApps: Boolean, sortNewerFirst: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val resolver = ApkResolver()
            // Resolve the list off the main thread, then publish it on the main thread
            val d = resolver.load(context, showSystemApps, sortNewerFirst).get()

            withContext(Dispatchers.Main) {
                apps.value = d
            }
        }.start()
    }

    fun getApps(showSystemApps: Boolean, sortNewerFirst: Boolean): LiveData<ArrayList<ApkItem>> {
        // A load starts only while nothing has been published, so a second call before the first
        // result arrives starts another load.
        if (apps.value == null) {
            loadApps(ctx, showSystemApps, sortNewerFirst)
        }
        return apps
    }

    fun updateAppsList(showSystemApps: Boolean,sortNewerFirst: Boolean) {
        loadApps(ctx,showSystemApps,sortNewerFirst)
    }

}
