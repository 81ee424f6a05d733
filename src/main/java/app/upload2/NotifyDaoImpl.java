/*
 * Stores and reads notification records in the SQLite table notify_list through Room. The
 * constructor builds two adapters on the given database: one writes all 26 columns with INSERT OR
 * REPLACE, and one deletes a row by id. insert runs the insertion adapter inside an explicit
 * transaction through CoroutinesRoom.execute, which suspends the caller through the supplied
 * continuation. getAll hands Room a callable that reads every row, highest id first, and rebuilds
 * each row into a NotifyItem. The query object behind it is acquired once and released only when
 * that callable is finalized.
 */
package app.upload2;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrivan.android.api.model.NotifyItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NotifyDaoImpl implements NotifyDao {
    /**
     * Database shared by both adapters and the query in getAll. insert uses it to open and close
     * its transaction, and getAll uses it as the source of change notices for notify_list.
     */
    public final RoomDatabase db;

    /**
     * Built once per instance and reused for every insert. Its bind method fills placeholders 1 to
     * 26 in the same column order as the INSERT text. Adding, removing or reordering a column
     * means changing the query string and every bind index together, or values land in the wrong
     * columns.
     */
    public final EntityInsertionAdapter __insertionAdapterOfTaskEntity;

    /**
     * Holds a statement that deletes a single row matched by id; no method shown here calls it.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfTaskEntity;

    public NotifyDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        // The adapter keeps its compiled statement tied to the database passed in, so it must not
        // be shared with another RoomDatabase.
        this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<NotifyItem>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, SQLite removes the old row and writes the new one when the
                // insert would break a uniqueness constraint. Inserting an item whose key already
                // exists therefore overwrites the row instead of throwing.
                return "INSERT OR REPLACE INTO `notify_list` (`id`,`contentType`,`status`,`userId`,`createUser`,`creator`,`userType`,`msgType`,`msgTypeStr`,`title`,`content`,`templateId`,`templateCode`,`templateNickname`,`templateContent`,`templateType`,`templateParams`,`readStatus`,`readTime`,`createTime`,`popFrequency`,`popPriority`,`effectiveTime`,`expirationTime`,`time`,`isShow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                final NotifyItem entity) {
                // id and contentType are bound with no null branch, unlike every other column.
                // getAll reads them back as primitive ints without an isNull check, so both sides
                // assume these columns always hold a value.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getContentType());
                // Nullable columns follow one pattern: a null getter result binds SQL NULL, and
                // anything else binds the typed value. For example, a null status puts NULL in
                // column 3, and getAll turns that back into a null Integer.
                if (entity.getStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getStatus());
                }
                // userId, userType, msgType, popFrequency and popPriority are also bound as
                // integers with bindLong. getAll reads them back with getInt into Integer.
                if (entity.getUserId() ==null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getUserId());
                }
                if (entity.getCreateUser() == null) {
                    statement.bindNull(5);
                } else {
                    // Every String column uses bindString, including readTime, effectiveTime,
                    // expirationTime and time. Those values go in as text and come back unchanged
                    // through getString, with no date parsing either way.
                    statement.bindString(5, entity.getCreateUser());
                }
                if (entity.getCreator() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCreator());
                }
                if (entity.getUserType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getUserType());
                }
                if (entity.getMsgType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getMsgType());
                }
                if (entity.getMsgTypeStr() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMsgTypeStr());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getContent());
                }
                if (entity.getTemplateId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getTemplateId());
                }
                if (entity.getTemplateCode() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getTemplateCode());
                }
                if (entity.getTemplateNickname() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getTemplateNickname());
                }
                if (entity.getTemplateContent() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getTemplateContent());
                }
                if (entity.getTemplateType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getTemplateType());
                }
                if (entity.getTemplateParams() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getTemplateParams());
                }
                final Integer _tmp;
                // SQLite has no boolean type, so readStatus is stored as an integer: null becomes
                // NULL, true becomes 1 and false becomes 0. getAll reverses this with "!= 0", so
                // any nonzero value read from the column comes back as true.
                _tmp = entity.getReadStatus() == null ? null : (entity.getReadStatus() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _tmp);
                }
                if (entity.getReadTime() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getReadTime());
                }
                if (entity.getCreateTime() == null) {
                    statement.bindNull(20);
                } else {
                    // createTime is bound with bindLong and read back in getAll with getLong into
                    // a Long. It is the only numeric column that keeps the full 64-bit range; the
                    // others are read with getInt.
                    statement.bindLong(20, entity.getCreateTime());
                }
                if (entity.getPopFrequency() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getPopFrequency());
                }
                if (entity.getPopPriority() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getPopPriority());
                }
                if (entity.getEffectiveTime() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getEffectiveTime());
                }
                if (entity.getExpirationTime() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getExpirationTime());
                }
                if (entity.getTime() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getTime());
                }
                final Integer _tmp_1;
                // isShow goes through the same three-way Boolean-to-integer conversion as
                // readStatus, landing in column 26 as NULL, 1 or 0.
                _tmp_1 = entity.isShow() == null ? null : (entity.isShow() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, _tmp_1);
                }
            }
        };
        // This adapter binds only the id, so every other field of the NotifyItem passed in is
        // ignored when choosing the row to delete.
        this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<NotifyItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notify_list` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                                final NotifyItem entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    /**
     * Returns the shared, immutable empty list from Collections. Callers that try to add to it get
     * an UnsupportedOperationException, and the raw List type gives no element type checking.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object insert(NotifyItem item, final Continuation<? super Unit> continuation) {
        // The flag true asks Room to run the callable as a transaction on its own dispatcher. The
        // returned Object follows the Kotlin suspend convention: either the result, Unit, or the
        // suspension marker while the work is still pending.
        return CoroutinesRoom.execute(db,true,new Callable<Unit>(){
            @Override
            public Unit call() {
                // The transaction is opened before the write so that the insert and the success
                // mark are committed together.
                db.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped. endTransaction
                    // then rolls the write back, and the exception propagates to the suspended
                    // caller.
                    __insertionAdapterOfTaskEntity.insert(item);
                    // This must run after the insert and before endTransaction. Without it,
                    // endTransaction would roll back even a write that succeeded.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both success and failure so the transaction is always closed.
                    // Otherwise the connection could be left with a transaction still open.
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow getAll() {
        // Rows come back by descending id. For example, stored ids 3, 7 and 5 are emitted as 7, 5,
        // 3.
        final String _sql = "SELECT * FROM notify_list ORDER BY id DESC";
        // Takes zero bind arguments, since the SQL has no placeholders. This one statement object
        // is reused by every re-run of the callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The flow re-runs the query each time notify_list is reported as changed, so a call to
        // insert leads to a fresh list being emitted. The read runs outside a
        // transaction.
        return CoroutinesRoom.createFlow(db, false, new String[] {"notify_list"}, new Callable<List<NotifyItem>>() {
            @Override
            public List<NotifyItem> call() {
                // Passing false and null means the cursor is not copied into memory first and has
                // no cancellation signal. The rows are read straight from the live cursor.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Each column index is looked up by name once per run, before the loop.
                    // getColumnIndexOrThrow throws if a name is missing from the result, so a
                    // table without any one of these columns fails the whole emission instead of
                    // producing partial items.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
                    final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
                    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                    final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
                    final int _cursorIndexOfMsgTypeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "msgTypeStr");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
                    final int _cursorIndexOfTemplateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "templateCode");
                    final int _cursorIndexOfTemplateNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "templateNickname");
                    final int _cursorIndexOfTemplateContent = CursorUtil.getColumnIndexOrThrow(_cursor, "templateContent");
                    final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType");
                    final int _cursorIndexOfTemplateParams = CursorUtil.getColumnIndexOrThrow(_cursor, "templateParams");
                    final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
                    final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfPopFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "popFrequency");
                    final int _cursorIndexOfPopPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "popPriority");
                    final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveTime");
                    final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
                    // The list is sized in advance to the row count. An empty table yields an
                    // empty list, never null.
                    final List<NotifyItem> _result = new ArrayList<NotifyItem>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one. The loop ends when moveToNext returns false.
                    while (_cursor.moveToNext()) {
                        final int _tmpId;
                        // id and contentType are read without an isNull check, matching the insert
                        // side, which never binds NULL for them.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpContentType;
                        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                        final Integer _tmpStatus;
                        // Each nullable column is checked with isNull before it is read. This
                        // keeps a stored NULL as a null field instead of a default value such as 0
                        // or an empty string.
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        final Integer _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        }
                        final String _tmpCreateUser;
                        if (_cursor.isNull(_cursorIndexOfCreateUser)) {
                            _tmpCreateUser = null;
                        } else {
                            _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
                        }
                        final String _tmpCreator;
                        if (_cursor.isNull(_cursorIndexOfCreator)) {
                            _tmpCreator = null;
                        } else {
                            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                        }
                        final Integer _tmpUserType;
                        if (_cursor.isNull(_cursorIndexOfUserType)) {
                            _tmpUserType = null;
                        } else {
                            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                        }
                        final Integer _tmpMsgType;
                        if (_cursor.isNull(_cursorIndexOfMsgType)) {
                            _tmpMsgType = null;
                        } else {
                            _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
                        }
                        final String _tmpMsgTypeStr;
                        if (_cursor.isNull(_cursorIndexOfMsgTypeStr)) {
                            _tmpMsgTypeStr = null;
                        } else {
                            _tmpMsgTypeStr = _cursor.getString(_cursorIndexOfMsgTypeStr);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final String _tmpTemplateId;
                        if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null;
                        } else {
                            _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                        }
                        final String _tmpTemplateCode;
                        if (_cursor.isNull(_cursorIndexOfTemplateCode)) {
                            _tmpTemplateCode = null;
                        } else {
                            _tmpTemplateCode = _cursor.getString(_cursorIndexOfTemplateCode);
                        }
                        final String _tmpTemplateNickname;
                        if (_cursor.isNull(_cursorIndexOfTemplateNickname)) {
                            _tmpTemplateNickname = null;
                        } else {
                            _tmpTemplateNickname = _cursor.getString(_cursorIndexOfTemplateNickname);
                        }
                        final String _tmpTemplateContent;
                        if (_cursor.isNull(_cursorIndexOfTemplateContent)) {
                            _tmpTemplateContent = null;
                        } else {
                            _tmpTemplateContent = _cursor.getString(_cursorIndexOfTemplateContent);
                        }
                        final String _tmpTemplateType;
                        if (_cursor.isNull(_cursorIndexOfTemplateType)) {
                            _tmpTemplateType = null;
                        } else {
                            _tmpTemplateType = _cursor.getString(_cursorIndexOfTemplateType);
                        }
                        final String _tmpTemplateParams;
                        if (_cursor.isNull(_cursorIndexOfTemplateParams)) {
                            _tmpTemplateParams = null;
                        } else {
                            _tmpTemplateParams = _cursor.getString(_cursorIndexOfTemplateParams);
                        }
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                            _tmp = null;
                        } else {
                            // readStatus is first read as a nullable Integer and then converted,
                            // so the three stored states stay distinct: NULL becomes null, 0
                            // becomes false and 1 becomes true.
                            _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
                        }
                        final Boolean _tmpReadStatus;
                        if (_tmp == null) {
                            _tmpReadStatus = null;
                        } else {
                            // For example, a stored 1 gives true and a stored 0 gives false.
                            _tmpReadStatus = _tmp != 0;
                        }
                        final String _tmpReadTime;
                        if (_cursor.isNull(_cursorIndexOfReadTime)) {
                            _tmpReadTime = null;
                        } else {
                            _tmpReadTime = _cursor.getString(_cursorIndexOfReadTime);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            // getLong keeps the full 64-bit value of createTime, matching the
                            // bindLong used on insert.
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        final Integer _tmpPopFrequency;
                        if (_cursor.isNull(_cursorIndexOfPopFrequency)) {
                            _tmpPopFrequency = null;
                        } else {
                            _tmpPopFrequency = _cursor.getInt(_cursorIndexOfPopFrequency);
                        }
                        final Integer _tmpPopPriority;
                        if (_cursor.isNull(_cursorIndexOfPopPriority)) {
                            _tmpPopPriority = null;
                        } else {
                            _tmpPopPriority = _cursor.getInt(_cursorIndexOfPopPriority);
                        }
                        final String _tmpEffectiveTime;
                        if (_cursor.isNull(_cursorIndexOfEffectiveTime)) {
                            _tmpEffectiveTime = null;
                        } else {
                            _tmpEffectiveTime = _cursor.getString(_cursorIndexOfEffectiveTime);
                        }
                        final String _tmpExpirationTime;
                        if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
                            _tmpExpirationTime = null;
                        } else {
                            _tmpExpirationTime = _cursor.getString(_cursorIndexOfExpirationTime);
                        }
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsShow)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShow);
                        }
                        final Boolean _tmpIsShow;
                        if (_tmp_1 == null) {
                            _tmpIsShow = null;
                        } else {
                            // Same conversion as readStatus: a nonzero isShow value becomes true,
                            // 0 becomes false and NULL stays null.
                            _tmpIsShow = _tmp_1 != 0;
                        }
                        // The arguments are positional, in the column order used by insert. Many
                        // neighbouring arguments share a type, so swapping two of them would
                        // compile and silently mix up the fields.
                        final NotifyItem _item = new NotifyItem(_tmpId,_tmpContentType,_tmpStatus,_tmpUserId,_tmpCreateUser,_tmpCreator,_tmpUserType,_tmpMsgType,_tmpMsgTypeStr,_tmpTitle,_tmpContent,_tmpTemplateId,_tmpTemplateCode,_tmpTemplateNickname,_tmpTemplateContent,_tmpTemplateType,_tmpTemplateParams,_tmpReadStatus,_tmpReadTime,_tmpCreateTime,_tmpPopFrequency,_tmpPopPriority,_tmpEffectiveTime,_tmpExpirationTime,_tmpTime,_tmpIsShow);
                        _result.add(_item);
                    }
                    // Each run returns a new list. The flow emits it as the current contents of
                    // notify_list.
                    return _result;
                } finally {
                    // The cursor is closed after every run, even when reading a column throws.
                    // Otherwise the cursor would stay open after each emission.
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is garbage collected. It lives
            // as long as the flow's callable, not for one emission, because every re-run reuses
            // it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
