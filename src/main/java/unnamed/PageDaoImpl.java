/*
 * Reads and writes ExecEntity rows through a RoomDatabase, each row holding an int id, four
 * nullable strings and two int values. Query methods follow one pattern. They acquire a pooled
 * RoomSQLiteQuery and bind its arguments, then open a cursor and find the seven columns by name.
 * They build ExecEntity objects in constructor order and close the cursor and release the query in
 * a finally block. Write methods use either the two entity adapters or the two shared statements
 * built in the constructor, each inside its own transaction. Every method calls
 * assertNotSuspendingTransaction before it uses the database, and all work runs on the calling
 * thread.
 */
package unnamed;

import android.database.Cursor;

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

/**
 * Implements the abstract PageDao queries over one RoomDatabase. All members are final and fixed
 * at construction, so one instance can be reused for the database's lifetime.
 */
public final class PageDaoImpl extends PageDao {
  /**
   * The database that every query, transaction and shared statement in this class goes through.
   */
  private final RoomDatabase database;

  /**
   * Writes one ExecEntity per call, binding placeholders 1 to 7 in the order id, code, name,
   * category, config, vipStatus, status.
   */
  private final EntityInsertionAdapter<ExecEntity> insertionAdapter;

  /**
   * Binds the same seven values as the insertion adapter, then binds the id again as an eighth
   * argument, so its statement text must use eight placeholders in that order.
   */
  private final EntityDeletionOrUpdateAdapter<ExecEntity> deletionOrUpdateAdapter;

  /**
   * A single-statement holder reused by updateNameById, taking the name as argument 1 and the id
   * as argument 2.
   */
  private final SharedSQLiteStatement updateStatement;

