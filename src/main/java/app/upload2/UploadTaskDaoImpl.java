/*
 * Room DAO implementation that stores UploadTask rows in the upload_tasks table and reads them
 * back. Insert, update and deleteById are suspending calls: each hands a Callable to
 * CoroutinesRoom.execute and runs its write inside its own transaction. Reads come in two forms.
 * getAll returns a Flow that re-runs the query whenever upload_tasks is invalidated, and
 * getAllSync blocks the calling thread for a one-time snapshot. Insert and update bind the same
 * fifteen columns in the same order. Both readers map those columns back by name into the
 * UploadTask constructor, so that order has to stay in step with the entity.
 */
package app.upload2;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Built once per database; the three prepared helpers are created in the constructor and reused by
 * every call, so none of the methods compiles SQL on its own except the two SELECTs.
 */
public final class UploadTaskDaoImpl implements UploadTaskDao {
    /**
     * Database every statement and transaction goes through; each write method begins and ends its
     * transaction on it.
     */
    private final RoomDatabase __db;
    /**
     * Binds a whole UploadTask into the INSERT; shared by all insert calls.
     */
    private final EntityInsertionAdapter<UploadTask> __insertionAdapterOfUploadTask;
    /**
     * Holds one reusable DELETE statement that deleteById acquires, binds and releases per call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Binds a whole UploadTask into the UPDATE, with the id bound twice: once as a value and once
     * as the match key.
     */
    private final EntityDeletionOrUpdateAdapter<UploadTask> __updateAdapterOfUploadTask;

