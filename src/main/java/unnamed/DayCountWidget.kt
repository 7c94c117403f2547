/*
 * Shows the number of days left in the year in a home-screen widget. onRefresh stores the context,
 * and updateWidget inflates a layout, draws it into a bitmap sized for this widget, then pushes it
 * through RemoteViews along with a click intent. A main-thread event-bus message can trigger a
 * redraw, but only after a first refresh has stored a context.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import android.widget.TextView
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  @description 日期倒计时
 */
class DayCountWidget(
    widgetId: Int,
    widgetInfo: ExecEntity
) : BaseWidget(widgetId, widgetInfo) {

    /**
     * Stays null until the first onRefresh, and updateWidget returns early while it is null.
     */
    private var mContext: Context? = null

    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: WidgetIds,
        widgetInfo: ExecEntity
    ) {
        mContext = context
        updateWidget()
    }

    private fun updateWidget() {
        val context = mContext ?: return
        // 1. 渲染 View 到 Bitmap
        val view = LayoutInflater.from(context).inflate(R.layout.view_super_widget_weiniwu_46_1, null)
        val tvLeftDay = view.findViewById<TextView>(R.id.tvLeftDay)
        tvLeftDay.text = MyAppWidgetHelper.getRemainingDaysInYear().toString()

        val views: RemoteViews = createRemoteViews(context, R.layout.layout_super_widget_weiniwu_46_1)
        val sizes = WidgetImageUtils.getWidgetSizeForBean(context, widgetData)
        // sizes[0] and sizes[1] are used as the bitmap's width and height.
        views.setImageViewBitmap(R.id.ivBg, WidgetImageUtils.renderViewToBitmap(view, sizes[0], sizes[1]))

        // 2. 设置点击事件
        val pendingIntent = PendingIntent.getActivity(
            context,
            widgetId + 1000,
            WidgetImageUtils.createWidgetPickerIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // The request code widgetId + 1000 gives each widget its own PendingIntent, so
        // FLAG_UPDATE_CURRENT on one widget does not replace another widget's intent.
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        event.statuses.forEach {
            // Each status equal to the decoded constant triggers a full redraw, so duplicate
            // matching entries redraw more than once.
            if (it == StringDecoder.decode("")) {
                updateWidget()
            }
        }
    }
}
