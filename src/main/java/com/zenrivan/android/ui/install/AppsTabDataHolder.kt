/*
 * Keeps the installed-app list in LiveData and names itself through getTag. getApps starts a load
 * only while no value is held, whereas updateAppsList always reloads. Each load runs ApkResolver
 * on the IO dispatcher, blocks there on get() until the list is ready, then sets the value on the
 * main thread.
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

class AppsTabDataHolder(private val ctx: Context, private val tag: String): BaseDataHolder() {
    override fun getTag(): String = tag
    internal val apps: MutableLiveData<ArrayList<ApkItem>> = MutableLiveData()

    private fun loadApps(ctx: Context, showSystemApps:Boolean, sortNewerFirst: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val data = ApkResolver().load(ctx, showSystemApps, sortNewerFirst).get()
            // LiveData.value may only be set on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                apps.value = data
            }
        }.start()
    }

    fun getApps(showSystem: Boolean, sort: Boolean): LiveData<ArrayList<ApkItem>> {
        // The flags only matter for the first load; later changes in filter or sort need
        // updateAppsList.
        if (apps.value == null) {
            loadApps(ctx, showSystem, sort)
        }
        return apps
    }
    fun updateAppsList(showSystem: Boolean, sort: Boolean) {
        loadApps(ctx, showSystem, sort)
    }
}
