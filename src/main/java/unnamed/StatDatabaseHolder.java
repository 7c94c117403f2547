/*
 * Lazily builds one Room database for the stats cache on the app context and forwards each storage
 * call to its StatDao. The database is created on first use by any method. A schema version change
 * drops and rebuilds the tables instead of migrating them.
 */
package unnamed;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

/** Holds the stats database and its table (StatCacheHandler's storage). */
public final class StatDatabaseHolder {
    private static volatile StatDatabase database;
    private static final StatDatabaseHolder INSTANCE = new StatDatabaseHolder();

    private StatDatabaseHolder() {}

    public static StatDatabaseHolder getInstance() {
        return INSTANCE;
    }

    public static StatDatabase getDatabase() {
        // Double-checked locking. The volatile field lets the unlocked read skip the lock once the
        // database is built. The second check stops two threads that both passed the first from
        // building two databases.
        if (database == null) {
            synchronized (StatDatabaseHolder.class) {
                if (database == null) {
                    database = Room.databaseBuilder(Utils.getApp(), StatDatabase.class, StringDecoder.decode(""))
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return database;
    }

    private StatDao dao() {
        return getDatabase().statDao();
    }

    public void ensureOpen() {
        getDatabase().getOpenHelper().getWritableDatabase();
    }

    public void clearOld() {
        dao().deleteAll();
    }

    public int getCount() {
        return dao().count();
    }

    public void insertStat(Stat stat) {
        dao().insert(stat);
    }

    public void insertStats(List<Stat> stats) {
        dao().insertAll(stats);
    }

    public List<Stat> queryAll() {
        return dao().getAll();
    }

    public void deleteBySessionIds(List<String> sessionIds) {
        dao().deleteByKeys(sessionIds);
    }
}
