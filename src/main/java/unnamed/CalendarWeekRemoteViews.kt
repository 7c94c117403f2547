/*
 * Builds a 4-by-2 widget that shows the year, month.day, a clock reading and a weekday strip, all
 * taken from the shared DateFormatter. bindViews refreshes the formatter once, writes the text
 * fields and then recolors the weekday labels. That recoloring reads dayOfWeek from the same
 * refresh. applyExtras only attaches the click intent to the image.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.util.Calendar

class CalendarWeekRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {
    
    override fun getLayoutResId(): Int = R.layout.layout_widget_katongdae_42_1

    override fun createRemoteViews(): RemoteViews = RemoteViews(context.packageName, getLayoutResId())
    
    override fun getMinWidth(): Int = 4
    
    override fun getRowSpan(): Int = 2
    
    override fun getMinHeight(): Int = BaseRemoteViews.minuteSeconds
    
    override fun bindViews() {
        val clockFormatter = DateFormatter
        // This single refresh feeds every field read below, including dayOfWeek in
        // setWeekdayColors, so all the values come from one moment.
        clockFormatter.update()
        
        remoteViews.setTextViewText(R.id.years, clockFormatter.year)
        // Joins the formatter's month and day strings with a dot, so "03" and "15" give "03.15".
        remoteViews.setTextViewText(R.id.month, 
            "${clockFormatter.month}.${clockFormatter.day}")
        // Joins hour, minute and second with colons, so "09", "05" and "30" give "09:05:30".
        remoteViews.setTextViewText(R.id.hms, 
            "${clockFormatter.hour}:${clockFormatter.minute}:${clockFormatter.second}")
        
        // Runs after the text is set and depends on the update above, since it reads dayOfWeek
        // without refreshing the formatter again.
        setWeekdayColors()
    }
    
    override fun applyExtras() {
        val selfIntent = createPendingIntent(getRowSpan(), getMinWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, selfIntent)
    }
    
    // Resets every weekday label, then highlights the current day of the week.
    private fun setWeekdayColors() {
        // The seven resets come first so that the label highlighted on an earlier update goes back
        // to the base color before the current day is marked.
        remoteViews.setTextColor(R.id.monday, 
            Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.tuesday, 
            Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.wednesday, 
            Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.thursday, 
            Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.friday, 
            Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.saturday, 
            Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.sunday, 
            Color.parseColor(StringDecoder.decode("")))
        
        // Matches the java.util.Calendar constants, SUNDAY = 1 through SATURDAY = 7. A value
        // outside that range matches no branch, and then every label keeps the base color.
        when (DateFormatter.dayOfWeek) {
            Calendar.SUNDAY -> remoteViews.setTextColor(R.id.sunday, 
                Color.parseColor(StringDecoder.decode("")))
            Calendar.MONDAY -> remoteViews.setTextColor(R.id.monday, 
                Color.parseColor(StringDecoder.decode("")))
            Calendar.TUESDAY -> remoteViews.setTextColor(R.id.tuesday, 
                Color.parseColor(StringDecoder.decode("")))
            Calendar.WEDNESDAY -> remoteViews.setTextColor(R.id.wednesday, 
                Color.parseColor(StringDecoder.decode("")))
            Calendar.THURSDAY -> remoteViews.setTextColor(R.id.thursday, 
                Color.parseColor(StringDecoder.decode("")))
            Calendar.FRIDAY -> remoteViews.setTextColor(R.id.friday, 
                Color.parseColor(StringDecoder.decode("")))
            Calendar.SATURDAY -> remoteViews.setTextColor(R.id.saturday, 
                Color.parseColor(StringDecoder.decode("")))
        }
    }
}
