/*
 * Renders a student calendar widget in two sizes, chosen by the widget code. onRefresh inflates
 * the matching view, collects its text views, stores it in widgetView, and calls refreshWidget.
 * refreshWidget reads the stored config or a default and picks the matching RemoteViews layout. It
 * updates the background, texts and colors on the inflated view, renders that view to a bitmap at
 * the widget's size, and sets clock colors and the click intent. Device status events also call
 * refreshWidget, which does nothing until onRefresh has run.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarStudentViewLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 日历小组件
 */
class StudentCalendarWidgetProvider(widgetId: Int, data: ExecEntity) : BaseWidget(widgetId, data) {

    private val viewLogic = CalendarStudentViewLogic()

    /**
     * Null before the first onRefresh, so refreshWidget returns early.
     */
    private var widgetView: View? = null

    /**
     * 解析文字颜色，如果 disable 为 true，返回黑色
     */
    private fun getTextColor(colorBean: ColorBean): Int {
        // Example: a color bean with disable true gives Color.BLACK whatever its stored color is.
        return if (colorBean.disable) Color.BLACK else colorBean.color
    }

    /**
     * 刷新小部件
     */
    private fun refreshWidget() {
        val view = widgetView ?: return
        val context = view.context
        val data = widgetData
        // A missing or unparsable config falls back to the defaults.
        val config = data.parseConfig(StudentCalendarConfig::class.java)
            ?: StudentCalendarConfig.createDefault()

        // 根据类型选择布局
        val layoutId = when (data.code) {
            // Unknown codes use the 22 layout, matching the fallback in onRefresh; both mappings
            // must stay in step or the view and layout sizes will differ.
            WidgetType.Calender_Student_42.code -> R.layout.layout_widget_student_calendar_42
            WidgetType.Calender_Student_22.code -> R.layout.layout_widget_student_calendar_22
            else -> R.layout.layout_widget_student_calendar_22
        }

        val remoteViews = createRemoteViews(context, layoutId)


        // 设置背景图片
        viewLogic.setBackgroundImage(context, view, config, data)
        // 更新文字
        viewLogic.updateTexts(view, data)
        // 更新文字颜色
        viewLogic.updateTextColor(view, config.textColor, StudentCalendarConfig.createDefault().textColor)

        // The two entries are passed as the bitmap dimensions, so the render matches this widget's
        // size.
        val size: IntArray = WidgetImageUtils.getWidgetSizeForBean(context, data)
        val bitmap = WidgetImageUtils.renderViewToBitmap(view, size[0], size[1])

        // 设置文字颜色
        val textColor = getTextColor(config.textColor)
        // The clocks live in the RemoteViews rather than the bitmap, so their color is set
        // separately here.
        remoteViews.setTextColor(R.id.textClock1, textColor)
        remoteViews.setTextColor(R.id.textClock2, textColor)
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)
        // 设置点击跳转
        val pendingIntent = createPendingIntent(context, widgetId)
        remoteViews.setOnClickPendingIntent(R.id.rootView, pendingIntent)

        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {

        // Only this one status triggers a redraw.
        if (msg.statuses.contains(StringDecoder.decode(""))) {

            refreshWidget()

        }

    }

    /**
     * Each call inflates a fresh view, replacing the previous one; the layout is chosen from
     * widgetData, not from the data parameter.
     */
    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: WidgetIds, data: ExecEntity) {
        // 初始化布局
        val code = widgetData.code
        val layoutId = when (code) {
            WidgetType.Calender_Student_22.code -> R.layout.view_widget_student_calendar_22
            WidgetType.Calender_Student_42.code -> R.layout.view_widget_student_calendar_42
            else -> R.layout.view_widget_student_calendar_22
        }
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        // Runs on every fresh inflation, before refreshWidget draws the view.
        viewLogic.collectTextViews(view)
        widgetView = view
        refreshWidget()
    }
}
