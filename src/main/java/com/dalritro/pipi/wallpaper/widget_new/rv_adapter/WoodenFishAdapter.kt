/*
 * Drives a wooden-fish home-screen widget. Each refresh builds RemoteViews from the stored
 * WoodenFishConfig, falls back to the default config for the widget code, and pushes the result
 * through AppWidgetManager. In manual mode a tap on the root view sends a broadcast with ACTION,
 * which onHandleIntent routes to handleTap; handleTap plays the chosen sound and overlays a
 * one-shot strike and text layout. In auto mode a Ticker calls onAutoTick, which draws the same
 * overlay without sound. The Context saved by onRefresh is shared by every path, and onStop halts
 * the ticker and releases the player.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AvatarResolver
import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.SoundPlayer
import unnamed.StringDecoder
import unnamed.Ticker
import unnamed.WidgetIds
import unnamed.WidgetImageUtils

class WoodenFishAdapter(
    widgetId: Int,
    bean: ExecEntity
) : BaseWidget(widgetId, bean) {

    companion object {
        /**
         * Set on the manual-tap broadcast and compared in onHandleIntent, so both sides rely on
         * this one value.
         */
        @JvmField
        val ACTION = StringDecoder.decode("")
    }

    /**
     * Listener forwards each tick to onAutoTick; refreshWidget starts or stops the ticker by the
     * auto-click flag, and onStop stops it.
     */
    private val ticker = Ticker(object : Ticker.Listener {
        override fun onTick() = onAutoTick()
    })
    /**
     * Lazy, but onStop reads it to release, so the player is created there if no sound was ever
     * played.
     */
    private val woodenFishPlayer by lazy { SoundPlayer() }
    /**
     * Counts manual taps only; it returns to 0 each time it reaches 10.
     */
    private var tapCount = 0
    /**
     * Null until the first onRefresh; every handler returns early while it is null.
     */
    private var context: Context? = null

    private fun stopAutoTick() {
        ticker.stop()
    }

    private fun startAutoTick() {
        ticker.start()
    }

    /**
     * config is the user's settings and config1 the defaults for this widget code; config1
     * supplies the text colour when the user colour is disabled. Both containers are cleared
     * before adding, so repeated taps replace the overlays instead of stacking them.
     */
    private fun performTap(
        context: Context,
        config: WoodenFishConfig,
        config1: WoodenFishConfig
    ) {
        // Runs before buildRemoteViews, so the todayClicks text is read after this call.
        AvatarResolver.reset()
        val v = buildRemoteViews(context, config, config1)
        v.removeAllViews(R.id.flWoodenFishContainer)
        v.removeAllViews(R.id.flWoodenFishTextContainer)
        v.addView(
            R.id.flWoodenFishContainer,
            createRemoteViews(
                context, when (widgetData.code) {
                    WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_kick_once
                    WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_kick_once
                    WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_kick_once
                    else -> R.layout.layout_widget_wooden_fish_22_kick_once
                }
            )
        )
        // Only the two 42 codes get the 42 text layout; both 22 codes fall to the 22 one.
        val newLayout = createRemoteViews(
            context, when (widgetData.code) {
                WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_text_once
                WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish_42_text_once
                else -> R.layout.layout_widget_wooden_fish_22_text_once
            }
        )
        newLayout.setTextViewText(R.id.tvWoodenFishText, config.clickText.text)
        newLayout.setTextColor(
            R.id.tvWoodenFishText,
            if (!config.textColor.disable) config.textColor.color else config1.textColor.color
        )
        v.addView(
            R.id.flWoodenFishTextContainer, newLayout
        )
        // A full update, so the base layout and both overlays are replaced together.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, v)
    }

    /**
     * Sound plays in both modes, but the strike overlay and tap count apply only in manual mode.
     * On the tenth manual tap tapCount goes 9 to 10 and resets to 0, then the effect plays only if
     * its name is non-empty.
     */
    private fun handleTap() {
        val context = context ?: return
        // A null parse result falls back to the defaults for this widget code.
        val config = widgetData.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.createForWidgetCode(widgetData.code)
        val config1 = WoodenFishConfig.createForWidgetCode(widgetData.code)
        playSound(context, config.sound.soundName)
        if (config.autoClick.auto) {
            return
        }
        performTap(context, config, config1)
        tapCount++
        if (tapCount == 10) {
            tapCount = 0
            val noEffect = config.specialEffects.effectName.isEmpty()
            if (noEffect) {
                return
            }
            AvatarResolver.playEffect(context, config.specialEffects.effectName)
        }
    }

    /**
     * Linear search of WoodenFishSound by soundName; a name with no match plays nothing.
     */
    private fun playSound(context: Context, selectSound: String) {
        val sounds = WoodenFishSound.values()
        var soundRes: WoodenFishSound? = null
        for (sound in sounds) {
            if (sound.soundName == selectSound) {
                soundRes = sound
                break
            }
        }
        soundRes?.also {
            woodenFishPlayer.playSound(context, it)
        }
    }

    /**
     * Redraws the base widget without overlays and sets the ticker to match the current auto flag,
     * so a changed flag takes effect here.
     */
    private fun refreshWidget() {
        val context = context ?: return
        val config = widgetData.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.createForWidgetCode(widgetData.code)
        val config1 = WoodenFishConfig.createForWidgetCode(widgetData.code)
        val views = buildRemoteViews(context, config, config1)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        if (config.autoClick.auto) {
            startAutoTick()
        } else {
            stopAutoTick()
        }
    }

    /**
     * Re-reads the config on each tick and skips drawing if auto is now off, even while the ticker
     * still runs.
     */
    private fun onAutoTick() {
        val context = context ?: return
        val config = widgetData.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.createForWidgetCode(widgetData.code)
        val config1 = WoodenFishConfig.createForWidgetCode(widgetData.code)
        if (!config.autoClick.auto) {
            return
        }
        performTap(context, config, config1)
    }

    /**
     * A plain inflated View holds the background, is rendered into a bitmap of the widget's size
     * and shown in ivBg. The base layout then gets the click counter, the enlarge action and, in
     * manual mode, the root tap broadcast.
     */
    private fun buildRemoteViews(
        context: Context,
        config: WoodenFishConfig,
        config1: WoodenFishConfig
    ): RemoteViews {
        val v = createRemoteViews(
            context, when (widgetData.code) {
                WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_1
                WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_1
                WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_1
                else -> R.layout.layout_widget_wooden_fish_22_1
            }
        )
        // Only WoodenFish_42 uses the 42 temple layout; the other codes use the 22 one.
        val v2 = LayoutInflater.from(context).inflate(
            when (widgetData.code) {
                WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_custom_remote_temple_42
                else -> R.layout.layout_widget_custom_remote_temple_22
            }, null
        )
        // The lambda paints the default config's background colour onto the same bg view; the run
        // block then renders v2 to the bitmap.
        BackgroundLoader.load(context, v2.findViewById(R.id.bg), config.backgroundColor) {
            v2.findViewById<ImageView>(R.id.bg).setBackgroundColor(
                Color.parseColor(config1.backgroundColor.color)
            )
        }.run {
            // The first two entries of size are passed as the bitmap dimensions.
            val size = WidgetImageUtils.getWidgetSizeForBean(context, widgetData)
            v.setImageViewBitmap(
                com.sunny.qtbz.R.id.ivBg,
                WidgetImageUtils.renderViewToBitmap(
                    v2,
                    size[0], size[1]
                )
            )
        }
        v.setTextViewText(
            R.id.tvTodayClick,
            "${StringDecoder.decode("")}${AvatarResolver.todayClicks()}"
        )
        v.setTextColor(
            R.id.tvTodayClick,
            if (!config.textColor.disable) config.textColor.color else config1.textColor.color
        )
        // Request codes are offset by widget id, e.g. widget 5 uses 2005 here and 1005 for the tap
        // broadcast, keeping these two PendingIntents apart.
        v.setOnClickPendingIntent(
            R.id.ivEnlarge,
            PendingIntent.getActivity(
                context, widgetId + 2000,
                WoodenFishTappingAct.createIntent(
                    context, widgetData.code,
                    config.sound.soundName, config.clickText.text
                ),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ))
        // Manual mode: tapping the widget sends a broadcast
        if (!config.autoClick.auto) {
            // Explicit intent to AppWidget22Provider carrying this widgetId as an extra.
            val intent = Intent(context, AppWidget22Provider::class.java).apply {
                putExtra(StringDecoder.decode(""), widgetId)
                action = ACTION
            }
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                widgetId + 1000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Only in manual mode; in auto mode the fresh RemoteViews leave the root without a
            // click intent.
            v.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, pendingIntent)
        }
        return v
    }

    override fun onRefresh(
        context: Context,
        manager: AppWidgetManager,
        widgetIds: WidgetIds,
        bean: ExecEntity
    ) {
        // Stored before refreshing because every handler reads this field rather than taking a
        // context.
        this.context = context
        refreshWidget()
    }

    /**
     * Stops the ticks before releasing the player they would otherwise trigger.
     */
    override fun onStop() {
        stopAutoTick()
        woodenFishPlayer.release()
    }

    /**
     * Intents with any other action are ignored.
     */
    override fun onHandleIntent(context: Context, intent: Intent) {
        if (intent.action == ACTION) {
            handleTap()
        }
    }

    /**
     * Runs on the main thread and refreshes once per matching status, so duplicates in the list
     * redraw more than once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        for (status in event.statuses) {
            if (status == StringDecoder.decode("")) {
                refreshWidget()
            }
        }
    }
}
