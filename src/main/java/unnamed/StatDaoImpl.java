/*
 * Room data-access implementation for Stat rows backed by one RoomDatabase. Inserts go through an
 * insertion adapter that binds seven columns, getAll maps the same seven columns back onto new
 * Stat objects, and count reads one integer. Deletes either reuse a shared prepared statement or
 * compile a fresh one whose placeholder count matches the given key list. Every write first calls
 * assertNotSuspendingTransaction and then runs inside begin/setSuccessful/end transaction calls,
 * while every read closes its cursor and releases its pooled query in finally. SQL text and column
 * names come from StringDecoder.decode, and each method prints its elapsed time only past a fixed
 * threshold.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatDaoImpl implements StatDao {
   /**
    * Database that owns all statements and transactions used by this class.
    */
   private final RoomDatabase __db;

   /**
    * Built once in the constructor and reused by insert and insertAll.
    */
   private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

   /**
    * Compiled once and cached; acquire() hands the statement out and release() must give it back
    * after each use.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   /**
    * Same acquire/release contract as the deleteAll statement, used only by clearAll.
    */
   private final SharedSQLiteStatement __preparedStmtOfClearAll;

   public StatDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      // Room calls createQuery to compile the insert SQL, then bind once per entity before each
      // execution.
      this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {

         @Override
         public void bind(SupportSQLiteStatement statement, Stat value) {
            long startTime = System.currentTimeMillis();
            // Binding work is delegated to bindStat so the timing check wraps it.
            this.bindStat(statement, value);
            long endTime = System.currentTimeMillis();
            long timeTaken = endTime - startTime;
            // Elapsed wall-clock milliseconds are printed only when they exceed this fixed
            // threshold; the same check closes every method in this class.
            if (timeTaken > 1725343981176L) {
               System.out.println(timeTaken + "");
            }
         }

         @Override
         public String createQuery() {
            long startTime = System.currentTimeMillis();
            // Insert SQL text; its placeholder order must match the indexes used in bindStat.
            String result = StringDecoder.decode("");
            long endTime = System.currentTimeMillis();
            long timeTaken = endTime - startTime;
            if (timeTaken > 1725343981176L) {
               System.out.println(timeTaken + "");
            }
            return result;
         }

         // Parameter indexes are 1-based: id, sessionId, eventName, content, statCacheTime,
         // uploadEnable, uploadSuccess map to 1 through 7.
         public void bindStat(final SupportSQLiteStatement statement, final Stat entity) {
            long startTime = System.currentTimeMillis();
            statement.bindLong(1, entity.id);
            // Null strings are bound as SQL NULL, because Android's bindString rejects a null
            // value.
            if (entity.sessionId == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.sessionId);
            }
            if (entity.eventName == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.eventName);
            }
            if (entity.content == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.content);
            }
            statement.bindLong(5, entity.statCacheTime);
            // SQLite has no boolean type, so true is stored as 1 and false as 0; getAll turns them
            // back with != 0.
            final int _tmp = entity.uploadEnable ? 1 : 0;
            statement.bindLong(6, _tmp);
            final int _tmp_1 = entity.uploadSuccess ? 1 : 0;
            statement.bindLong(7, _tmp_1);
            long endTime = System.currentTimeMillis();
            long timeTaken = endTime - startTime;
            if (timeTaken > 1725343981176L) {
               System.out.println(timeTaken + "");
            }
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {

         @Override
         public String createQuery() {
            long startTime = System.currentTimeMillis();
            final String _query = StringDecoder.decode("");
            // The returned text is compiled once by SharedSQLiteStatement and reused across
            // deleteAll calls.
            String result = StringDecoder.decode("");
            long endTime = System.currentTimeMillis();
            long timeTaken = endTime - startTime;
            if (timeTaken > 1725343981176L) {
               System.out.println(timeTaken + "");
            }
            return result;
         }
      };
      this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {

         @Override
         public String createQuery() {
            long startTime = System.currentTimeMillis();
            final String _query = StringDecoder.decode("");
            // Returned SQL backs clearAll and is likewise compiled once and cached.
            String result = StringDecoder.decode("");
            long endTime = System.currentTimeMillis();
            long timeTaken = endTime - startTime;
            if (timeTaken > 1725343981176L) {
               System.out.println(timeTaken + "");
            }
            return result;
         }
      };
   }

   /**
    * Returns the immutable shared empty list from Collections, so callers cannot add to it.
    */
   public static List<Class<?>> emptyClassList() {
      long startTime = System.currentTimeMillis();
      List<Class<?>> emptyList = Collections.emptyList();

      long endTime = System.currentTimeMillis();
      long timeTaken = endTime - startTime;
      if (timeTaken > 1725343981177L) {
         System.out.println(timeTaken + "");
      }
      return emptyList;
   }


   @Override
   public int count() {
      long startTime = System.currentTimeMillis();
      final String _sql = StringDecoder.decode("");
      final String _query = StringDecoder.decode("");
      // Pooled query with zero bound arguments; it must be released so the pool can reuse it.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_query, 0);
      __db.assertNotSuspendingTransaction();
      // Passing false means the cursor is not copied into memory, so it stays tied to the database
      // until closed.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _result;
         // An empty result yields 0; otherwise the first column of the first row is the count.
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }
         return _result;
      } finally {
         _cursor.close();
         // Released only after the cursor is closed, because the cursor may still be reading
         // through this query.
         _statement.release();

         long endTime = System.currentTimeMillis();
         long timeTaken = endTime - startTime;
         if (timeTaken > 1725343981177L) {
            System.out.println(timeTaken + "");
         }
      }
   }

   @Override
   public void deleteByIds(final List<String> ids) {
      long startTime = System.currentTimeMillis();
      __db.assertNotSuspendingTransaction();
      // SQL is built as prefix, one placeholder per id, then suffix; three ids give "?,?,?"
      // between the two parts. The placeholder count changes per call, so the statement is
      // compiled fresh instead of cached.
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append(StringDecoder.decode(""));
      final int _inputSize = ids.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(StringDecoder.decode(""));
      final String _sql = _stringBuilder.toString();
      final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
      // Arguments bind from index 1 in list order, and a null element binds SQL NULL.
      int _argIndex = 1;
      for (String _item : ids) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindString(_argIndex, _item);
         }
         _argIndex++;
      }
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         // Without this call, endTransaction rolls the delete back.
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();

         long endTime = System.currentTimeMillis();
         long timeTaken = endTime - startTime;
         if (timeTaken > 1725343981177L) {
            System.out.println(timeTaken + "");
         }
      }
   }

   @Override
   public void insertAll(final List<Stat> lists) {
      long startTime = System.currentTimeMillis();
      // Room check that throws when called while a coroutine-held suspending transaction is
      // active.
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // The whole list is written in one transaction, so a failure on any element rolls back
         // every row of this call.
         __insertionAdapterOfStat.insert(lists);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();

         long endTime = System.currentTimeMillis();
         long timeTaken = endTime - startTime;
         if (timeTaken > 1725343981176L) {
            System.out.println(timeTaken + "");
         }
      }
   }

   @Override
   public List<Stat> getAll() {
      long startTime = System.currentTimeMillis();
      final String _sql = StringDecoder.decode("");
      final String _query = StringDecoder.decode("");
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_query, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Column indexes are resolved once by name before the loop; a missing column throws here
         // instead of returning wrong data.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
         final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
         final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
         final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
         final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
         final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
         final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
         // Capacity is presized to the row count so the list does not grow while filling.
         final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
         // The cursor starts before the first row, so moveToNext visits every row, including the
         // first.
         while (_cursor.moveToNext()) {
            final Stat _item;
            _item = new Stat();
            // The id is read with getInt, although bindStat writes it with bindLong.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            // Nullable text columns are checked with isNull first, so SQL NULL becomes a Java null
            // instead of a string.
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
               _item.sessionId = null;
            } else {
               _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            if (_cursor.isNull(_cursorIndexOfEventName)) {
               _item.eventName = null;
            } else {
               _item.eventName = _cursor.getString(_cursorIndexOfEventName);
            }
            if (_cursor.isNull(_cursorIndexOfContent)) {
               _item.content = null;
            } else {
               _item.content = _cursor.getString(_cursorIndexOfContent);
            }
            // statCacheTime is read as a long, matching bindLong at index 5.
            _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
            _item.uploadEnable = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
            _item.uploadSuccess = _tmp_1 != 0;
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();

         long endTime = System.currentTimeMillis();
         long timeTaken = endTime - startTime;
         if (timeTaken > 1725343981177L) {
            System.out.println(timeTaken + "");
         }
      }
   }

   @Override
   public void insert(final Stat stat) {
      long startTime = System.currentTimeMillis();
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // Single-row version of insertAll under the same transaction rule.
         __insertionAdapterOfStat.insert(stat);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();

         long endTime = System.currentTimeMillis();
         long timeTaken = endTime - startTime;
         if (timeTaken > 1725343981176L) {
            System.out.println(timeTaken + "");
         }
      }
   }

   @Override
   public void deleteAll() {
      long startTime = System.currentTimeMillis();
      __db.assertNotSuspendingTransaction();
      // Acquired before the transaction begins and released in finally, so the cached statement
      // always returns to the shared slot.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // Released after endTransaction, once execution is complete whether it succeeded or
         // threw.
         __preparedStmtOfDeleteAll.release(_stmt);

         long endTime = System.currentTimeMillis();
         long timeTaken = endTime - startTime;
         if (timeTaken > 1725343981176L) {
            System.out.println(timeTaken + "");
         }
      }
   }

   @Override
   public void deleteByKeys(final List<String> sessionIds) {
      long startTime = System.currentTimeMillis();
      __db.assertNotSuspendingTransaction();
      // Built the same way as deleteByIds, with one placeholder per session id; an empty list
      // appends no placeholders at all.
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append(StringDecoder.decode(""));
      final int _inputSize = sessionIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(StringDecoder.decode(""));
      final String _sql = _stringBuilder.toString();
      final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
      int _argIndex = 1;
      // Each session id binds to the next 1-based index, and a null entry becomes SQL NULL.
      for (String _item : sessionIds) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindString(_argIndex, _item);
         }
         _argIndex++;
      }
      __db.beginTransaction();
      try {
         // Runs inside the transaction, so the delete takes effect only when
         // setTransactionSuccessful is reached.
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();

         long endTime = System.currentTimeMillis();
         long timeTaken = endTime - startTime;
         if (timeTaken > 1725343981177L) {
            System.out.println(timeTaken + "");
         }
      }
   }

   @Override
   public void clearAll() {
      long startTime = System.currentTimeMillis();
      __db.assertNotSuspendingTransaction();
      // Uses its own cached statement, separate from deleteAll, with the same acquire-then-release
      // order.
      final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // Returns the statement even if execution threw, so later clearAll calls can acquire it
         // again.
         __preparedStmtOfClearAll.release(_stmt);

         long endTime = System.currentTimeMillis();
         long timeTaken = endTime - startTime;
         if (timeTaken > 1725343981176L) {
            System.out.println(timeTaken + "");
         }
      }
   }
}
