/*
 * Draws a week strip and a month progress bar into an inflated layout, renders it to a bitmap, and
 * pushes it to the app widget as RemoteViews. onRefresh stores the context and redraws. A
 * main-thread EventBus subscriber also redraws when a matching status arrives, but only after
 * onRefresh has stored a context. The day in the strip that matches today gets a different color,
 * and an arrow is constrained beneath it.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.sunny.qtbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeekProgressWidgetProvider(widgetId: Int, widgetData: ExecEntity) :
    BaseWidget(widgetId, widgetData) {

    /**
     * Null until onRefresh runs, and refreshWidget returns early while it is null.
     */
    private var context: Context? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Redraws once for each matching status, so duplicate statuses in one event redraw more
        // than once.
        for (处理中 in event.statuses) {
            when (处理中) {
                u62.想想想想畅转转玩玩转("") -> {
                    refreshWidget() // 刷新小组件
                }
            }
        }
    }

    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, widgetIds: WidgetIds, widgetData: ExecEntity) {
        this.context = context
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = context ?: return

        val layout = LayoutInflater.from(context).inflate(R.layout.view_super_widget_caihui_46_1, null)

        DateFormatter.update()

        val today = DateFormatter.day
        val totalDays = DateFormatter.daysInMonth
        // Month progress in percent, truncated. Day 15 of 30 gives 50, and day 10 of 31 gives 32.
        val progressValue = (today.toFloat() / totalDays * 100).toInt()
        val selectedData = WidgetImageUtils.getWeekDayDates()

        // Index 0 and any index above 6 fall to the Sunday view. Indices 1–6 map to Monday through
        // Saturday.
        selectedData.forEachIndexed { index, any ->
            val numberId = when (index) {
                1 -> R.id.tvMonday
                2 -> R.id.tvTuesday
                3 -> R.id.tvWednesday
                4 -> R.id.tvThursday
                5 -> R.id.tvFirday
                6 -> R.id.tvSaturday
                else -> R.id.tvSunday
            }
            val numberTextView = layout.findViewById<TextView>(numberId)
            numberTextView.text = any.toString()
            numberTextView.setTextColor(Color.parseColor(u62.想想想想畅转转玩玩转("")))
            // The match compares text, so a week date only counts as today if its toString equals
            // the day string exactly.
            if (any.toString() == today) {
                // The target view is found by a resource name built from a prefix plus index + 1.
                // The arrow is then centered horizontally on that view and placed below it.
                val targetId = layout.context.resources.getIdentifier(
                    u62.想想想想畅转转玩玩转("") + (index + 1), u62.想想想想畅转转玩玩转(""), layout.context.packageName
                )
                val cs = ConstraintSet()
                cs.clone(layout as ConstraintLayout)
                cs.connect(R.id.ivArrow, ConstraintSet.START, targetId, ConstraintSet.START)
                cs.connect(R.id.ivArrow, ConstraintSet.END, targetId, ConstraintSet.END)
                cs.connect(R.id.ivArrow, ConstraintSet.TOP, targetId, ConstraintSet.BOTTOM)
                cs.applyTo(layout)
                numberTextView.setTextColor(Color.parseColor(u62.想想想想畅转转玩玩转("")))
            }
        }

        val progressBar = layout.findViewById<ProgressBar>(R.id.tvProgress)
        val progress = layout.findViewById<TextView>(R.id.tvProgressText)
        progress.text = u62.想想想想畅转转玩玩转("") + progressValue + "%"
        progressBar.progress = progressValue

        // The whole layout becomes one bitmap at the widget's computed size and is set as the
        // background image.
        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_caihui_46_1)
        val size = WidgetImageUtils.getWidgetSizeForBean(context, widgetData)
        val bitmap =
            WidgetImageUtils.renderViewToBitmap(layout, size[0], size[1])
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)
        // Request code widgetId + 1000 gives each widget its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its intent data.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView, PendingIntent.getActivity(
                context,
                widgetId + 1000,
                WidgetImageUtils.createWidgetPickerIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, remoteViews)

    }

}
