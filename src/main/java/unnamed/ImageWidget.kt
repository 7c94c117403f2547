/*
 * Base for widgets drawn as one bitmap. onRefresh stores the Context; drawWidget then renders the
 * subclass's view into the remote layout's image, adds optional cellular and Wi-Fi buttons and the
 * whole-widget click, and pushes the update. Device status events redraw through the same path.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import com.sunny.qtbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 画成一张图片的小组件（控制面板、电量、照片轮播）的共同画法：[drawView] 画出同编辑页预览的视图，
 * 变成图片放进 [remoteLayoutId] 的 [imageId]，点击整个组件打开组件详情；登记事件的组件在设备状态变化时重画
 */
abstract class ImageWidget(
    widgetId: Int,
    widgetData: ExecEntity,
    private val remoteLayoutId: Int = R.layout.layout_widget_custom_remote_temple_22,
    private val imageId: Int = R.id.bg,
    registerEvents: Boolean = true
) : BaseWidget(widgetId, widgetData, registerEvents) {

    /**
     * Stays null until the first onRefresh, so drawWidget's early return ignores any status event
     * that arrives earlier.
     */
    private var context: Context? = null

    protected abstract fun drawView(context: Context): View

    /** 面板上的 4G 与 Wi-Fi 按钮是否点击打开对应的设置 */
    protected open fun hasStatusButtons(): Boolean = false

    protected fun drawWidget() {
        val ctx = context ?: return
        val view = drawView(ctx)

        val views = createRemoteViews(ctx, remoteLayoutId)
        views.setImageViewBitmap(imageId, WidgetImageUtils.renderViewForWidget(view, widgetData))
        // Only subclasses that override hasStatusButtons get separate click targets on their
        // cellular and Wi-Fi icons; the others have just the root click.
        if (hasStatusButtons()) {
            WidgetImageUtils.bindClickPendingIntent(views, ctx, R.id.ivCellular, widgetId, WidgetImageUtils.cellularSettingsIntent())
            WidgetImageUtils.bindClickPendingIntent(views, ctx, R.id.ivWifi, widgetId, WidgetImageUtils.wifiSettingsIntent())
        }
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(ctx, widgetId))
        AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, views)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {
        drawWidget()
    }

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        this.context = context
        drawWidget()
    }
}
