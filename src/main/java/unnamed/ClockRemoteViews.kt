/*
 * Home-screen clock widget built on BaseRemoteViews. bindViews refreshes DateFormatter and fills
 * three text views with date, time and weekday. applyExtras tints those views with the bean's text
 * color and loads its cover image into imgSet. A tap on imgSet fires a pending intent built from
 * this widget's layout id and minimum width.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class ClockRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {
    override fun getLayoutResId(): Int {
        return 2
    }

    override fun bindViews() {
        // Called before any field is read, so all five values and the weekday come from the same
        // refresh.
        DateFormatter.update()
        val year = DateFormatter.year
        val month = DateFormatter.month
        val day = DateFormatter.day
        val hour = DateFormatter.hour
        val minute = DateFormatter.minute
        remoteViews.setTextViewText(R.id.ymd, "$year/$month/$day")
        // Only hour and minute are shown; any padding comes from DateFormatter's values as they
        // are.
        remoteViews.setTextViewText(R.id.hms, "$hour:$minute")
        remoteViews.setTextViewText(R.id.week, DateFormatter.week)
    }

    override fun getMinWidth(): Int {
        return 4
    }

    override fun getMinHeight(): Int {
        return BaseRemoteViews.minuteSeconds
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_4214)
    }

    override fun applyExtras() {
        setTextColorSafely(R.id.hms, widgetBean.textColor)
        setTextColorSafely(R.id.ymd, widgetBean.textColor)
        setTextColorSafely(R.id.week, widgetBean.textColor)
        loadImage(widgetBean.coverUrl, R.id.imgSet)

        // Built from the values 2 and 4 returned by the overrides above.
        val setPendingIntent = createPendingIntent(getLayoutResId(), getMinWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, setPendingIntent)
    }
}
