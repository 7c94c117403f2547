/*
 * Renders a worker-calendar widget in two sizes by inflating an ordinary view, filling it through
 * CalendarWorkerViewLogic, drawing it into a rounded bitmap sized for the widget and pushing that
 * bitmap in RemoteViews to AppWidgetManager. Both onRefresh and the EventBus handler choose the
 * large or small path by comparing the entity code with Calendar_Worker_42. Each update stores its
 * inflated view in hostView, and the event handler needs that view's Context, so it does nothing
 * before a first update has run. Text color comes from the parsed WorkerCalendarConfig, with the
 * default config used when parsing returns null.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkerCalendarWidget(widgetId: Int, data: ExecEntity): BaseWidget(widgetId, data) {

    /**
     * Holds the view inflated by the latest update; it is null until then, and the event handler
     * uses it only for its Context.
     */
    private var hostView: View? = null
    /**
     * One view-logic instance serves both the small and the large path.
     */
    private val viewLogic = CalendarWorkerViewLogic()


    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetIds: WidgetIds,
        data: ExecEntity
    ) {
        // Only the entity code picks the path; every code other than the large type falls through
        // to the small layout.
        if (data.code == WidgetType.Calendar_Worker_42.code) {
            updateLargeWidget(context, appWidgetManager, data)
        } else {
            updateSmallWidget(context, appWidgetManager, data)
        }
    }

    /**
     * 收到设备状态变化消息时重新渲染小组件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Runs on the main thread, and only when the reported statuses include one particular key;
        // other status changes are ignored.
        if (event.statuses.contains(StringDecoder.decode(""))) {
            hostView?.context?.let {
                val appWidgetManager = AppWidgetManager.getInstance(it)
                // Redraws from the stored widgetData, since the event carries no widget entity.
                if (widgetData.code == WidgetType.Calendar_Worker_42.code) {
                    updateLargeWidget(it, appWidgetManager, widgetData)
                } else {
                    updateSmallWidget(it, appWidgetManager, widgetData)
                }
            }
        }
    }

    private fun updateSmallWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        data: ExecEntity
    ) {
        // Inflated without a parent, so it is never attached to a window; it serves only as the
        // drawing source for the bitmap.
        val hostView = LayoutInflater.from(context).inflate(
            R.layout.view_widget_worker_calendar_22,
            null
        )
        viewLogic.refreshTextViews(hostView) // 刷新文字
        var workerConfig = widgetData.parseConfig(WorkerCalendarConfig::class.java)
        // After this fallback workerConfig is non-null, so the color reads below cannot fail on a
        // missing config.
        if (workerConfig == null) workerConfig = WorkerCalendarConfig.createDefault()
        viewLogic.updateLayoutByWeekDay(context, hostView)
        // The default config's color is passed alongside the configured one for the view logic to
        // use.
        viewLogic.updateTextColor(
            hostView,
            widgetData,
            workerConfig.textColor,
            WorkerCalendarConfig.createDefault().textColor
        ) // 文本颜色
        this.hostView = hostView
        val remoteView = createRemoteViews(context, R.layout.layout_widget_worker_calendar_22)
        val size = WidgetImageUtils.getWidgetSizeForBean(context, data)
        // The first two entries of the size array give the bitmap dimensions for this widget.
        val bitmap = WidgetImageUtils.renderViewToRoundedBitmap(
            hostView,
            size[0],
            size[1]
        )
        //同步文本的颜色到widget
        val color = getTextColor(workerConfig.textColor)
        // The text clocks live in the RemoteViews layout, not in the bitmap, so they need their
        // own color; a disabled color becomes black through getTextColor.
        remoteView.setTextColor(R.id.textClock1, color)
        remoteView.setTextColor(R.id.textClock2, color)
        remoteView.setImageViewBitmap(R.id.ivBg, bitmap)
        remoteView.setOnClickPendingIntent(
            R.id.rootView,
            createPendingIntent(context, widgetId)
        )
        // Pushes the whole new view set, replacing what the widget showed before.
        appWidgetManager.updateAppWidget(widgetId, remoteView)

    }

    /**
     * Differs from the small path by calling updateWorkDayVisibility instead of
     * updateLayoutByWeekDay and by coloring no text clocks.
     */
    private fun updateLargeWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        data: ExecEntity
    ) {
        val hostView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_worker_calendar_42, null)
        viewLogic.refreshTextViews(hostView) // 文字设置
        var workerConfig = widgetData.parseConfig(WorkerCalendarConfig::class.java)
        if (workerConfig == null) workerConfig = WorkerCalendarConfig.createDefault()
        viewLogic.updateWorkDayVisibility(context, hostView)
        viewLogic.updateTextColor(
            hostView,
            widgetData,
            workerConfig.textColor,
            WorkerCalendarConfig.createDefault().textColor
        ) // 文本颜色
        this.hostView = hostView
        // 按小组件尺寸转为bitmap
        val remoteView = createRemoteViews(context, R.layout.layout_widget_worker_calendar_42)
        val size = WidgetImageUtils.getWidgetSizeForBean(context, data)
        val bitmap = WidgetImageUtils.renderViewToRoundedBitmap(
            hostView,
            size[0],
            size[1]
        )
        remoteView.setImageViewBitmap(R.id.ivBg, bitmap)
        remoteView.setOnClickPendingIntent(
            R.id.rootView,
            createPendingIntent(context, widgetId)
        )
        appWidgetManager.updateAppWidget(widgetId, remoteView)
    }

    /**
     * 将颜色配置转换为颜色值，禁用时为黑色
     */
    private fun getTextColor(textColor: ColorBean): Int {
        // Only the disable flag decides: with disable true the stored color value is ignored.
        return if (textColor.disable) {
            Color.BLACK
        } else {
            textColor.color
        }
    }
}
