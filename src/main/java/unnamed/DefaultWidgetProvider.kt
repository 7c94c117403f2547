/*
 * Refreshes a default widget. It picks a layout from the widget's category, makes the whole widget
 * open AppWidgetSelectAct for that widget and category, then pushes the views to the widget.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct

class DefaultWidgetProvider(widgetId: Int, execEntity: ExecEntity) : BaseWidget(widgetId, execEntity, false) {
    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, widgetIds: WidgetIds, execEntity: ExecEntity) {
        // The first matching category wins, and any category not listed falls back to the 2×2
        // layout.
        val layoutId = when (execEntity.category) {
            StringDecoder.decode("") -> R.layout.new_widget_default_2_1
            StringDecoder.decode("") -> R.layout.new_widget_default_4_2
            StringDecoder.decode("") -> R.layout.new_widget_default_1_2
            StringDecoder.decode("") -> R.layout.new_widget_default_4_4
            StringDecoder.decode("") -> R.layout.new_widget_default_4_6
            else -> R.layout.new_widget_default_2_2
        }
        val remoteViews: RemoteViews = createRemoteViews(context, layoutId)
        val intent: Intent = AppWidgetSelectAct.createIntent(context, widgetId, execEntity.category)
        remoteViews.setOnClickPendingIntent(
                R.id.rootView,
                PendingIntent.getActivity(context, widgetId + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        // The click handler is set before this call, so the pushed views include it.
        updateWidget(context, remoteViews)
    }
}
