package unnamed;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.talratra.guang.statistics.cache.repository.Stat;

/** The stats cache's Room database ({@link StatDatabase_Impl} is its Room implementation). */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {
    public abstract StatDao statDao();
}
