/*
 * Picks the RemoteViews class for an old-style widget by matching its code against ten decoded
 * codes, falling back to BatteryMemoryWidgetRemoteViews.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.QuickEntryRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.WeekRemoteViews

/** 按旧版小部件的样式编码创建它的 RemoteViews */
object RemoteViewsFactory {
    fun create(context: Context, widgetBean: WidgetBean): BaseRemoteViews {
        // Branches are compared with equals from top to bottom and the first match wins, so if two
        // decoded codes were equal the later branch would never run; a code matching none of the
        // ten gets BatteryMemoryWidgetRemoteViews.
        return when (widgetBean.code) {
            StringDecoder.decode("") -> WeekRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> QuickEntryRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> DateRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> DateWidgetRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> DayRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> CalendarDayRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> CalendarWeekRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> WidgetCalendarRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> ClockRemoteViews(context, widgetBean)
            StringDecoder.decode("") -> ClockWidgetViews(context, widgetBean)
            else -> BatteryMemoryWidgetRemoteViews(context, widgetBean)
        }
    }
}
