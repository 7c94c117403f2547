/*
 * Fills a RemoteViews widget layout from a WidgetBean. bindViews writes the day text, and
 * applyExtras applies the bean's text colour, cover image and click intent.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DayRemoteViews(context: Context, bean: WidgetBean) : BaseRemoteViews(context, bean) {

    public override fun bindViews() {
        val formatter = DateFormatter
        // update() is called on each bind before day is read, so the text is never taken from a
        // stale formatter state.
        formatter.update()
        remoteViews.setTextViewText(R.id.day, formatter.day)
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_2211)
    }

    override fun getMinHeight(): Int {
        return BaseRemoteViews.getCellSize()
    }

    override fun applyExtras() {
        setTextColorSafely(R.id.day, widgetBean.textColor)
        setTextColorSafely(R.id.tv1,widgetBean.textColor)
        setTextColorSafely(R.id.tv2,widgetBean.textColor)
        
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        // getMinWidth and getLayoutResId both return 2, so the intent is built from (2, 2). It is
        // attached to imgSet, the same view that shows the cover.
        val pendingIntent = createPendingIntent(this@DayRemoteViews.getMinWidth(), this@DayRemoteViews.getLayoutResId())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
        
    }

    override fun getLayoutResId(): Int {
        return 2
    }

    override fun getMinWidth(): Int {
        return 2
    }
}
