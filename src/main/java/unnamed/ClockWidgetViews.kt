/*
 * Builds a 4×5 clock widget. It shows date, time and weekday in the widget's text color, with a
 * cover image that opens a pending intent when clicked.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class ClockWidgetViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {
    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_widget_katongtiankongren_42_1);
    }

    override fun applyExtras() {
        setTextColorSafely(R.id.ymd, widgetBean.textColor)
        setTextColorSafely(R.id.hms, widgetBean.textColor)
        setTextColorSafely(R.id.week, widgetBean.textColor)

        loadImage(widgetBean.coverUrl, R.id.imgSet)

        // The pending intent is keyed by this class's layout id (2) and minimum width (4).
        val pendingIntent: PendingIntent =
            createPendingIntent(getLayoutResId(), getMinWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent);
    }

    override fun getLayoutResId(): Int {
        return 2
    }

    override fun getMinWidth(): Int {
        return 4
    }

    override fun getMinHeight(): Int {
        return 5
    }


    override fun bindViews() {
        // update() must run first, so that the fields read below reflect the current time and not
        // a stale snapshot.
        DateFormatter.update()
        remoteViews.setTextViewText(R.id.ymd, "${DateFormatter.year}.${DateFormatter.month}.${DateFormatter.day}")
        // Only hour and minute are shown.
        remoteViews.setTextViewText(R.id.hms, "${DateFormatter.hour}:${DateFormatter.minute}")
        remoteViews.setTextViewText(R.id.week, DateFormatter.week)
    }
}
