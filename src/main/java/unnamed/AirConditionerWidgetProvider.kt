/*
 * Drives an air conditioner control widget: it inflates a preview layout, binds the shared state
 * from AirConditionerWidgetManager into it, renders it to a rounded bitmap and puts that bitmap
 * into RemoteViews. Each control button gets a broadcast PendingIntent to AppWidget22Provider
 * carrying this widget's id and a click type. onHandleIntent filters on that id and action and
 * calls the matching manager method. Redraws happen in onRefresh, which also stores the context,
 * and when an AirConditionerWidgetState event arrives on the main thread; before onRefresh has
 * run, redraws return early.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetTransitAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AirConditionerWidgetProvider(widgetId: Int, execEntity: ExecEntity) :
    BaseWidget(widgetId, execEntity) {
    /**
     * Stays null until onRefresh runs; updateWidgetViews and bindClickIntent both read this stored
     * context, not a parameter.
     */
    private var context: Context? = null

    /**
     * Runs on the main thread, so each event rebuilds and pushes the RemoteViews with the state
     * carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAirConditionerWidgetStateChange(event: AirConditionerWidgetState) {
        updateWidgetViews(event)
    }

    /**
     * Called right after togglePower, so the reloaded state shows the new power value and the
     * sound plays only when power has just turned on.
     */
    private fun playModeSound(context: Context) {
        val state = AirConditionerWidgetManager.instance.loadState()
        if (!state.state) return

        // Only plays when some air conditioner widget has its effect switched on
        val effectWidget = AppWidgetDatabase.getInstance().widgetConfigDao()
            .findByCodes(listOf(WidgetType.Creativity_AirConditioner_42.code))
            .firstOrNull { it.parseConfig(AirConditionerConfig::class.java)?.effect == true }
        if (effectWidget != null) {
            // Mode 1 picks the Cold effect; any other mode value picks Hot.
            val effectName = if (state.mode == 1) SpecialEffects.Cold.effectName else SpecialEffects.Hot.effectName
            AvatarResolver.playSound(
                context,
                effectName
            )
        }
    }

    /**
     * Using viewId as the request code keeps the six button PendingIntents distinct, because their
     * intents differ only in extras, which PendingIntent matching ignores.
     */
    private fun bindClickIntent(views: RemoteViews, viewId: Int, action: String) {
        val context = this.context
        val intent = Intent(context, AppWidget22Provider::class.java).apply {
            putExtra(StringDecoder.decode(""), widgetId)
            putExtra(EXTRA_CLICK_TYPE, action)
            this.action = ACTION_CLICK
        }
        val pendingIntent =
            PendingIntent.getBroadcast(context, viewId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /**
     * The stored CreativityConfig is used when it parses, otherwise the default for this widget's
     * code supplies the background colour and alpha.
     */
    private fun updateWidgetViews(state: AirConditionerWidgetState) {
        val context = context ?: return

        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_widget_creativity_air_conditioner_control_preview, null)
        val config: CreativityConfig =
            widgetData.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forCode(
                widgetData.code
            )
        view.findViewById<AirConditionerControlView>(
            R.id.controlView
        ).apply {
            bindState(state)
            updateBackground(config.backgroundColor)
            setBackgroundAlpha(config.alpha)
        }
        val views = createRemoteViews(
            context,
            R.layout.view_widget_creativity_air_conditioner_control_input
        )
        val bitmap: Bitmap = WidgetImageUtils.renderViewAsRoundedBitmap(view, widgetData)
        views.setImageViewBitmap(R.id.bg, bitmap)
        bindClickIntent(views, R.id.ivState, CLICK_STATE)
        bindClickIntent(views, R.id.ivMode, CLICK_MODE)
        bindClickIntent(views, R.id.ivAdd, CLICK_ADD)
        bindClickIntent(views, R.id.ivReduce, CLICK_REDUCE)
        bindClickIntent(views, R.id.ivSpeed, CLICK_SPEED)
        bindClickIntent(views, R.id.ivSweep, CLICK_SWEEP)

        // Tapping outside the buttons opens WidgetTransitAct; the request code comes from the
        // widget id, e.g. widget 7 uses 1007.
        val intent = WidgetTransitAct.createIntent(context, widgetId, widgetData)
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                widgetId + 1000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    /**
     * Redraws from the state loaded from AirConditionerWidgetManager, not from an event.
     */
    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: WidgetIds, bean: ExecEntity) {
        this.context = context
        updateWidgetViews(AirConditionerWidgetManager.instance.loadState())
    }

    /**
     * Intents without the id extra read as -1 and are ignored, as are other actions and a missing
     * click type; no branch redraws here, so the view changes only through onRefresh or a state
     * event.
     */
    override fun onHandleIntent(context: Context, intent: Intent) {
        super.onHandleIntent(context, intent)
        val id = intent.getIntExtra(StringDecoder.decode(""), -1)
        if (id != widgetId) return
        if (intent.action != ACTION_CLICK) return
        val clickType = intent.getStringExtra(EXTRA_CLICK_TYPE) ?: return
        when (clickType) {
            CLICK_STATE -> {
                AirConditionerWidgetManager.instance.togglePower()
                playModeSound(context)
            }

            CLICK_MODE -> AirConditionerWidgetManager.instance.toggleMode()
            CLICK_ADD -> AirConditionerWidgetManager.instance.increaseTemperature()
            CLICK_REDUCE -> AirConditionerWidgetManager.instance.decreaseTemperature()
            CLICK_SPEED -> AirConditionerWidgetManager.instance.cycleWindSpeed()
            CLICK_SWEEP -> AirConditionerWidgetManager.instance.toggleWindDirection()
        }
    }

    /**
     * The action and extra keys must match between the intents built in bindClickIntent and the
     * checks in onHandleIntent; the click-type values select the branch.
     */
    companion object {
        @JvmField
        val ACTION_CLICK = StringDecoder.decode("")
        @JvmField
        val EXTRA_CLICK_TYPE = StringDecoder.decode("")
        @JvmField
        val CLICK_STATE = StringDecoder.decode("")
        @JvmField
        val CLICK_MODE = StringDecoder.decode("")
        @JvmField
        val CLICK_SPEED = StringDecoder.decode("")
        @JvmField
        val CLICK_ADD = StringDecoder.decode("")
        @JvmField
        val CLICK_REDUCE = StringDecoder.decode("")
        @JvmField
        val CLICK_SWEEP = StringDecoder.decode("")
    }
}
