/*
 * Builds a home-screen widget image by inflating an ordinary layout, filling it with weather data,
 * drawing it to a bitmap and sending that bitmap plus a set of tap targets through RemoteViews.
 * onRefresh stores the Context, draws at once from whatever result WeatherQueryManager already
 * holds, then submits a query whose callback redraws when a result for this widgetId arrives. An
 * EventBus subscription on the main thread also redraws when a device-status event carries every
 * one of its codes. All redraws go through refreshWidget, which does nothing until onRefresh has
 * supplied a Context.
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

class WeatherWidgetProvider(
    widgetId: Int,
    widgetData: ExecEntity,
) : BaseWidget(widgetId, widgetData) {

    /**
     * Set by onRefresh and read by every redraw; while it is still null, weather callbacks and
     * status events cause no drawing.
     */
    private var context: Context? = null

    private val viewBinder = SmartPurpleWidgetBinder()

    /**
     * Handed to the shared WeatherQueryManager, so it can receive results tagged with other ids
     * and must filter them.
     */
    private val weatherListener = object : WeatherQueryManager.ResultCallback {
        override fun onResult(id: Int, locationWeather: WeatherFetcher.LocationWeather) {
            // Results for other ids are dropped; for example, a result for id 7 does nothing in
            // the widget whose id is 12.
            if (this@WeatherWidgetProvider.widgetId != id) return
            refreshWidget()
        }
    }

    /**
     * Runs on the main thread because the subscription asks EventBus for ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(e: DeviceStatusEvent) {
        val codes: MutableList<String> = mutableListOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        // containsAll needs every one of the seven codes in the event; extra statuses do not
        // matter, but any missing code skips the redraw.
        if (e.statuses.containsAll(codes)) {
            refreshWidget()
        }
    }

    override fun onRefresh(
        context: Context,
        manager: AppWidgetManager,
        widgetIds: WidgetIds,
        entity: ExecEntity,
    ) {
        // Must be stored before refreshWidget runs, since that method returns early without a
        // Context.
        this.context = context
        // Draws now from any cached result, so the widget shows something while the query below is
        // pending.
        refreshWidget()
        // The listener passed here brings a second redraw once the manager reports a result for
        // this widgetId.
        WeatherQueryManager.INSTANCE.submitRequest(
            widgetId,
            null,
            3,
            weatherListener
        )
    }

    private fun refreshWidget() {
        val ctx = this.context ?: return
        // Inflated with no parent because it is only drawn off-screen into a bitmap and never
        // attached to a window.
        val view = LayoutInflater.from(ctx).inflate(R.layout.view_super_widget_smart_purple_46_1, null)
        viewBinder.bind(view)
        // bind runs first for the base content; weather fields are filled only when the manager
        // already has a result, otherwise the view keeps what bind set.
        val locationWeather = WeatherQueryManager.INSTANCE.getResult(widgetId)
        if (locationWeather != null) {
            viewBinder.bindWeather(view, locationWeather)
        }
        val views = createRemoteViews(ctx, R.layout.layout_super_widget_smart_purple_46_1)
        // The whole inflated view reaches the widget only as this bitmap on ivBg, drawn with the
        // widgetData settings.
        val shot = WidgetImageUtils.renderViewForWidget(view, widgetData)
        views.setImageViewBitmap(R.id.ivBg, shot)
        // Each icon gets its own click binding, all using widgetId as the request code while the
        // intents differ per icon.
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivTaobao,
            widgetId,
            WidgetImageUtils.createShortcutIntent(AppEnum.TAO_BAO.appPackage)
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivWangyiyun,
            widgetId,
            WidgetImageUtils.createShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivTel,
            widgetId,
            WidgetImageUtils.createDefaultIntentForUri()
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivWeibo,
            widgetId,
            WidgetImageUtils.createShortcutIntent(AppEnum.WEI_BO.appPackage)
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivXiaohongshu,
            widgetId,
            WidgetImageUtils.createShortcutIntent(AppEnum.XIAO_HONG_SHU.appPackage)
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivSms,
            widgetId,
            WidgetImageUtils.getResolvedUriIntent()
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivWechat,
            widgetId,
            WidgetImageUtils.createComponentIntent()
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivAlipay,
            widgetId,
            WidgetImageUtils.createUriIntent()
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivAlbum,
            widgetId,
            WidgetImageUtils.createGalleryIntent()
        )
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.ivDouyin,
            widgetId,
            WidgetImageUtils.createShortcutIntent(AppEnum.DOU_YIN.appPackage)
        )
        // Offset request code so the root click does not collide with the icon clicks
        WidgetImageUtils.bindClickPendingIntent(
            views,
            ctx,
            R.id.rootView,
            widgetId + 1000,
            WidgetImageUtils.createWidgetPickerIntent()
        )
        // Replaces the whole widget for this id, so every redraw repeats the full inflate, render
        // and bind sequence.
        AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, views)
    }

}
