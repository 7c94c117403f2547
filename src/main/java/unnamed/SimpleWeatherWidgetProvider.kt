/*
 * Draws the weather widget. onRefresh stores the context and draws at once from whatever result
 * WeatherQueryManager holds for this widget id. It then submits a new query, and the callback
 * redraws when that answer arrives. Each draw inflates a preview layout and styles it from the
 * saved config. The styled view is rendered to a bitmap and set as the background of the
 * RemoteViews sent to AppWidgetManager.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSimpleWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelSimpleWeatherLogic

/**
 * 小清新天气小组件：画法同 XPanelSimpleWeatherEditProvider 的预览，天气来自 WeatherQueryManager
 */
class SimpleWeatherWidgetProvider(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData, false) {

    /**
     * Null until the first onRefresh, so drawWidget does nothing before then.
     */
    private var context: Context? = null
    private val logic = XPanelSimpleWeatherLogic()

    private val weatherCallback = object : WeatherQueryManager.ResultCallback {
        override fun onResult(id: Int, weather: WeatherFetcher.LocationWeather) {
            // Answers for other widget ids are ignored, so only this widget redraws.
            if (this@SimpleWeatherWidgetProvider.widgetId != id) return
            drawWidget()
        }
    }

    /**
     * When parseConfig returns null, the default config for the widget's type code is used.
     */
    private fun config(): XPanelSimpleWeatherConfig =
        widgetData.parseConfig(XPanelSimpleWeatherConfig::class.java)
            ?: XPanelSimpleWeatherConfig.fromWidgetType(widgetData.code)

    private fun drawWidget() {
        val ctx = context ?: return
        // The _42 type gets its own preview layout; every other code uses the _22 one.
        val layoutId = if (widgetData.code == WidgetType.XPanel_Simple_Weather_42.code) {
            R.layout.layout_widget_simple_weather_42_1_preview
        } else {
            R.layout.layout_widget_simple_weather_22_1_preview
        }
        val view = LayoutInflater.from(ctx).inflate(layoutId, null)
        val config = config()
        // Runs before updateTextColor, which is given no view of its own.
        logic.collectTextViews(view)
        logic.updateBackgroundColor(view, config.backgroundColor, widgetData)
        logic.setBackgroundAlpha(view, config.alpha)
        logic.updateTextColor(config.textColor, widgetData)
        logic.updateWeatherViews(view, widgetData, WeatherQueryManager.INSTANCE.getResult(widgetId))

        val views = createRemoteViews(ctx, R.layout.layout_widget_custom_remote_temple_22)
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(view, widgetData))
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(ctx, widgetId))
        AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, views)
    }

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        this.context = context
        drawWidget()
        // The query goes out after the first draw, so the widget shows the last known weather
        // until the new answer comes.
        val area = config().customArea
        WeatherQueryManager.INSTANCE.submitRequest(widgetId, area.locationBean, area.dailyNum, weatherCallback)
    }
}
