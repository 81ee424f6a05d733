/*
 * Gives Room the version 3 schema and the two DAOs. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and opens the tables. On open, the delegate hands the database to
 * the base class and starts the invalidation tracker, which createInvalidationTracker builds over
 * the same two table names. Each DAO getter builds its DAO once per database object.
 */
package com.zenrivan.android.db.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.upload2.NotifyDao;
import app.upload2.NotifyDaoImpl;
import app.upload2.UploadTaskDao;
import app.upload2.UploadTaskDaoImpl;

/**
 * The implementation of AppDatabase that Room.databaseBuilder looks up by name (AppDatabase_Impl):
 * it creates the two tables of the entities UploadTask and NotifyItem and hands out the
 * hand-written DAO implementations.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile NotifyDao _notifyDao;
    private volatile UploadTaskDao _uploadTaskDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // When the database file opens, Room compares the stored version and hash with the version
        // 3 and hash string given here.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is AUTOINCREMENT, so deleted ids are not reused. Every other column is NOT
                // NULL, so the entity must fill them all, including icon as a BLOB.
                db.execSQL("CREATE TABLE IF NOT EXISTS `upload_tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `statusString` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `pkg` TEXT NOT NULL, `size` TEXT NOT NULL, `icon` BLOB NOT NULL, `lastModified` INTEGER NOT NULL, `type` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `cloudPhone` TEXT NOT NULL, `md5` TEXT NOT NULL)");
                // Here id has no AUTOINCREMENT, so the caller supplies it, and every column after
                // contentType may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notify_list` (`id` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `status` INTEGER, `userId` INTEGER, `createUser` TEXT, `creator` TEXT, `userType` INTEGER, `msgType` INTEGER, `msgTypeStr` TEXT, `title` TEXT, `content` TEXT, `templateId` TEXT, `templateCode` TEXT, `templateNickname` TEXT, `templateContent` TEXT, `templateType` TEXT, `templateParams` TEXT, `readStatus` INTEGER, `readTime` TEXT, `createTime` INTEGER, `popFrequency` INTEGER, `popPriority` INTEGER, `effectiveTime` TEXT, `expirationTime` TEXT, `time` TEXT, `isShow` INTEGER, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Removes both tables along with all their rows.
                db.execSQL("DROP TABLE IF EXISTS `upload_tasks`");
                db.execSQL("DROP TABLE IF EXISTS `notify_list`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Without these two steps the base class has no database handle, and observers of
                // table changes are not notified of writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "app_database_v3", "app_database_v3");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(helper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the CREATE TABLE statements above, or observers of a table get no
        // notices.
        return new InvalidationTracker(this, "upload_tasks", "notify_list");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Empties both tables but keeps them and their schema.
        db.execSQL("DELETE FROM `upload_tasks`");
        db.execSQL("DELETE FROM `notify_list`");
    }

    @Override
    public NotifyDao notifyDao() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each building a NotifyDaoImpl.
        if (_notifyDao == null) {
            synchronized (this) {
                if (_notifyDao == null) _notifyDao = new NotifyDaoImpl(this);
            }
        }
        return _notifyDao;
    }

    @Override
    public UploadTaskDao uploadTaskDao() {
        // Same pattern as notifyDao, giving one UploadTaskDaoImpl per database.
        if (_uploadTaskDao == null) {
            synchronized (this) {
                if (_uploadTaskDao == null) _uploadTaskDao = new UploadTaskDaoImpl(this);
            }
        }
        return _uploadTaskDao;
    }
}
