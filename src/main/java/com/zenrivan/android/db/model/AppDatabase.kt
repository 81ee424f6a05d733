/*
 * Builds one process-wide Room database of upload tasks and notification items on first use and
 * hands out its DAOs, so every caller shares a single connection.
 */
package com.zenrivan.android.db.model

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenrivan.android.api.model.NotifyItem
import app.upload2.UploadTaskDao
import app.upload2.NotifyDao
import app.upload2.UploadTask

@Database(entities = [UploadTask::class, NotifyItem::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun notifyDao(): NotifyDao
    abstract fun uploadTaskDao(): UploadTaskDao

    companion object {
        /**
         * Volatile so a database built inside the lock is seen by threads taking the unlocked fast
         * path.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock so racing threads build only one database; on a
                // version change without a migration, Room drops and recreates the tables.
                INSTANCE ?: Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "upload_db"
                    )
                        .fallbackToDestructiveMigration()
                        .build().also { INSTANCE = it }
            }
        }
    }
}
