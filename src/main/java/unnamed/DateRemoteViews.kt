/*
 * Builds the home-screen widget view that shows the current date, time and weekday, plus a cover
 * image that fires a pending intent when tapped. bindViews first refreshes the shared
 * DateFormatter, then writes the year, the month-and-day text and the hour:minute:second text, and
 * finally restyles the weekday row. highlightWeekday reads DateFormatter.dayOfWeek, so it depends
 * on the update() call made just before it in bindViews. applyExtras feeds the results of
 * getLayoutResId() and getMinWidth() into createPendingIntent, so those two overrides also shape
 * the click action.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.util.Calendar

class DateRemoteViews(context: Context, widgetBean: WidgetBean):
    BaseRemoteViews(context, widgetBean) {
    /**
     * The layout is in this app's package, so the RemoteViews is built from context.packageName
     * and the widget host inflates it from there.
     */
    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_widget_katonglvgezi_42_1)
    }

    /**
     * Height is taken from the base class cell size, while the width below is a fixed literal.
     */
    override fun getMinHeight(): Int {
        return BaseRemoteViews.getCellSize()
    }

    override fun getMinWidth(): Int {
        return 4
    }

    override fun getLayoutResId(): Int {
        return 2
    }

    /**
     * The cover image and the click target are the same view, imgSet, so tapping the picture
     * triggers the intent.
     */
    override fun applyExtras() {
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        // The two override results are reused as the intent's arguments, so changing either return
        // value also changes this pending intent.
        val pendingIntent = createPendingIntent(getLayoutResId(), getMinWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun bindViews() {
        // update() must run before any field is read; otherwise the texts and dayOfWeek would keep
        // the values from the previous refresh of the shared formatter.
        DateFormatter.also {
            it.update()
            remoteViews.setTextViewText(R.id.years, it.year)
            // Month and day are joined with a dot, and the time parts with colons, using whatever
            // formatting DateFormatter produced.
            remoteViews.setTextViewText(R.id.month, it.month + "." + it.day)
            remoteViews.setTextViewText(R.id.hms, it.hour + ":" + it.minute + ":" + it.second)
        }

        // Runs after the text update so it sees the dayOfWeek refreshed by update() above.
        highlightWeekday()
    }

    // Reset every weekday to the normal style, then highlight the current day
    private fun highlightWeekday() {
        // All seven days are reset before one is highlighted, so a day highlighted on an earlier
        // refresh does not stay marked when this remoteViews is bound again.
        remoteViews.setTextColor(R.id.monday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setInt(R.id.monday, StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))

        remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setInt(R.id.tuesday,  StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))

        remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setInt(R.id.wednesday,  StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))

        remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setInt(R.id.thursday,  StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))

        remoteViews.setTextColor(R.id.friday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setInt(R.id.friday,  StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))

        remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setInt(R.id.saturday, StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))

        remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setInt(R.id.sunday,  StringDecoder.decode(""), Color.parseColor(StringDecoder.decode("")))

        // Only Calendar weekday constants match a branch; any other value leaves every day in the
        // reset style. The matched day gets the drawable resource id bg_ff222222_c7 as the setInt
        // argument instead of a parsed color.
        when (DateFormatter.dayOfWeek) {
            Calendar.MONDAY -> {
                remoteViews.setTextColor(R.id.monday, Color.parseColor(StringDecoder.decode("")))
                remoteViews.setInt(R.id.monday, StringDecoder.decode(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.TUESDAY -> {
                remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringDecoder.decode("")))
                remoteViews.setInt(R.id.tuesday,  StringDecoder.decode(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.WEDNESDAY -> {
                remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringDecoder.decode("")))
                remoteViews.setInt(R.id.wednesday,  StringDecoder.decode(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.THURSDAY -> {
                remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringDecoder.decode("")))
                remoteViews.setInt(R.id.thursday,  StringDecoder.decode(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.FRIDAY -> {
                remoteViews.setTextColor(R.id.friday, Color.parseColor(StringDecoder.decode("")))
                remoteViews.setInt(R.id.friday,  StringDecoder.decode(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.SATURDAY -> {
                remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringDecoder.decode("")))
                remoteViews.setInt(R.id.saturday,  StringDecoder.decode(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.SUNDAY -> {
                remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringDecoder.decode("")))
                remoteViews.setInt(R.id.sunday,  StringDecoder.decode(""), R.drawable.bg_ff222222_c7)
            }
        }
    }

}
