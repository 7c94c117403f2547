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
    override val minHeight: Int
        get() = BaseRemoteViews.minuteSeconds

    override val layoutResId: Int
        get() = 2
    override val minWidth: Int
        get() = 4

    override fun bindViews() {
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
        val pi = createPendingIntent(layoutResId, minWidth)
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pi)
    }
}
