/*
 * Redraws a home-screen widget of one of two types. It inflates an offscreen layout, styles it
 * from the widget's stored config, renders it to a bitmap and pushes that bitmap through
 * RemoteViews to AppWidgetManager. onRefresh stores the Context and draws, and later EventBus
 * device-status events redraw using that stored Context. Until onRefresh has run, the Context is
 * null and refreshWidget does nothing. The color type adds four click targets, while the
 * watch-dial type adds an avatar and clock text colors.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater

import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WidgetUpdater(i: Int, entity: ExecEntity) : BaseWidget(i, entity) {

    /**
     * Only onRefresh sets this, so event-driven redraws need it to have run at least once.
     */
    private var context: Context? = null
    private val logic = XPanelIOSStyleLogic()

    private fun refreshWidget() {
        val contxt = context?:return
        // Unknown widget codes fall back to the color layout, but nothing is pushed for them,
        // since neither branch below matches.
        val view = LayoutInflater.from(contxt).inflate(
            when(widgetData.code) {
                WidgetType.XPanel_Apple_Color_42.code -> R.layout.view_widget_xpanel_color_42_1
                WidgetType.XPanel_Dial_AppleWatch.code -> R.layout.view_widget_xpanel_applewatch_22_1
                else -> R.layout.view_widget_xpanel_color_42_1
            }, null
        )
        // When parseConfig returns null, defaults are used: per-type defaults for the color widget
        // and a plain default config for any other code.
        val data = if(widgetData.code == WidgetType.XPanel_Apple_Color_42.code) {
            widgetData.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromWidgetType(widgetData.code)
        } else {
            widgetData.parseConfig(XPanelAppleWatchConfig::class.java) ?: XPanelAppleWatchConfig()
        }
        // Collection runs first on the freshly inflated view, before the refresh and styling calls
        // that follow.
        logic.collectTextViews(view)
        logic.refreshWidget(view,widgetData)

        logic.updateBackgroundColor(view, data.backgroundColor, widgetData)
        logic.setBackgroundImage(view, data.alpha)
        logic.updateTextColor(view, data.textColor, widgetData)
        if(widgetData.code == WidgetType.XPanel_Apple_Color_42.code) {
            // The inflated view serves only as a drawing surface; the host gets the rendered
            // bitmap plus click targets click1 to click4 and the root.
            val widgetView = createRemoteViews(contxt, R.layout.layout_widget_xpanel_color_42_1)
            widgetView.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(view, widgetData))
            WidgetImageUtils.bindClickPendingIntent(widgetView, contxt, R.id.click1, widgetId, WidgetImageUtils.createComponentIntent())
            WidgetImageUtils.bindClickPendingIntent(widgetView, contxt, R.id.click2, widgetId, WidgetImageUtils.createUriIntent())
            // The third and fourth targets open apps by the package names held in two AppEnum
            // entries.
            WidgetImageUtils.bindClickPendingIntent(
                widgetView, contxt, R.id.click3, widgetId, WidgetImageUtils.createShortcutIntent(
                    AppEnum.WANG_YI_YUN_YIN_YUE.appPackage
                )
            )
            WidgetImageUtils.bindClickPendingIntent(
                widgetView, contxt, R.id.click4, widgetId, WidgetImageUtils.createShortcutIntent(
                    AppEnum.DOU_YIN.appPackage
                )
            )
            widgetView.setOnClickPendingIntent(R.id.rootView, createPendingIntent(contxt, widgetId))
            // This RemoteViews replaces whatever the widget with this id showed before.
            AppWidgetManager.getInstance(contxt).updateAppWidget(widgetId, widgetView)
        } else {
            if(widgetData.code == WidgetType.XPanel_Dial_AppleWatch.code) {
                logic.updateAvatar(view, data, widgetData)
                val widgetView =
                    createRemoteViews(contxt, R.layout.layout_widget_xpanel_applewatch_22_1)
                widgetView.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(view, widgetData))

                // All three clocks stay white when the config disables text color; otherwise they
                // take the configured color.
                val color = if(!data.textColor.disable) data.textColor.color else Color.WHITE
                widgetView.setTextColor(R.id.textClock1, color)
                widgetView.setTextColor(R.id.textClock2, color)
                widgetView.setTextColor(R.id.textClock3, color)
                widgetView.setOnClickPendingIntent(R.id.rootView, createPendingIntent(contxt, widgetId))
                AppWidgetManager.getInstance(contxt).updateAppWidget(widgetId, widgetView)
            }
        }
    }

    /**
     * Delivered on the main thread, where refreshWidget inflates views and updates the widget.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        if (widgetData.code == WidgetType.XPanel_Apple_Color_42.code) {
            val it = event.statuses
            // redraw only for the device states this widget shows
            it.forEach {key ->
                when (key) {
                    // A redraw runs once per matching key, so an event that carries several
                    // matching statuses redraws several times.
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") -> {
                        refreshWidget()
                    }
                }
            }
        }
        else {
            if (widgetData.code == WidgetType.XPanel_Dial_AppleWatch.code) {
                val it = event.statuses
                // The watch-dial widget reacts to a smaller set of status keys, and widgets with
                // other codes ignore every event.
                it.forEach {key ->
                    when (key) {
                        StringDecoder.decode(""), StringDecoder.decode("") -> {
                            refreshWidget()
                        }
                    }
                }
            }
        }
    }
    /**
     * widgetIds and data go unused here; drawing reads widgetId and widgetData instead.
     */
    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, widgetIds: WidgetIds, data: ExecEntity) {
        this.context = context
        refreshWidget()
    }
}
