/*
 * Calendar-clock widget views built on BaseRemoteViews. It creates its own RemoteViews layout and
 * fills in the year, month.day, hour:minute:second and weekday texts from DateFormatter after
 * refreshing it. It also attaches a click PendingIntent to imgSet.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class WidgetCalendarRemoteViews(
    context: Context,
    widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {
    override fun getMinHeight(): Int {
        return BaseRemoteViews.minuteSeconds
    }

    override fun getLayoutResId(): Int {
        return 2
    }

    override fun getMinWidth(): Int {
        return 4
    }

    override fun bindViews() {
        // update() runs first so every field read below comes from the same refresh. Month and day
        // are joined with a dot, and the time parts with colons, exactly as DateFormatter formats
        // each part.
        DateFormatter.run {
            update()
            remoteViews.setTextViewText(R.id.years, year)
            remoteViews.setTextViewText(R.id.month, month + "." + day)
            remoteViews.setTextViewText(R.id.hms, hour + ":" + minute + ":" + second)
            remoteViews.setTextViewText(R.id.week, week)
        }
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_widget_katongtiantianquan_42_1)
    }

    override fun applyExtras() {
        // Builds the PendingIntent from the values that getLayoutResId and getMinWidth return in
        // this class.
        val pi = createPendingIntent(getLayoutResId(), getMinWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pi)
    }
}