    public UploadTaskDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUploadTask = new EntityInsertionAdapter<UploadTask>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite picks the key itself; any
                // other id is inserted as given. With OR ABORT, a constraint failure aborts the
                // statement and surfaces as an exception from the insert.
                return "INSERT OR ABORT INTO `upload_tasks` (`id`,`fileName`,`filePath`,`progress`,`statusString`,`status`,`createdAt`,`pkg`,`size`,`icon`,`lastModified`,`type`,`selected`,`cloudPhone`,`md5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UploadTask uploadTask) {
                // The id is bound even when it is 0, because the nullif in the SQL, not this code,
                // decides whether it is kept.
                supportSQLiteStatement.bindLong(1, uploadTask.getId());
                if (uploadTask.getFileName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uploadTask.getFileName());
                }
                if (uploadTask.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, uploadTask.getFilePath());
                }
                // Primitive fields such as progress, createdAt, lastModified and type are bound
                // directly with no null branch; only reference fields can become SQL NULL.
                supportSQLiteStatement.bindLong(4, uploadTask.getProgress());
                if (uploadTask.getStatusString() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, uploadTask.getStatusString());
                }
                if (uploadTask.getStatus() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, uploadTask.getStatus());
                }
                supportSQLiteStatement.bindLong(7, uploadTask.getCreatedAt());
                if (uploadTask.getPkg() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, uploadTask.getPkg());
                }
                if (uploadTask.getSize() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, uploadTask.getSize());
                }
                if (uploadTask.getIcon() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    // The icon bytes are stored as a BLOB and read back with getBlob, so a null
                    // array round-trips as a NULL column.
                    supportSQLiteStatement.bindBlob(10, uploadTask.getIcon());
                }
                supportSQLiteStatement.bindLong(11, uploadTask.getLastModified());
                supportSQLiteStatement.bindLong(12, uploadTask.getType());
                // The boolean is stored as 1 or 0; the readers treat any nonzero value as true.
                supportSQLiteStatement.bindLong(13, uploadTask.isSelected() ? 1 : 0);
                if (uploadTask.getCloudPhone() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, uploadTask.getCloudPhone());
                }
                if (uploadTask.getMd5() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, uploadTask.getMd5());
                }
            }
        };
        this.__updateAdapterOfUploadTask = new EntityDeletionOrUpdateAdapter<UploadTask>(roomDatabase) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including id, and the row is found by the old id in
                // the WHERE clause; the sixteenth placeholder is that WHERE value.
                return "UPDATE OR ABORT `upload_tasks` SET `id` = ?,`fileName` = ?,`filePath` = ?,`progress` = ?,`statusString` = ?,`status` = ?,`createdAt` = ?,`pkg` = ?,`size` = ?,`icon` = ?,`lastModified` = ?,`type` = ?,`selected` = ?,`cloudPhone` = ?,`md5` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UploadTask uploadTask) {
                // Positions 1 to 15 must mirror the insert binder exactly, or values would land in
                // the wrong columns.
                supportSQLiteStatement.bindLong(1, uploadTask.getId());
                if (uploadTask.getFileName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uploadTask.getFileName());
                }
                if (uploadTask.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, uploadTask.getFilePath());
                }
                supportSQLiteStatement.bindLong(4, uploadTask.getProgress());
                if (uploadTask.getStatusString() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, uploadTask.getStatusString());
                }
                if (uploadTask.getStatus() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, uploadTask.getStatus());
                }
                supportSQLiteStatement.bindLong(7, uploadTask.getCreatedAt());
                if (uploadTask.getPkg() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, uploadTask.getPkg());
                }
                if (uploadTask.getSize() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, uploadTask.getSize());
                }
                if (uploadTask.getIcon() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindBlob(10, uploadTask.getIcon());
                }
                supportSQLiteStatement.bindLong(11, uploadTask.getLastModified());
                supportSQLiteStatement.bindLong(12, uploadTask.getType());
                supportSQLiteStatement.bindLong(13, uploadTask.isSelected() ? 1 : 0);
                if (uploadTask.getCloudPhone() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, uploadTask.getCloudPhone());
                }
                if (uploadTask.getMd5() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, uploadTask.getMd5());
                }
                // Binds the same id again for WHERE, so SET id = ? writes back the value it
                // matched and the key never changes. If no row has this id, nothing is updated and
                // no error is raised.
                supportSQLiteStatement.bindLong(16, uploadTask.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Deleting an id that is not present affects zero rows and is not treated as an
                // error.
                return "DELETE FROM upload_tasks WHERE id = ?";
            }
        };
    }

    /**
     * Returns an empty list because every field maps straight to an SQLite long, string or blob,
     * so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final UploadTask uploadTask, Continuation<? super Long> continuation) {
        // Runs the Callable off the caller's thread and suspends until it finishes. The return
        // value is either the row id or the coroutine suspension marker.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // An explicit transaction makes the insert commit atomically. endTransaction in
                // the finally block rolls back if setTransactionSuccessful was not reached, for
                // example when the insert throws.
                UploadTaskDaoImpl.this.__db.beginTransaction();
                try {
                    // For an id of 0 this is the key SQLite generated, which callers need in order
                    // to address the row later.
                    Long rowId = UploadTaskDaoImpl.this.__insertionAdapterOfUploadTask.insertAndReturnId(uploadTask);
                    UploadTaskDaoImpl.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    UploadTaskDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final UploadTask uploadTask, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                UploadTaskDaoImpl.this.__db.beginTransaction();
                try {
                    // handle returns the number of affected rows, but it is discarded here, so
                    // updating a missing row completes silently.
                    UploadTaskDaoImpl.this.__updateAdapterOfUploadTask.handle(uploadTask);
                    UploadTaskDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UploadTaskDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction starts. The
                // outer finally releases it even if the transaction throws, so later deleteById
                // calls can reuse it.
                SupportSQLiteStatement statement = UploadTaskDaoImpl.this.__preparedStmtOfDeleteById.acquire();
                statement.bindLong(1, id);
                try {
                    UploadTaskDaoImpl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        UploadTaskDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        UploadTaskDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    UploadTaskDaoImpl.this.__preparedStmtOfDeleteById.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<UploadTask>> getAll() {
        // The query object is created once and reused on every Flow emission, which is why it is
        // released in finalize rather than after a single run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM upload_tasks ORDER BY createdAt ASC", 0);
        // false means no wrapping transaction. Listing upload_tasks makes Room re-run call() and
        // emit a fresh list after each insert, update or delete on that table.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"upload_tasks"}, new Callable<List<UploadTask>>() {
            @Override
            public List<UploadTask> call() throws Exception {
                // Queries without copying the cursor and without a cancellation signal; the cursor
                // is closed in the finally block below on each run.
                Cursor cursor = DBUtil.query(UploadTaskDaoImpl.this.__db, query, false, null);
                try {
                    // Column positions are looked up by name, not assumed, so a schema missing any
                    // of these columns fails here with an exception instead of reading wrong data.
                    int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    int indexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int indexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int indexOfStatusString = CursorUtil.getColumnIndexOrThrow(cursor, "statusString");
                    int indexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int indexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int indexOfPkg = CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int indexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int indexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
                    int indexOfLastModified = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                    int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int indexOfSelected = CursorUtil.getColumnIndexOrThrow(cursor, "selected");
                    int indexOfCloudPhone = CursorUtil.getColumnIndexOrThrow(cursor, "cloudPhone");
                    int indexOfMd5 = CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    ArrayList<UploadTask> arrayList = new ArrayList<>(cursor.getCount());
                    // Rows arrive in ascending createdAt order, so the oldest task comes first.
                    // Rows with equal createdAt have no guaranteed relative order.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(indexOfId);
                        String fileName = cursor.isNull(indexOfFileName) ? null : cursor.getString(indexOfFileName);
                        String filePath = cursor.isNull(indexOfFilePath) ? null : cursor.getString(indexOfFilePath);
                        int progress = cursor.getInt(indexOfProgress);
                        String statusString = cursor.isNull(indexOfStatusString) ? null : cursor.getString(indexOfStatusString);
                        String status = cursor.isNull(indexOfStatus) ? null : cursor.getString(indexOfStatus);
                        long createdAt = cursor.getLong(indexOfCreatedAt);
                        String pkg = cursor.isNull(indexOfPkg) ? null : cursor.getString(indexOfPkg);
                        String size = cursor.isNull(indexOfSize) ? null : cursor.getString(indexOfSize);
                        byte[] blob = cursor.isNull(indexOfIcon) ? null : cursor.getBlob(indexOfIcon);
                        // Arguments follow the constructor order, id through md5. Primitive
                        // columns are read without isNull checks, so a NULL stored there would
                        // come back as 0; selected becomes true for any nonzero value.
                        arrayList.add(new UploadTask(id, fileName, filePath, progress, statusString, status, createdAt, pkg, size, blob, cursor.getLong(indexOfLastModified), cursor.getInt(indexOfType), cursor.getInt(indexOfSelected) != 0, cursor.isNull(indexOfCloudPhone) ? null : cursor.getString(indexOfCloudPhone), cursor.isNull(indexOfMd5) ? null : cursor.getString(indexOfMd5)));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor on every run matters because the Flow may re-run this
                    // Callable many times over its life.
                    cursor.close();
                }
            }

            // The shared query is released only when this Callable is garbage-collected, because
            // the Flow can still re-execute it until then.
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<UploadTask> getAllSync() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM upload_tasks ORDER BY createdAt ASC", 0);
        // This is a blocking read, so it fails fast when called inside a suspending transaction.
        // Like other Room queries, it must run off the main thread unless the database allows
        // main-thread queries.
        this.__db.assertNotSuspendingTransaction();
        // Same query and mapping as getAll, but run once on the caller's thread with no table
        // observation.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int indexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int indexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int indexOfStatusString = CursorUtil.getColumnIndexOrThrow(cursor, "statusString");
            int indexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int indexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int indexOfPkg = CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
            int indexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int indexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int indexOfLastModified = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
            int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexOfSelected = CursorUtil.getColumnIndexOrThrow(cursor, "selected");
            int indexOfCloudPhone = CursorUtil.getColumnIndexOrThrow(cursor, "cloudPhone");
            int indexOfMd5 = CursorUtil.getColumnIndexOrThrow(cursor, "md5");
            ArrayList<UploadTask> arrayList = new ArrayList<>(cursor.getCount());
            // Each row is mapped exactly as in getAll; any change to the column set must be
            // applied to both readers and to both binders.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(indexOfId);
                String fileName = cursor.isNull(indexOfFileName) ? null : cursor.getString(indexOfFileName);
                String filePath = cursor.isNull(indexOfFilePath) ? null : cursor.getString(indexOfFilePath);
                int progress = cursor.getInt(indexOfProgress);
                String statusString = cursor.isNull(indexOfStatusString) ? null : cursor.getString(indexOfStatusString);
                String status = cursor.isNull(indexOfStatus) ? null : cursor.getString(indexOfStatus);
                long createdAt = cursor.getLong(indexOfCreatedAt);
                String pkg = cursor.isNull(indexOfPkg) ? null : cursor.getString(indexOfPkg);
                String size = cursor.isNull(indexOfSize) ? null : cursor.getString(indexOfSize);
                byte[] blob = cursor.isNull(indexOfIcon) ? null : cursor.getBlob(indexOfIcon);
                arrayList.add(new UploadTask(id, fileName, filePath, progress, statusString, status, createdAt, pkg, size, blob, cursor.getLong(indexOfLastModified), cursor.getInt(indexOfType), cursor.getInt(indexOfSelected) != 0, cursor.isNull(indexOfCloudPhone) ? null : cursor.getString(indexOfCloudPhone), cursor.isNull(indexOfMd5) ? null : cursor.getString(indexOfMd5)));
            }
            // Returns a snapshot: later changes to upload_tasks are not reflected in this list.
            return arrayList;
        } finally {
            cursor.close();
            // Because this query runs only once, it is released right after the cursor is closed
            // instead of waiting for finalize as in getAll.
            query.release();
        }
    }
}
