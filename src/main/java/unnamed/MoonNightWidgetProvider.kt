/*
 * Draws a moon-night weather widget with a row of app shortcut icons. onRefresh stores the context
 * and draws at once with any cached weather. It then submits a weather request, and the callback
 * redraws when the result belongs to this widget's id. drawWeatherWidget inflates a view, binds
 * weather into it, and renders it into the RemoteViews background bitmap. It then attaches click
 * intents and pushes the update through AppWidgetManager. Device status events delivered on the
 * main thread also trigger a redraw.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 简约月夜天气小组件，含常用应用快捷入口
 */
class MoonNightWidgetProvider(widgetId: Int, data: ExecEntity) : BaseWidget(widgetId, data) {

    private val weatherViewLogic = SimpleMoonNightWidgetBinder()
    /**
     * Stays null until onRefresh runs; until then drawWeatherWidget returns without drawing.
     */
    private var context: Context? = null
    private val weatherWidgetCallback = object : WeatherQueryManager.ResultCallback {
        override fun onResult(weatherWidgetProviderId: Int, weatherResultBean: WeatherFetcher.LocationWeather) {
            // Results for other widget ids are ignored, so one widget's weather never redraws
            // another.
            if (this@MoonNightWidgetProvider.widgetId != weatherWidgetProviderId) return
            drawWeatherWidget()
        }
    }

    private fun drawWeatherWidget() {
        val context = context ?: return
        // Inflated without a parent and used only to produce the bitmap, never shown directly.
        val view = LayoutInflater.from(context).inflate(R.layout.view_super_widget_simple_moonnight_46_1, null)

        weatherViewLogic.bind(view)
        // 获取天气数据并绑定
        WeatherQueryManager.INSTANCE.getResult(widgetId)?.let {
            weatherViewLogic.bindWeather(view, it)
        }

        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_simple_moonnight_46_1)
        // The whole inflated layout becomes a single image, so only the click targets below stay
        // interactive.
        remoteViews.setImageViewBitmap(R.id.ivBg, WidgetImageUtils.renderViewForWidget(view, widgetData))

        WidgetImageUtils.bindClickPendingIntent(remoteViews, context, R.id.ivTel, widgetId, WidgetImageUtils.createDefaultIntentForUri())
        WidgetImageUtils.bindClickPendingIntent(remoteViews, context, R.id.ivSms, widgetId, WidgetImageUtils.getResolvedUriIntent())
        WidgetImageUtils.bindClickPendingIntent(remoteViews, context, R.id.ivWechat, widgetId, WidgetImageUtils.createComponentIntent())
        WidgetImageUtils.bindClickPendingIntent(remoteViews, context, R.id.ivAlipay, widgetId, WidgetImageUtils.createUriIntent())
        WidgetImageUtils.bindClickPendingIntent(remoteViews, context, R.id.ivWangyiyun, widgetId, WidgetImageUtils.createShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage))
        WidgetImageUtils.bindClickPendingIntent(remoteViews, context, R.id.ivKuaishou, widgetId, WidgetImageUtils.createShortcutIntent(AppEnum.KUAI_SHOU.appPackage))
        WidgetImageUtils.bindClickPendingIntent(remoteViews, context, R.id.ivDouyin, widgetId, WidgetImageUtils.createShortcutIntent(AppEnum.DOU_YIN.appPackage))
        // The root click gets widgetId + 1000 rather than widgetId, giving it a value distinct
        // from the icon clicks.
        WidgetImageUtils.bindClickPendingIntent(remoteViews, context, R.id.rootView, widgetId + 1000, WidgetImageUtils.createWidgetPickerIntent())

        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {

        // Redraws only when all three statuses are present in the same event.
        if (msg.statuses.containsAll(listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))) {

            drawWeatherWidget()

        }

    }


    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: WidgetIds, data: ExecEntity) {
        this.context = context
        drawWeatherWidget()
        // The callback is passed with the request, so a fresh result redraws through
        // drawWeatherWidget after the immediate draw above.
        WeatherQueryManager.INSTANCE.submitRequest(widgetId, null, 4, weatherWidgetCallback)
    }
}
