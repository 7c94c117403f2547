/*
 * onRefresh stores the context and draws at once. Later DeviceStatusEvent posts redraw the widget
 * on the main thread, but only when their statuses contain the watched key. Events that arrive
 * before the first refresh do nothing.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sunny.qtbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 超级组件（4*6）的共同画法：内容布局绑定数据后画成图片，放进小组件布局的 ivBg，
 * 点击整个组件打开组件选择（同 LeftDayWidget、SuperWidgetProvider）
 */
abstract class SuperImageWidget(
    widgetId: Int,
    widgetData: ExecEntity,
    private val contentLayoutId: Int,
    private val widgetLayoutId: Int
) : BaseWidget(widgetId, widgetData) {

    /**
     * Stays null until onRefresh, so drawWidget returns without drawing until then.
     */
    private var context: Context? = null

    /** 子类把数据绑定到内容布局上（同详情页的 *DetailView） */
    abstract fun bindContent(view: View)

    private fun drawWidget() {
        val ctx = context ?: return
        // Inflated with no parent, because the view is only measured and rendered to a bitmap,
        // never attached.
        val view = LayoutInflater.from(ctx).inflate(contentLayoutId, null)
        bindContent(view)

        val views = createRemoteViews(ctx, widgetLayoutId)
        // bindContent has already run, so the rendered bitmap shows the freshly bound data.
        views.setImageViewBitmap(R.id.ivBg, WidgetImageUtils.renderViewForWidget(view, widgetData))
        WidgetImageUtils.bindClickPendingIntent(
            views, ctx, R.id.rootView, widgetId + 1000, WidgetImageUtils.createWidgetPickerIntent()
        )
        AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, views)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Events for other statuses are ignored, so unrelated device changes do not redraw the
        // widget.
        if (event.statuses.contains(StringDecoder.decode(""))) {
            drawWidget()
        }
    }

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        this.context = context
        drawWidget()
    }
}
