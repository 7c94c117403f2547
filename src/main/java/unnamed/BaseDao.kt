package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Transaction
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

/** The launcher widgets bound to widget configs ([WidgetIds]); [TaskDao] is its Room implementation. */
@Dao
abstract class BaseDao {

    abstract fun findByIds(ids: List<Int>): List<WidgetIds>

    abstract fun getAll(): List<WidgetIds>

    abstract fun updateProgress(id: Int, timestamp: Long)

    abstract fun insert(task: WidgetIds): Long

    abstract fun delete(task: WidgetIds)

    abstract fun observeById(id: Int): LiveData<WidgetIds>

    abstract fun update(vararg tasks: WidgetIds): Int

    abstract fun findById(id: Int): WidgetIds?

    /** Stores a new config for the widget config [execId] and touches its launcher widgets, whose observers then redraw them. */
    @Transaction
    open fun updateConfig(execId: Int, config: String) {
        val configDao = AppWidgetDatabase.getInstance().widgetConfigDao()
        val entity = configDao.findById(execId) ?: return
        entity.config = config
        configDao.updateAll(entity)
        val now = System.currentTimeMillis()
        getAll().filter { it.execId == execId }.forEach { updateProgress(it.appWidgetId, now) }
    }
}
