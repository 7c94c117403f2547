/*
 * Draws dial-style clock widgets off screen and pushes them to the home screen through
 * AppWidgetManager. onRefresh stores the context, picks an update method from the widget's code,
 * and for the vintage and broken-screen dials also submits a weather request whose callback
 * redraws the dial; onStop cancels that request. Each update method inflates a view, fills it with
 * DialViewLogic, renders it to a bitmap and places it in a RemoteViews, which for some codes is
 * nested inside an animation container layout. EventBus device-status events trigger redraws for
 * some codes, but nothing is drawn until onRefresh has set widgetContext.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.WidgetIds
import unnamed.WidgetImageUtils

/**
 * One adapter serves one widget instance; its methods read widgetId and widgetData through
 * BaseWidget.
 */
class DialViewAdapter(
    widgetId: Int,
    widgetData: ExecEntity
) : BaseWidget(widgetId, widgetData) {
    /**
     * A single instance is reused by every update method to fill the inflated views.
     */
    private val dialViewLogic: DialViewLogic = DialViewLogic()
    /**
     * Stays null until the first onRefresh. Every update method returns without drawing while it
     * is null, so device-status events that arrive earlier have no effect.
     */
    private var widgetContext: Context? = null
    /**
     * The same callback object is passed with every submitRequest this adapter makes.
     */
    private val weatherQueryListener: WeatherQueryManager.ResultCallback = object :WeatherQueryManager.ResultCallback{
        override fun onResult(
            widgetId: Int,
            locationWeather: WeatherFetcher.LocationWeather
        ) {
            // A result carrying another widget's id is ignored, so only the widget it was
            // requested for is redrawn.
            if (this@DialViewAdapter.widgetId != widgetId) {
                return
            }
            // Only the two codes that submit weather requests are redrawn. The redraw reads the
            // stored result through getResult and does not use the locationWeather argument
            // directly.
            if (widgetData.code == WidgetType.XPanel_Dial_Vintage.code){
                updateVintageDial()
            }else if (widgetData.code == WidgetType.XPanel_Dial_Broken_Screen.code){
                dialBrokenScreen()
            }
        }
    }

    /**
     * Updates the widget directly, with no animation container. When parseConfig returns null, the
     * config falls back to ClockCustomConfig.forCode for this widget's code.
     */
    private fun updateSimpleClockDial() {
        val context = widgetContext ?: return
        val simpleClockView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_dial_simple_22_1, null)
        val dialCustomConfig =
            widgetData.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.forCode(widgetData.code)
        // Dial info, text color, background and alpha are all applied to the same inflated view
        // before it is rendered.
        dialViewLogic.updateDialInfo(simpleClockView, context, widgetData)
        dialViewLogic.updateTextColor(simpleClockView, context,widgetData, dialCustomConfig)
        dialViewLogic.updateBackground(simpleClockView, context,widgetData, dialCustomConfig)
        dialViewLogic.updateBackgroundAlpha(simpleClockView, context,widgetData, dialCustomConfig)
        val remoteView =
            createRemoteViews(context, R.layout.layout_widget_dial_simple_22_1).apply {
                // The bitmap is taken only after every DialViewLogic call has run, so it includes
                // all of their changes.
                setImageViewBitmap(R.id.ivBg, WidgetImageUtils.renderViewAsRoundedBitmap(simpleClockView, widgetData))
                setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        }
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, remoteView)
    }

    /**
     * Builds two bitmaps: the dial view goes into R.id.bg, and a separately loaded background goes
     * into R.id.ivBg with the config's alpha.
     */
    private fun dialBrokenScreen() {
        val context = widgetContext ?: return
        val simpleClockView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_broken_screen_clock_22_1, null)
        val dialShowConfig =
            widgetData.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
        dialViewLogic.updateDialInfo(simpleClockView, context, widgetData)
        val locationWeather =
            WeatherQueryManager.INSTANCE.getResult(widgetId)
        dialViewLogic.updateWeather(simpleClockView, context, widgetData,dialShowConfig, locationWeather)
        val remoteView =
            createRemoteViews(context, R.layout.layout_widget_xpanel_broken_screen_clock_22_1).apply {
                setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(simpleClockView, widgetData))
            }
        val wallpaperContainerView =
            LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
        val backgroundImageView = wallpaperContainerView.findViewById<ImageView>(R.id.bg)
        // The background is loaded into an ImageView from a second inflated layout. The completion
        // lambda is empty, and that view is rendered as soon as load returns.
        BackgroundLoader.load(context, backgroundImageView, dialShowConfig.backgroundColor) {
        }
        remoteView.apply {
            setImageViewBitmap(
                R.id.ivBg,
                WidgetImageUtils.renderViewAsRoundedBitmap(
                    backgroundImageView,
                    widgetData,
                    alpha = dialShowConfig.alpha
                )
            )
            setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        }
        val containerViews =
            createRemoteViews(context, R.layout.layout_widget_anim_container_22)
                .apply {
                    // The container is cleared before adding, so each update holds exactly one
                    // copy of the dial view.
                    removeAllViews(R.id.flAnimationContainer)
                    addView(R.id.flAnimationContainer, remoteView)
                }
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, containerViews)
    }

    /**
     * Applies only the dial info. No config is parsed, and the result is nested in the small
     * animation container.
     */
    private fun updateTaikongrenDial() {
        val context = widgetContext ?: return
        val simpleClockView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_dial_taikongren_22_1, null)
        dialViewLogic.updateDialInfo(simpleClockView, context, widgetData)
        val animView =
            createRemoteViews(context, R.layout.layout_widget_dial_taikongren_22_1).apply {
                setImageViewBitmap(R.id.ivBg, WidgetImageUtils.renderViewForWidget(simpleClockView, widgetData))
                setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
            }
        val containerViews =
            createRemoteViews(context, R.layout.layout_widget_anim_container_22)
                .apply {
                    removeAllViews(R.id.flAnimationContainer)
                    addView(R.id.flAnimationContainer, animView)
                }
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, containerViews)
    }

    /**
     * Same flow as the simple dial, plus weather, but inside the larger
     * layout_widget_anim_container_44 container.
     */
    private fun updateVintageDial() {
        val context = widgetContext ?: return
        val simpleClockView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_vintage_clock_44_1, null)
        val dialShowConfig =
            widgetData.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
        dialViewLogic.updateDialInfo(simpleClockView, context, widgetData)
        dialViewLogic.updateBackground(simpleClockView, context, widgetData, dialShowConfig)
        dialViewLogic.updateBackgroundAlpha(simpleClockView, context, widgetData, dialShowConfig)
        val locationWeather =
            WeatherQueryManager.INSTANCE.getResult(widgetId)
        dialViewLogic.updateWeather(simpleClockView, context, widgetData, dialShowConfig, locationWeather)
        val remoteView =
            createRemoteViews(context, R.layout.layout_widget_xpanel_vintage_clock_44_1).apply {
                setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewAsRoundedBitmap(simpleClockView, widgetData))
                setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
            }
        val containerViews =
            createRemoteViews(context, R.layout.layout_widget_anim_container_44)
                .apply {
                    removeAllViews(R.id.flAnimationContainer)
                    addView(R.id.flAnimationContainer, remoteView)
                }
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, containerViews)
    }

    /**
     * Same structure as updateTaikongrenDial but with the macaron layouts.
     */
    private fun updateMacaronDial() {
        val context = widgetContext ?: return
        val simpleClockView =
            LayoutInflater.from(context).inflate(R.layout.view_widget_dial_macaron_22_1, null)
        dialViewLogic.updateDialInfo(simpleClockView, context, widgetData)
        val animView =
            createRemoteViews(context, R.layout.layout_widget_dial_macaron_22_1).apply {
                setImageViewBitmap(R.id.ivBg, WidgetImageUtils.renderViewForWidget(simpleClockView, widgetData))
                setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
            }
        val containerViews =
            createRemoteViews(context, R.layout.layout_widget_anim_container_22)
                .apply {
                    removeAllViews(R.id.flAnimationContainer)
                    addView(R.id.flAnimationContainer, animView)
                }
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetId, containerViews)
    }

    /**
     * Runs on the main thread. Macaron and Taikongren redraw when the event's statuses contain one
     * decoded status string. Vintage requires three such strings, and broken screen redraws on
     * every event. Clock_Dial_Simple is not handled here, so it changes only on refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent){
        when (widgetData.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                if (event.statuses.contains(StringDecoder.decode(""))){
                    updateMacaronDial()
                }
            }
            WidgetType.XPanel_Dial_Taikongren.code -> {
                if (event.statuses.contains(StringDecoder.decode(""))){
                    updateTaikongrenDial()
                }
            }
            WidgetType.XPanel_Dial_Vintage.code -> {
                // containsAll means all three decoded strings must appear in the same event; an
                // event carrying only two of them skips the redraw.
                if (event.statuses
                        .containsAll(listOf(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")))){
                    updateVintageDial()
                }
            }
            WidgetType.XPanel_Dial_Broken_Screen.code ->{
                // No status check is made here, so any DeviceStatusEvent redraws this dial.
                dialBrokenScreen()
            }
        }
    }

    /**
     * Cancels the pending weather query only for the two codes that submit one in onRefresh.
     */
    override fun onStop() {
        super.onStop()
        when(widgetData.code){
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                WeatherQueryManager.INSTANCE.cancelQuery(widgetId)
            }
        }
    }

    override fun onRefresh(
        context: Context,
        manager: AppWidgetManager,
        widgetIds: WidgetIds,
        execEntity: ExecEntity
    ) {
        // Must be set before the dispatch below, because each update method returns early while
        // widgetContext is null.
        widgetContext = context
        // A code outside these five draws nothing.
        when (widgetData.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                updateMacaronDial()
            }
            WidgetType.XPanel_Dial_Taikongren.code -> {
                updateTaikongrenDial()
            }
            WidgetType.Clock_Dial_Simple.code -> {
                updateSimpleClockDial()
            }
            WidgetType.XPanel_Dial_Vintage.code -> {
                updateVintageDial()
            }
            WidgetType.XPanel_Dial_Broken_Screen.code ->{
                dialBrokenScreen()
            }
        }
        // Runs after drawing with whatever result is already stored. Example: a Vintage refresh
        // draws immediately, then submits a request; a later onResult with this widgetId calls
        // updateVintageDial again with the new weather.
        when(widgetData.code){
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                // Uses the same parse-or-default rule as the update methods, so the location and
                // day count match the config they draw with.
                val dialShowDateConfig =
                    widgetData.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
                WeatherQueryManager.INSTANCE.submitRequest(
                    widgetId, dialShowDateConfig.customArea.locationBean,
                    dialShowDateConfig.customArea.dailyNum, weatherQueryListener
                )
            }
        }
    }

}
