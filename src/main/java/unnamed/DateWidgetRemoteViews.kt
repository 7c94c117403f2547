/*
 * Builds a widget that shows DateFormatter.day, gives three text views the bean's text colour,
 * loads the bean's cover image into imgSet and makes imgSet open a pending intent.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DateWidgetRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {
    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_221)
    }

    override fun getLayoutResId(): Int {
        return 2
    }

    override fun getMinWidth(): Int {
        return 2
    }

    override fun getMinHeight(): Int {
        return BaseRemoteViews.daySeconds
    }

    override fun bindViews() {
        // Refreshes DateFormatter's shared values before day is read, so the text is not stale
        // from an earlier bind.
        DateFormatter.update()
        remoteViews.setTextViewText(R.id.day, DateFormatter.day)
    }

    override fun applyExtras() {
        setTextColorSafely(R.id.tv1, widgetBean.textColor)
        setTextColorSafely(R.id.tv2, widgetBean.textColor)
        setTextColorSafely(R.id.day, widgetBean.textColor)
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        val pendingIntent = createPendingIntent(getMinWidth(), getLayoutResId())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }
}
