/*
 * Room database with the ExecEntity and WidgetIds tables and two DAOs. The companion builds a
 * single shared instance on first use, and callers get it through getInstance.
 */
package com.dalritro.pipi.wallpaper.widget_new.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalritro.pipi.wallpaper.MainApplication
import unnamed.BaseDao
import unnamed.ExecEntity
import unnamed.PageDao
import unnamed.StringDecoder
import unnamed.WidgetIds

@Database(
    entities = [
        ExecEntity::class,
        WidgetIds::class
         ],
    version = 1,
    exportSchema = true
     )
abstract class AppWidgetDatabase : RoomDatabase() {

    abstract fun appWidgetDao(): BaseDao
    abstract fun widgetConfigDao(): PageDao

    companion object {
        /**
         * Built lazily under a lock, so concurrent first calls still create one database. A
         * version change with no migration path recreates the tables instead of failing, and
         * queries are allowed on the main thread.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(MainApplication.getAppInstance(), AppWidgetDatabase::class.java, StringDecoder.decode(""))
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }

        @JvmStatic
        fun getInstance(): AppWidgetDatabase = INSTANCE
    }
}