  /**
   * A single-statement holder reused by deleteById, taking the id as its only argument.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Only builds the adapter and statement objects; per Room's SharedSQLiteStatement behaviour,
   * their SQL is compiled when first acquired, not here.
   */
  public PageDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ExecEntity>(database) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExecEntity value) {
        // Placeholder positions here must match the column order in the statement returned by
        // createQuery; moving one binding shifts every later value into the wrong column.
        stmt.bindLong(1, value.getId());
        // Each of the four string fields is bound as SQL NULL when it is null, because bindString
        // does not accept a null value.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getConfig() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConfig());
        }
        // The int fields widen to long for bindLong, so any int value is stored unchanged.
        stmt.bindLong(6, value.getVipStatus());
        stmt.bindLong(7, value.getStatus());
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<ExecEntity>(database) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExecEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getConfig() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConfig());
        }
        stmt.bindLong(6, value.getVipStatus());
        stmt.bindLong(7, value.getStatus());
        // The repeated id fills the eighth placeholder, the one after the seven column values.
        stmt.bindLong(8, value.getId());
      }
    };
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        final String _query = StringDecoder.decode("");
        return _query;
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        final String _query = StringDecoder.decode("");
        return _query;
      }
    };
  }

  @Override
  public List<ExecEntity> findByCodes(final List<String> names) {
    // Builds the SQL at call time because the number of placeholders depends on the list size, so
    // this query cannot be prepared once and shared.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    _stringBuilder.append(StringDecoder.decode(""));
    _stringBuilder.append(StringDecoder.decode(""));
    final int _inputSize = names.size();
    // Appends one placeholder per list entry, separated by commas. For example, three entries give
    // "?,?,?" and an argument count of 3. An empty list gives no placeholders and a count of 0,
    // and a null list throws at names.size() before any SQL runs.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds entries from index 1 in list order, so the first entry fills the first placeholder. A
    // null entry is bound as SQL NULL, and duplicates are bound as they stand.
    for (String _item : names) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    // Passes false so the cursor is not copied into memory first, and null for no cancellation
    // signal. The cursor must therefore be closed in the finally block below.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Looks up each column by name, so the column order in the result does not matter. A missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExecName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfVipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Sizes the list to the cursor's row count up front, so adding rows never has to grow it.
      final List<ExecEntity> _result = new ArrayList<ExecEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExecEntity _item_1;
        final int _tmpId;
        // Per Android Cursor behaviour, getInt gives 0 for a NULL column and getString gives null,
        // so a NULL id or status reaches ExecEntity as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpExecName;
        _tmpExecName = _cursor.getString(_cursorIndexOfExecName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final int _tmpVipStatus;
        _tmpVipStatus = _cursor.getInt(_cursorIndexOfVipStatus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // Constructor arguments follow the order id, code, name, category, config, vipStatus,
        // status, the same order the adapters bind in.
        _item_1 = new ExecEntity(_tmpId,_tmpCode,_tmpExecName,_tmpCategory,_tmpConfig,_tmpVipStatus,_tmpStatus);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closes the cursor before returning the query to the pool. This runs even when a column
      // lookup throws, so neither resource leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExecEntity> findAllByKey(final String key) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // Takes a pooled query sized for exactly one argument, which must match the placeholder count
    // in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL rather than skipped, so argument 1 is always filled.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExecName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfVipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<ExecEntity> _result = new ArrayList<ExecEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExecEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpExecName;
        _tmpExecName = _cursor.getString(_cursorIndexOfExecName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final int _tmpVipStatus;
        _tmpVipStatus = _cursor.getInt(_cursorIndexOfVipStatus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new ExecEntity(_tmpId,_tmpCode,_tmpExecName,_tmpCategory,_tmpConfig,_tmpVipStatus,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ExecEntity findById(final int id) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for bindLong without any change in value.
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExecName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfVipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final ExecEntity _result;
      // Only the first row is mapped, and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpExecName;
        _tmpExecName = _cursor.getString(_cursorIndexOfExecName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final int _tmpVipStatus;
        _tmpVipStatus = _cursor.getInt(_cursorIndexOfVipStatus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new ExecEntity(_tmpId,_tmpCode,_tmpExecName,_tmpCategory,_tmpConfig,_tmpVipStatus,_tmpStatus);
      } else {
        // An empty result gives null rather than throwing, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateNameById(final int id, final String name) {
    database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. Arguments are bound fresh on each call, so nothing
    // from an earlier call carries over.
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before the transaction begins. Only the execute call runs inside it.
    database.beginTransaction();
    try {
      // The affected-row count from executeUpdateDelete is discarded, so callers cannot tell
      // whether any row matched the id.
      _stmt.executeUpdateDelete();
      // Reached only if the execute call returns normally. If it throws, endTransaction rolls the
      // write back.
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement goes back to updateStatement, so the statement
      // is not reused while this transaction is open.
      database.endTransaction();
      updateStatement.release(_stmt);
    }
  }

  @Override
  public ExecEntity findConfigById(final int id) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExecName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfVipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final ExecEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpExecName;
        _tmpExecName = _cursor.getString(_cursorIndexOfExecName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final int _tmpVipStatus;
        _tmpVipStatus = _cursor.getInt(_cursorIndexOfVipStatus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new ExecEntity(_tmpId,_tmpCode,_tmpExecName,_tmpCategory,_tmpConfig,_tmpVipStatus,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final int id) {
    database.assertNotSuspendingTransaction();
    // Uses the same acquire, bind and transaction order as updateNameById, but with the id as its
    // only argument.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      // As in updateNameById, the affected-row count is dropped, so deleting an id with no row
      // completes without error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public ExecEntity findByKey(final String key) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExecName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfVipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final ExecEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpExecName;
        _tmpExecName = _cursor.getString(_cursorIndexOfExecName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final int _tmpVipStatus;
        _tmpVipStatus = _cursor.getInt(_cursorIndexOfVipStatus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new ExecEntity(_tmpId,_tmpCode,_tmpExecName,_tmpCategory,_tmpConfig,_tmpVipStatus,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExecEntity> getAll() {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // Acquires a pooled query with zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExecName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfVipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<ExecEntity> _result = new ArrayList<ExecEntity>(_cursor.getCount());
      // Every returned row becomes one list element in cursor order. An empty table gives an empty
      // list, never null.
      while(_cursor.moveToNext()) {
        final ExecEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpExecName;
        _tmpExecName = _cursor.getString(_cursorIndexOfExecName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final int _tmpVipStatus;
        _tmpVipStatus = _cursor.getInt(_cursorIndexOfVipStatus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new ExecEntity(_tmpId,_tmpCode,_tmpExecName,_tmpCategory,_tmpConfig,_tmpVipStatus,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateAll(final ExecEntity... objects) {
    database.assertNotSuspendingTransaction();
    // Holds the affected-row total from handleMultiple, which is 0 when no entities are passed.
    int _total = 0;
    database.beginTransaction();
    try {
      // Runs the update statement once for each entity in array order, inside one transaction, so
      // a failure on any entity rolls back the whole batch.
      _total += deletionOrUpdateAdapter.handleMultiple(objects);
      database.setTransactionSuccessful();
      // The return value is computed inside the try block, and endTransaction in the finally block
      // still runs before the caller receives it.
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insert(final ExecEntity obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds and executes the insertion statement for this one entity, returning the row id that
      // the insert reports.
      long _result = insertionAdapter.insertAndReturnId(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ExecEntity> findAllByName(final String name) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfExecName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfVipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<ExecEntity> _result = new ArrayList<ExecEntity>(_cursor.getCount());
      // Each cursor row is read by the column indexes found above and added to the list in cursor
      // order.
      while(_cursor.moveToNext()) {
        final ExecEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpExecName;
        _tmpExecName = _cursor.getString(_cursorIndexOfExecName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpConfig;
        _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        final int _tmpVipStatus;
        _tmpVipStatus = _cursor.getInt(_cursorIndexOfVipStatus);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new ExecEntity(_tmpId,_tmpCode,_tmpExecName,_tmpCategory,_tmpConfig,_tmpVipStatus,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other queries, the cursor is closed and the query is returned to the pool even
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
