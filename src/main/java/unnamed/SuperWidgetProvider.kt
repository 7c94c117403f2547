/*
 * Draws a widget showing the days remaining in the year. It inflates a layout, sets its text to a
 * decoded prefix plus the day count, renders it to a bitmap at the widget's size and places that
 * bitmap in the RemoteViews. Tapping the root opens the widget picker intent. Redraws happen in
 * onRefresh, which stores the context, and whenever a DeviceStatusEvent contains the matching
 * status; before onRefresh has run, redraws return early.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperWidgetProvider(widgetId: Int, execEntity: ExecEntity) :
    BaseWidget(widgetId, execEntity) {
    private var context: Context? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(message: DeviceStatusEvent) {
        // Each matching entry triggers its own redraw, so duplicate statuses in one event redraw
        // more than once.
        for (s in message.statuses) {
            if (s == StringDecoder.decode("")) {
                updateLeftDayWidget()
            }
        }
    }

    private fun updateLeftDayWidget() {
        val context = context ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.view_super_widget_mianchaodahai_46_1, null)
        view.findViewById<TextView>(R.id.tvLeftDay).text = StringDecoder.decode("") + MyAppWidgetHelper
            .getRemainingDaysInYear() + ""

        val views = createRemoteViews(context, R.layout.layout_super_widget_mianchaodahai_46_1)

        // 获取小部件尺寸并渲染为 Bitmap
        val size = WidgetImageUtils.getWidgetSizeForBean(context, widgetData)
        // The layout is drawn offscreen to a bitmap because RemoteViews cannot host the inflated
        // view itself.
        val bitmap = WidgetImageUtils.renderViewToBitmap(view, size[0], size[1])

        views.setImageViewBitmap(R.id.ivBg, bitmap)

        // The request code comes from the widget id, e.g. widget 3 uses 1003.
        val pendingIntent = PendingIntent.getActivity(
            context,
            widgetId + 1000,
            WidgetImageUtils.createWidgetPickerIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        // 更新小部件
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: WidgetIds, bean: ExecEntity) {
        this.context = context
        updateLeftDayWidget()
    }
}
