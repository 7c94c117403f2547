/*
 * Draws the 4x2 air-conditioner widget. `onRefresh` stores the context and draws from the saved
 * state; after that, the `@Subscribe` handler redraws on the main thread for each state event it
 * receives. Each draw inflates a preview view off-screen, applies the state and the widget's
 * config, renders the view to a rounded bitmap and sets it, together with a click intent, into new
 * remote views for the widget.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetTransitAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerView
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 空调 4*2：空调本体随遥控器（AirConditionerWidgetProvider）的状态变化，开着冷风特效时画出冷风
 */
class AirConditionerLargeWidgetProvider(widgetId: Int, execEntity: ExecEntity) : BaseWidget(widgetId, execEntity) {

    /**
     * Null until `onRefresh` has run, so state events that arrive earlier are dropped by the early
     * return in `updateWidgetViews`.
     */
    private var context: Context? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAirConditionerWidgetStateChange(event: AirConditionerWidgetState) {
        updateWidgetViews(event)
    }

    private fun updateWidgetViews(state: AirConditionerWidgetState) {
        val context = context ?: return
        // Falls back to the default config for the widget's code whenever `parseConfig` returns
        // null.
        val config = widgetData.parseConfig(AirConditionerConfig::class.java)
            ?: AirConditionerConfig.createDefault(widgetData.code)
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_air_conditioner_preview, null)
        view.findViewById<AirConditionerView>(R.id.airConditionerView).apply {
            bindState(state)
            // The cold sweep is added only when the config's effect switch and the state's on flag
            // are both true; otherwise the view is drawn without it.
            if (config.effect && state.state) inflateColdSweep()
            updateBackground(config.backgroundColor)
            setBackgroundAlpha(config.alpha)
        }
        val views = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_42)
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewAsRoundedBitmap(view, widgetData))
        // Request code `widgetId + 1000` gives each widget its own `PendingIntent`, so
        // `FLAG_UPDATE_CURRENT` replaces only this widget's extras; widget 7 uses code 1007.
        val pendingIntent = PendingIntent.getActivity(
            context,
            widgetId + 1000,
            WidgetTransitAct.createIntent(context, widgetId, widgetData),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        // Pushes a complete new set of remote views on every draw, so the background and the click
        // target are set again each time.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: WidgetIds, bean: ExecEntity) {
        this.context = context
        updateWidgetViews(AirConditionerWidgetManager.instance.loadState())
    }
}
