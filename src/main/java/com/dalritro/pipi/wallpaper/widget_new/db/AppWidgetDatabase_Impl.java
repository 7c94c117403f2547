/*
 * Implements the Room database for schema version 1. createOpenHelper hands a RoomOpenHelper
 * delegate to the configured SQLite helper factory, and that delegate creates, drops, validates
 * and opens the tables. Opening stores the connection in mDatabase and starts the invalidation
 * tracker, which createInvalidationTracker sets up over two table names. clearAllTables runs its
 * statements inside one transaction and then runs follow-up work. The two DAO getters each build
 * their DAO once, on first use, and pass this database instance to it.
 */
package com.dalritro.pipi.wallpaper.widget_new.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.BaseDao;
import unnamed.TaskDao;
import unnamed.PageDao;
import unnamed.PageDaoImpl;
import unnamed.StringUtils2;

public final class AppWidgetDatabase_Impl extends AppWidgetDatabase {

  /**
   * Cached DAO built lazily by appWidgetDao. It is volatile so that the unlocked first read in the
   * getter sees a fully published instance created by another thread.
   */
  private volatile BaseDao widgetDao;

  /**
   * Same lazy, volatile cache, used by widgetConfigDao.
   */
  private volatile PageDao widgetExtraDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 1 with the stored version to choose between create, migrate
    // or plain open. The two strings passed after the delegate are the identity hashes that it
    // checks against the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Room calls this on creation and again after dropAllTables during a destructive
        // migration. It runs four statements in the order given.
        _db.execSQL(StringUtils2.decode(""));
        _db.execSQL(StringUtils2.decode(""));
        _db.execSQL(StringUtils2.decode(""));
        _db.execSQL(StringUtils2.decode(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs two statements, then notifies each registered callback of the destructive
        // migration. mCallbacks may be null when no callbacks were added.
        _db.execSQL(StringUtils2.decode(""));
        _db.execSQL(StringUtils2.decode(""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection for the base class and starts invalidation tracking on it
        // before any callback runs, so callbacks already see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout of the first table: seven non-null columns, where the one
        // with primary-key position 1 is the key and the others have 0, and there are no foreign
        // keys or indices. TableInfo.read then returns the layout actually stored in the database.
        final HashMap<String, TableInfo.Column> _columnsWidget = new HashMap<String, TableInfo.Column>(7);
        _columnsWidget.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidget = new TableInfo(StringUtils2.decode(""), _columnsWidget, _foreignKeysWidget, _indicesWidget);
        final TableInfo _existingWidget = TableInfo.read(_db, StringUtils2.decode(""));
        // Any difference fails validation at once, with a message joining the expected and the
        // found layout. The second table is then never checked.
        if (! _infoWidget.equals(_existingWidget)) {
          return new RoomOpenHelper.ValidationResult(false, StringUtils2.decode("")
                  + _infoWidget + StringUtils2.decode("") + _existingWidget);
        }
        // Second table: three non-null columns with one primary key and no foreign keys or
        // indices, compared the same way.
        final HashMap<String, TableInfo.Column> _columnsWidgetExtra = new HashMap<String, TableInfo.Column>(3);
        _columnsWidgetExtra.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetExtra.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetExtra.put(StringUtils2.decode(""), new TableInfo.Column(StringUtils2.decode(""), StringUtils2.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetExtra = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetExtra = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetExtra = new TableInfo(StringUtils2.decode(""), _columnsWidgetExtra, _foreignKeysWidgetExtra, _indicesWidgetExtra);
        final TableInfo _existingWidgetExtra = TableInfo.read(_db, StringUtils2.decode(""));
        if (! _infoWidgetExtra.equals(_existingWidgetExtra)) {
          return new RoomOpenHelper.ValidationResult(false, StringUtils2.decode("")
                  + _infoWidgetExtra + StringUtils2.decode("") + _existingWidgetExtra);
        }
        // Reached only when both tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringUtils2.decode(""), StringUtils2.decode(""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped, so the tracker watches only the two table names passed
    // in.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringUtils2.decode(""), StringUtils2.decode(""));
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the work below blocks on disk access.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both statements run in one transaction, so either both take effect or neither does.
      super.beginTransaction();
      _db.execSQL(StringUtils2.decode(""));
      _db.execSQL(StringUtils2.decode(""));
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even if a statement throws. It then runs a query
      // whose cursor is closed at once, and runs a last statement only when no outer transaction
      // is still open on this connection.
      super.endTransaction();
      _db.query(StringUtils2.decode("")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringUtils2.decode(""));
      }
    }
  }

  @Override
  public BaseDao appWidgetDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second null
    // check inside the lock stops two racing threads from each building a TaskDao.
    if (widgetDao != null) {
      return widgetDao;
    } else {
      synchronized(this) {
        if(widgetDao == null) {
          widgetDao = new TaskDao(this);
        }
        return widgetDao;
      }
    }
  }

  @Override
  public PageDao widgetConfigDao() {
    // Same double-checked pattern, building a PageDaoImpl instead.
    if (widgetExtraDao != null) {
      return widgetExtraDao;
    } else {
      synchronized(this) {
        if(widgetExtraDao == null) {
          widgetExtraDao = new PageDaoImpl(this);
        }
        return widgetExtraDao;
      }
    }
  }
}
