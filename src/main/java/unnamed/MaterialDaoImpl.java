/*
 * Implements MaterialDao on a Room database, storing and reading MaterialInfo rows with seven
 * columns. Each read acquires a pooled RoomSQLiteQuery, binds its argument, runs it through
 * DBUtil.query and maps each cursor row into a new MaterialInfo. The cursor is closed and the
 * query released in a finally block. Each write runs inside a transaction that is marked
 * successful only after the insert or delete returns, so a thrown exception rolls it back. The
 * insertion adapter and delete statement are built once in the constructor and reused on every
 * call, and all query text and column names come from StringDecoder.decode.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialDaoImpl implements MaterialDao {
  /**
   * The database that every query, transaction and statement in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert and insertAll. Room compiles the text from createQuery and calls bind once
   * per entity before each execution.
   */
  private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;

  /**
   * Backs deleteById. Each acquire hands out a reused compiled statement, so every acquire has to
   * be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Both helpers are given the same database, and each compiles its statement text when it is
   * first used rather than here.
   */
  public MaterialDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter<MaterialInfo>(__db) {
      @Override
      public String createQuery() {
        final long startTime = System.currentTimeMillis();
        // The returned text is the statement the adapter compiles. Its placeholders have to line
        // up with the seven positions filled in bindMaterialInfo.
        final String _result = StringDecoder.decode("");
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979992L) {
          System.out.println(elapsed + "");
        };
        return _result;
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MaterialInfo value) {
        final long startTime = System.currentTimeMillis();
        bindMaterialInfo(statement,value);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979992L) {
          System.out.println(elapsed + "");
        }
      }

      // Fills positions 1 to 7 in a fixed order: id, sessionId, sourceId, requestId, placementId,
      // insertTime, insertDayInYear. Each nullable string gets an explicit bindNull because
      // bindString doesn't accept null. For example, a bean with sourceId null binds SQL NULL at
      // position 3 and its other fields as usual.
      public void bindMaterialInfo(SupportSQLiteStatement statement, MaterialInfo value) {
        final long startTime = System.currentTimeMillis();
        statement.bindLong(1, value.id);
        if (value.sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.sessionId);
        }
        if (value.sourceId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.sourceId);
        }
        // requestId is read through its getter here, while the read methods below assign the field
        // directly.
        if (value.getRequestId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRequestId());
        }
        if (value.placementId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.placementId);
        }
        // Both timestamps are primitive longs, so they need no null branch.
        statement.bindLong(6, value.insertTime);
        statement.bindLong(7, value.insertDayInYear);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979992L) {
          System.out.println(elapsed + "");
        }
      }
    };
    // deleteById binds position 1 of the text returned here to the id to delete.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final long startTime = System.currentTimeMillis();
        StringDecoder.decode("");
        final String _result = StringDecoder.decode("");
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979992L) {
          System.out.println(elapsed + "");
        }
        return _result;
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so callers can't add entries to the result.
   */
  public static List<Class<?>> getRequiredConverters() {
    final long startTime = System.currentTimeMillis();
    final List<Class<?>> _out = Collections.emptyList();
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979992L) {
      System.out.println(elapsed + "");
    }
    return _out;
  }

  /**
   * Returns the value in column 0 of the first result row as an int, or 0 if the cursor has no row
   * at all.
   */
  @Override
  public int countByPlacementId(String placementId) {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // Takes a query from Room's pool, sized for one bound argument. The finally block has to
    // return it through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null placementId is bound as SQL NULL instead of reaching bindString.
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    // Fails fast when called from inside a coroutine-based Room transaction, where blocking access
    // from this thread is not allowed.
    __db.assertNotSuspendingTransaction();
    // Passing false keeps the cursor from being copied into memory, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Runs on success and on exceptions alike, so the cursor is closed and the pooled query
      // returned even if reading the row throws.
      _cursor.close();
      _statement.release();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979992L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Maps every matching row into a new MaterialInfo, in cursor order. When no row matches, it
   * returns an empty list, never null.
   */
  @Override
  public List<MaterialInfo> findByPlacementId(String placementId) {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if any of the seven names is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Sized to the row count so that adding rows never forces the list to grow.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last one.
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each string column is checked with isNull first so that SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        // The two long columns are read without a null check, so a NULL in either one is read as
        // 0.
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979992L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Works the same way as countByPlacementId, but binds requestId, and a null requestId is bound
   * as SQL NULL.
   */
  @Override
  public int countByRequestId(String requestId) {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (requestId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979992L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Returns all rows that match the given day, mapped the same way as in findByPlacementId.
   */
  @Override
  public List<MaterialInfo> findByInsertDay(int insertDay) {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened for bindLong, so 245 is bound as 245L. A primitive can't be
    // null, so there is no null branch.
    _statement.bindLong(_argIndex, insertDay);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Each row is mapped exactly as in findByPlacementId, field by field and with the same null
      // handling.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979992L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Inserts one bean through the shared adapter, inside its own transaction.
   */
  @Override
  public void insert(MaterialInfo bean) {
    final long startTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // Running the single insert in a transaction lets endTransaction roll it back if the adapter
    // throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(bean);
      // This has to come after the insert returns, because endTransaction commits only when this
      // has been called, and otherwise rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979992L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Inserts every entity in one transaction, so a failure partway through also rolls back the
   * earlier inserts from the same list. An empty list commits a transaction that contains no
   * inserts.
   */
  @Override
  public void insertAll(List<MaterialInfo> list) {
    final long startTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979992L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Reads the rows selected by the decoded query, mapped the same way as in the other find
   * methods.
   */
  @Override
  public List<MaterialInfo> findAll() {
    final long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // This query takes no bound arguments, so the pooled query is acquired with a size of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979992L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Returns the number of rows that executeUpdateDelete reports as affected.
   */
  @Override
  public int deleteById(int id) {
    final long startTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins, and the finally block
    // releases it so the next call can reuse the same compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends, committing or rolling back, before the shared statement is handed
      // back through release.
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
      final long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979992L) {
        System.out.println(elapsed + "");
      }
    }
  }
}
