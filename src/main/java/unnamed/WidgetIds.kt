package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Binds a widget on the launcher ([appWidgetId], given by AppWidgetManager) to the ExecEntity that
 * configures it ([execId]); [startAt] is when the binding was made.
 */
@Entity
data class WidgetIds(
    @PrimaryKey
    var appWidgetId: Int,
    var execId: Int,
    var startAt: Long,
)
