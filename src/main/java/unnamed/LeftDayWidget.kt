/*
 * Draws a home-screen widget that shows how many days are left in the year. It inflates an
 * ordinary layout, writes in the day count, renders that view to a bitmap sized for this widget,
 * and puts the bitmap into a RemoteViews image. onRefresh stores the Context and redraws. EventBus
 * device-status events redraw again, but only after a Context has been stored. Tapping the widget
 * surface opens a picker activity.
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

/**
 * 剩余天数小组件
 */
class LeftDayWidget(
    widgetId: Int,
    widgetData: ExecEntity
) : BaseWidget(widgetId, widgetData) {

    /**
     * Set by the latest onRefresh. While it is null, updateWidget returns without drawing.
     */
    private var context: Context? = null

    private fun updateWidget() {
        val ctx = context ?: return

        val inflater = LayoutInflater.from(ctx)
        // Inflated without a parent because it is only drawn offscreen to a bitmap and never
        // attached to a window.
        val contentView = inflater.inflate(R.layout.view_super_widget_yangyangyang_46_1, null)
        contentView.findViewById<TextView>(R.id.tvLeftDay).text =
            MyAppWidgetHelper.getRemainingDaysInYear().toString()
        // 构建远程视图
        val remoteViews = createRemoteViews(ctx, R.layout.layout_super_widget_yangyangyang_46_1)

        // 渲染为 Bitmap
        val size = WidgetImageUtils.getWidgetSizeForBean(ctx, widgetData)
        val widgetBitmap = WidgetImageUtils.renderViewToBitmap(contentView, size[0], size[1])


        remoteViews.setImageViewBitmap(R.id.ivBg, widgetBitmap)
        val pickerIntent = WidgetImageUtils.createWidgetPickerIntent()
        // The request code is the widget id plus 1000, so each widget gets its own PendingIntent;
        // widget 7 uses 1007. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent
        // with the same code.
        val pickerPendingIntent = PendingIntent.getActivity(
            ctx,
            widgetId + 1000,
            pickerIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews.setOnClickPendingIntent(R.id.rootView, pickerPendingIntent)

        AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, remoteViews)
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Redraws once for each matching key, so a key that appears twice in statuses redraws
        // twice.
        for (key in event.statuses) {
            if (key == StringDecoder.decode("")) {
                updateWidget()
            }
        }
    }

    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetIds: WidgetIds,
        widgetData: ExecEntity
    ) {
        this.context = context
        updateWidget()
    }
}
