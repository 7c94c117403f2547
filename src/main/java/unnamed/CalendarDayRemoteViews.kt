/*
 * Builds a 2-by-2 home-screen widget that shows the current day of the month from DateFormatter.
 * bindViews refreshes the formatter and then writes the day text. applyExtras applies the
 * configured text color to three labels, loads the cover image and makes that image open a pending
 * intent.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class CalendarDayRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {
    
    override fun getLayoutResId(): Int = R.layout.layout_rv_code_2210

    override fun createRemoteViews(): RemoteViews = RemoteViews(context.packageName, getLayoutResId())
    
    override fun getMinWidth(): Int = 2
    
    override fun getRowSpan(): Int = 2
    
    override fun getMinHeight(): Int = BaseRemoteViews.daySeconds
    
    override fun bindViews() {
        val clockFormatter = DateFormatter
        // The formatter is a shared object, so update() has to run before day is read or the
        // widget shows whatever state it last held.
        clockFormatter.update()
        
        remoteViews.setTextViewText(R.id.day, clockFormatter.day)
    }
    
    override fun applyExtras() {
        setTextColorSafely(R.id.day, widgetBean.textColor)
        setTextColorSafely(R.id.tv1, widgetBean.textColor)
        setTextColorSafely(R.id.tv2, widgetBean.textColor)
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        
        // The row span and minimum width, both 2 here, are passed in that order to build the
        // intent for this widget's size.
        val selfIntent = createPendingIntent(getRowSpan(), getMinWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, selfIntent)
    }
}
