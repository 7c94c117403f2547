/*
 * Room data access object for WidgetIds rows, each read as an int id, an int type and a long
 * timestamp. The constructor builds insert, delete and update adapters and one shared update
 * statement over the given RoomDatabase. Reads run a RoomSQLiteQuery through a cursor and release
 * both afterwards. Writes run inside a transaction that commits only when setTransactionSuccessful
 * is reached. All SQL text, column names and table names come from StringUtils2.decode.
 * updateConfig reaches BaseDao's updateConfig through a static helper, so the base implementation
 * runs inside this class's transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TaskDao extends BaseDao {

    public TaskDao(RoomDatabase database) {
        this.database = database;
        // Binds appWidgetId, execId and startAt to positions 1 to 3, the order in which the
        // decoded insert SQL must list its placeholders.
        this.insertAdapter = new EntityInsertionAdapter<WidgetIds>(database) {
            @Override
            public String createQuery() {
                return StringUtils2.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetIds value) {
                statement.bindLong(1, value.getAppWidgetId());
                statement.bindLong(2, value.getExecId());
                statement.bindLong(3, value.getStartAt());
            }
        };
        // Only appWidgetId is bound, at position 1, so that value alone selects the row to delete.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WidgetIds>(database) {
            @Override
            public String createQuery() {
                return StringUtils2.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetIds value) {
                statement.bindLong(1, value.getAppWidgetId());
            }
        };
        // Positions 1 to 3 take the new field values, and appWidgetId is bound again at 4, where
        // it selects the row to change.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WidgetIds>(database) {
            @Override
            public String createQuery() {
                return StringUtils2.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WidgetIds value) {
                statement.bindLong(1, value.getAppWidgetId());
                statement.bindLong(2, value.getExecId());
                statement.bindLong(3, value.getStartAt());
                statement.bindLong(4, value.getAppWidgetId());
            }
        };
        // A single statement reused across calls by updateProgress; the SQL text it runs comes
        // from the second decode call.
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = StringUtils2.decode("");
                return StringUtils2.decode("");
            }
        };
    }

    @Override
    public List<WidgetIds> findByIds(List<Integer> ids) {
        // The query is assembled from fixed decoded pieces with one placeholder per id in between.
        // For example, 3 ids give 3 placeholders and an argument count of 3, bound at positions 1
        // to 3.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringUtils2.decode(""));
        _stringBuilder.append(StringUtils2.decode(""));
        _stringBuilder.append(StringUtils2.decode(""));
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(StringUtils2.decode(""));
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null id is bound as SQL NULL, because binding it through bindLong would unbox it and
        // throw. An empty list acquires a query with zero arguments.
        for (Integer _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Room's guard against running this blocking query from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if
            // the result lacks one of the three columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            // The list is sized from the row count; a result with no rows gives an empty list, not
            // null.
            final List<WidgetIds> _result = new ArrayList<WidgetIds>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final WidgetIds _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item_1 = new WidgetIds(_tmpId,_tmpType,_tmpTimestamp);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query is released even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<WidgetIds> getAll() {
        StringUtils2.decode("");
        final String _sql = StringUtils2.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            final List<WidgetIds> _result = new ArrayList<WidgetIds>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final WidgetIds _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item = new WidgetIds(_tmpId,_tmpType,_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateProgress(final int id, final long timestamp) {
        database.assertNotSuspendingTransaction();
        // The statement is acquired from the shared one and released in finally so that later
        // calls can reuse it. The timestamp goes to position 1 and the id to position 2.
        final SupportSQLiteStatement stmt = updateStatement.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
            // The count of changed rows is discarded; an id that matches nothing still commits
            // without error.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatement.release(stmt);
        }
    }

    @Override
    public long insert(final WidgetIds task) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id from insertAndReturnId. The transaction commits only if that call
            // returns normally.
            long _result = insertAdapter.insertAndReturnId(task);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateConfig(int id, String value) {
        database.beginTransaction();
        try {
            // The base implementation runs between begin and end here, so its writes commit or
            // roll back as one unit.
            callSuperUpdateInTransaction(this, id, value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final WidgetIds task) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes the row for this entity, using the delete adapter's binding of appWidgetId.
            deleteAdapter.handle(task);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<WidgetIds> observeById(int id) {
        StringUtils2.decode("");
        final String _sql = StringUtils2.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The query is bound once here, and the LiveData reruns call() whenever the invalidation
        // tracker reports a change to the decoded table name. The false flag means call() does not
        // run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{StringUtils2.decode("")}, false, new Callable<WidgetIds>() {
            @Override
            public void finalize() {
                // The bound query is released only when this callable is finalized, because every
                // LiveData refresh reuses it.
                _statement.release();
            }

            @Override
            public WidgetIds call() throws Exception {
                WidgetIds _result = null;
                // The database is reached through the static getDatabase accessor. Each run closes
                // its cursor but keeps the statement.
                Cursor _cursor = DBUtil.query(TaskDao.getDatabase(TaskDao.this), _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
                    // Only the first row is mapped; when no row matches, the LiveData value is
                    // null.
                    if(_cursor.moveToFirst()) {
                        final WidgetIds _tmpResult;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _tmpResult = new WidgetIds(_tmpId,_tmpType,_tmpTimestamp);
                        _result = _tmpResult;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public int update(final WidgetIds... tasks) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple returns the total number of rows changed across all tasks; an empty
            // array gives 0.
            _total += updateAdapter.handleMultiple(tasks);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public WidgetIds findById(int id) {
        StringUtils2.decode("");
        final String _sql = StringUtils2.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringUtils2.decode(""));
            final WidgetIds _result;
            // Returns null when no row matches; any rows after the first are ignored.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result = new WidgetIds(_tmpId,_tmpType,_tmpTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private final RoomDatabase database;

    private final EntityInsertionAdapter<WidgetIds> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<WidgetIds> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<WidgetIds> updateAdapter;

    private final SharedSQLiteStatement updateStatement;

    /**
     * Static accessor for the private database field, used by the LiveData callable in
     * observeById.
     */
    public static RoomDatabase getDatabase(TaskDao _this) {
        return _this.database;
    }

    /**
     * Static bridge that updateConfig uses to reach the private superUpdateInTransaction.
     */
    public static void callSuperUpdateInTransaction(TaskDao dao, int id, String value) {
        dao.superUpdateInTransaction(id, value);
    }

    // Runs the base class implementation of updateConfig
    private void superUpdateInTransaction(int id, String value) {
        super.updateConfig(id, value);
    }
}
