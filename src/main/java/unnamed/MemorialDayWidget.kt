/*
 * Renders a memorial-day widget. It picks a content layout and a RemoteViews host layout from the
 * widget's code, and lets MemorialDayViewLogic fill in texts, background, text color and
 * background alpha from the parsed config. It then renders the content to a bitmap and puts that
 * bitmap into the host's image view. onRefresh stores the Context and redraws. EventBus
 * device-status events redraw with the stored Context and do nothing before the first refresh.
 * Codes not listed fall back to the _22 layouts.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.MemorialDayViewLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 纪念日自定义小组件
 */
class MemorialDayWidget(
    widgetId: Int,
    widgetData: ExecEntity
) : BaseWidget(widgetId, widgetData) {

    private var context: Context? = null
    /**
     * A single MemorialDayViewLogic instance is reused for every redraw of this widget.
     */
    private val viewLogic = MemorialDayViewLogic()

    private fun updateWidget() {
        val ctx = context ?: return
        // Uses the saved config when parseConfig returns one. Otherwise it uses a default built
        // from the widget code, so the widget still renders with no saved config.
        val config = widgetData.parseConfig(MemorialDayConfig::class.java)
            ?: MemorialDayConfig.createForCode(widgetData.code)
        // Built from the code alone, ignoring any saved config, and passed only to
        // updateBackground.
        val widgetType = MemorialDayConfig.createForCode(widgetData.code)

        // 加载布局
        val layoutId = when(widgetData.code) {
            // Both _22 codes and the else branch choose the _22 content layout, and the three _42
            // codes choose the _42 one. For example, Memorial_Birthday_42 gets the _42 layout,
            // while an unlisted code gets _22.
            WidgetType.Memorial_Cute_Rabbit_22.code,
            WidgetType.Memorial_Love_22.code -> {
               R.layout.view_widget_memorial_day_custom_22_1
            }
            WidgetType.Memorial_Cute_Rabbit_42.code
                ,WidgetType.Memorial_Love_42.code
                ,WidgetType.Memorial_Birthday_42.code ->{ R.layout.view_widget_memorial_day_custom_42_1}
            else -> {R.layout.view_widget_memorial_day_custom_22_1}
        }
        val inflater = LayoutInflater.from(ctx)
        // Inflated without a parent because it is only rendered offscreen to a bitmap.
        val contentView = inflater.inflate(layoutId, null)


        // All four view-logic calls edit the same contentView, so they must run before
        // renderViewForWidget captures it.
        viewLogic.updateTexts(contentView, ctx, config)
        viewLogic.updateBackground(contentView, ctx, config, widgetType)
        viewLogic.updateTextColor(contentView, ctx, config)
        viewLogic.updateBackgroundAlpha(contentView, ctx, config)

        // 渲染为 Bitmap
        val widgetBitmap = WidgetImageUtils.renderViewForWidget(contentView, widgetData)

        // 构建远程视图
        val remoteViews = when {
            // This host-layout choice mirrors the content-layout choice above, sending the same
            // codes to _22 or _42. When adding a code, update both lists together.
            widgetData.code == WidgetType.Memorial_Cute_Rabbit_22.code->{
                createRemoteViews(ctx, R.layout.layout_widget_custom_remote_temple_22)
            }
            widgetData.code == WidgetType.Memorial_Love_22.code->{
                createRemoteViews(ctx, R.layout.layout_widget_custom_remote_temple_22)
            }
            widgetData.code == WidgetType.Memorial_Cute_Rabbit_42.code
            ||widgetData.code ==WidgetType.Memorial_Love_42.code
            || widgetData.code ==WidgetType.Memorial_Birthday_42.code->{
                createRemoteViews(ctx, R.layout.layout_widget_custom_remote_temple_42)
            }
            else ->{
                createRemoteViews(ctx, R.layout.layout_widget_custom_remote_temple_22)
            }

        }

        // The rendered bitmap goes into the host's bg image. Taps on rootView fire the
        // PendingIntent that createPendingIntent builds for this widget id.
        remoteViews.setImageViewBitmap(R.id.bg, widgetBitmap)
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(ctx,widgetId))

        AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, remoteViews)
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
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
