/*
 * Room data-access interface for the cached Stat rows. It covers counting, inserting one row or
 * many, reading all rows, and deleting by ids, by session ids or everything.
 */
package unnamed;

import androidx.room.Dao;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

/** The stats table (StatDaoImpl holds the queries). */
@Dao
public interface StatDao {
    int count();

    void deleteByIds(List<String> ids);

    void insertAll(List<Stat> lists);

    List<Stat> getAll();

    void insert(Stat stat);

    void deleteAll();

    void deleteByKeys(List<String> sessionIds);

    void clearAll();
}
