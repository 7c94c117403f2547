package unnamed;

import androidx.room.RoomDatabase;

/** The stats cache's Room database. */
public abstract class StatDatabase extends RoomDatabase {
    public abstract StatDao statDao();
}
