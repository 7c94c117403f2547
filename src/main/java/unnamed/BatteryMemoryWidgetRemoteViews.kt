/*
 * Builds a widget that shows the values from DateFormatter.getBatteryLevel and getMemoryPercent,
 * each as percent text and as a progress bar, and makes imgSet clickable. bindViews fills the
 * texts and bars. applyExtras attaches a pending intent built from getMinWidth and getLayoutResId.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class BatteryMemoryWidgetRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {
    override fun getLayoutResId(): Int {
        return 2
    }

    override fun getMinWidth(): Int {
        return 2
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.layout_widget_katongtiankongren_22_1
        )
    }

    override fun getMinHeight(): Int {
        return BaseRemoteViews.minuteSeconds * 10
    }

    override fun bindViews() {
        Tag.log(
            StringDecoder.decode("") + DateFormatter.getBatteryLevel(
                context
            ) + StringDecoder.decode("") + DateFormatter.getMemoryPercent()
        )
        // Each bar value is compressed to 70% of its raw value and then lifted by a fixed offset,
        // 30 for battery and 40 for memory, so even a low reading shows a visible bar. Example: a
        // battery of 50 gives 0.7*50=35, then (0.35+0.3)*100=65. A memory of 50 gives
        // (0.35+0.4)*100=75. The text views still show the raw values.
        val v1 = 0.7 * DateFormatter.getBatteryLevel(context)
        val v2 = 0.7 * DateFormatter.getMemoryPercent()
        val realElectricity = ((v1 / 100 + 0.3) * 100).toInt()
        val realMemory = ((v2 / 100 + 0.4) * 100).toInt()
        remoteViews.setTextViewText(
            R.id.widgetElectricityTextView,
            DateFormatter.getBatteryLevel(context).toString() + "%"
        )
        // Max is 100 and the last argument false keeps the bar determinate, so it shows the scaled
        // value.
        remoteViews.setProgressBar(
            R.id.widgetElectricityProgressBar,
            100,
            realElectricity,
            false
        )
        remoteViews.setTextViewText(
            R.id.widgetMemoryTextView,
            DateFormatter.getMemoryPercent().toString() + "%"
        )
        remoteViews.setProgressBar(R.id.widgetMemoryProgressBar, 100, realMemory, false)
    }

    override fun applyExtras() {
        val pendingIntent = createPendingIntent(getMinWidth(), getLayoutResId())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }
}
