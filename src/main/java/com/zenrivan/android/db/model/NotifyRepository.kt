/*
 * Reads and writes notification items through the shared database's DAO, exposing the stored items
 * as a Flow.
 */
package com.zenrivan.android.db.model

import android.content.Context
import com.zenrivan.android.api.model.NotifyItem
import app.core.AppUtils
import kotlinx.coroutines.flow.Flow
import app.upload2.NotifyDao

class NotifyRepository(private val context: Context) {
    private val dao: NotifyDao = AppDatabase.getDatabase(context).notifyDao()

    suspend fun insert(item: NotifyItem) {
        // Overwrites the caller's item in place, so these values replace whatever it carried.
        item.time = AppUtils.getCurrentDate()
        item.isShow = true
        dao.insert(item)
    }

    fun loadAll(): Flow<List<NotifyItem>> = dao.getAll()
}
