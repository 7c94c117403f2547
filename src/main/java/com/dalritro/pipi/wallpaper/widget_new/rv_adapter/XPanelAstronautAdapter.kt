/*
 * Drives a home-screen widget by inflating an off-screen layout, filling it with device status,
 * drawing it into a bitmap and pushing that bitmap inside RemoteViews. onRefresh must run first,
 * because it stores the Context and the inflated view, and every update method reads that view.
 * Until then, those methods do nothing. refreshAll and the EventBus handler write images, texts
 * and progress values into the off-screen view from NewAppWidgetManager.getMonitorState().
 * updateWidget then redraws the view and hands the result to AppWidgetManager. Widget codes 44 and
 * 42 each have their own layout pair, and every other code falls back to a third pair.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.StorageStatus
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.WidgetIds
import unnamed.WidgetImageUtils

class XPanelAstronautAdapter(
    widgetId: Int,
    exec: ExecEntity,
) : BaseWidget(widgetId, exec) {
    /**
     * Holds the off-screen layer1 view inflated in onRefresh; while it is null, every update
     * method skips its work.
     */
    private var widgetView: View? = null

    /**
     * Assigned in onRefresh before widgetView, so any path that reaches it through a non-null
     * widgetView finds it initialised.
     */
    private lateinit var context: Context

    /**
     * Default config derived from the exec code at construction; it is used when the stored config
     * cannot be parsed and inside the colour and background fallback lambdas.
     */
    private val config = XPanelConfig.fromWidgetType(exec.code)

    private fun updateBrightness(status: StorageStatus) {
        widgetView?.run {
            val brightness = findViewById<ImageView>(R.id.ivBrightness)
            val tvBrightness = findViewById<TextView>(R.id.tvBrightness)
            // A mode above zero selects image _4, and any other value, including negative ones,
            // selects _8.
            if (status.mode > 0) {
                brightness?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_4)
                tvBrightness?.text = StringDecoder.decode("")
            } else {
                brightness?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_8)
                tvBrightness?.text = StringDecoder.decode("")
            }
        }
    }

    private fun updateWifi(status: StorageStatus) {
        widgetView?.run {
            val ivWifi = findViewById<ImageView>(R.id.ivWifi)
            val tvWifi = findViewById<TextView>(R.id.tvWifi)
            if (status.loggingEnabled) {
                ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
                tvWifi?.text = StringDecoder.decode("")
            } else {
                ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
                tvWifi?.text = StringDecoder.decode("")
            }
        }
    }

    private fun updateBattery(status: StorageStatus) {
        widgetView?.run {
            // sdCardIndex feeds both the progress bar and the percentage label, so a value of 80
            // shows a bar at 80 and the text "80%".
            findViewById<ProgressBar>(com.sunny.qtbz.R.id.pbBattery)?.progress = status.sdCardIndex
            findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)?.text = "${status.sdCardIndex}%"
            // The product is a Float, so 32 GB free of 128 GB gives 25f; a totalBytes of zero
            // yields Infinity or NaN instead of throwing.
            findViewById<CircularProgressBar>(R.id.pbStorage)?.progress =
                status.sdCardSpace.availableBytes * 100f / status.sdCardSpace.totalBytes
            findViewById<TextView>(R.id.tvLastStorage)?.text =
                StringDecoder.decode("") + WidgetImageUtils.formatFileSize(status.sdCardSpace.availableBytes)
            findViewById<TextView>(R.id.tvTotalStorage)?.text =
                StringDecoder.decode("") + WidgetImageUtils.formatFileSize(status.sdCardSpace.totalBytes)
        }
    }

    private fun updateBluetooth(status: StorageStatus) {
        widgetView?.run {
            val ivBluetooth = findViewById<ImageView>(R.id.ivBluetooth)
            val tvBluetooth = findViewById<TextView>(R.id.tvBluetooth)
            if (status.paused) {
                ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
                tvBluetooth?.text = StringDecoder.decode("")
            } else {
                ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
                tvBluetooth?.text = StringDecoder.decode("")
            }
        }
    }

    private fun updateCellular(status: StorageStatus) {
        widgetView?.run {
            val ivCellular = findViewById<ImageView>(R.id.ivCellular)
            val tvCellular = findViewById<TextView>(R.id.tvCellular)
            if (status.active) {
                ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
                tvCellular?.text = StringDecoder.decode("")
            } else {
                ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
                tvCellular?.text = StringDecoder.decode("")
            }
        }
    }

    /**
     * Picks the layer2 layout by widget code, draws the filled layer1 view into a bitmap as its
     * background, then applies text colours and click targets before pushing the result.
     */
    private fun updateWidget() {
        widgetView?.let { view ->
            val wc = widgetData.parseConfig(XPanelConfig::class.java) ?: config
            val rv = when (widgetData.code) {
                WidgetType.XPanel_Astronaut_44.code -> {
                    createRemoteViews(context, R.layout.view_xpanel_astronaut_44_1_layer2).apply {
                        // The bitmap is drawn at these fixed pixel dimensions from resources, not
                        // at the widget's real on-screen size.
                        val width = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)
                        val height = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_320)

                        val bgBitmap = WidgetImageUtils.renderViewToBitmap(view, width, height)
                        setImageViewBitmap(com.sunny.qtbz.R.id.bg, bgBitmap)

                        setTextColor(R.id.tvDate2, wc.textColor.color)
                    }
                }

                WidgetType.XPanel_Astronaut_42.code -> {
                    createRemoteViews(context, R.layout.view_xpanel_astronaut_42_1_layer2).apply {
                        val width = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)
                        val height = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_145)

                        val bgBitmap = WidgetImageUtils.renderViewToBitmap(view, width, height)
                        setImageViewBitmap(com.sunny.qtbz.R.id.bg, bgBitmap)
                    }
                }

                else -> {
                    createRemoteViews(context, R.layout.view_xpanel_astronaut_22_1_layer2).apply {
                        val width = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140)
                        // The fallback layout is drawn as a square whose side equals the
                        // pipi_dp_140 dimension.
                        val height = width

                        val bgBitmap = WidgetImageUtils.renderViewToBitmap(view, width, height)
                        setImageViewBitmap(com.sunny.qtbz.R.id.bg, bgBitmap)
                    }
                }
            }
            // These colours are set on the RemoteViews ids after every branch, so each layout is
            // expected to tolerate these ids.
            rv.setTextColor(com.sunny.qtbz.R.id.tvTime, wc.textColor.color)
            rv.setTextColor(R.id.tvWeek, wc.textColor.color)
            rv.setTextColor(com.sunny.qtbz.R.id.tvDate, wc.textColor.color)
            rv.setTextColor(R.id.tvDate2, wc.textColor.color)
            rv.setTextColor(R.id.tvAP, wc.textColor.color)
            // Both PendingIntents use request code 100 with FLAG_UPDATE_CURRENT. They stay
            // separate only while the two intents differ under Intent.filterEquals; otherwise the
            // second would replace the first's extras.
            rv.setOnClickPendingIntent(
                R.id.clickCellular,
                PendingIntent.getActivity(
                    context,
                    100,
                    WidgetImageUtils.cellularSettingsIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            rv.setOnClickPendingIntent(
                R.id.clickWifi,
                PendingIntent.getActivity(
                    context,
                    100,
                    WidgetImageUtils.wifiSettingsIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // A tap anywhere on the root outside the two settings targets opens the intent built
            // by createPendingIntent for this widget id.
            rv.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, createPendingIntent(context, widgetId))

            // The whole RemoteViews is replaced on each call, so anything not set above is lost.
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, rv)
        }
    }

    /**
     * Reads one status snapshot and applies every section, unlike the event handler, which only
     * updates the sections named in its event.
     */
    private fun refreshAll() {
        val status = NewAppWidgetManager.getMonitorState()
        updateWifi(status)
        updateCellular(status)
        updateBattery(status)
        updateBrightness(status)
        updateBluetooth(status)
        widgetView?.run {
            // Only the 42 and 44 layouts are treated as having the system and device labels.
            if (widgetData.code == WidgetType.XPanel_Astronaut_42.code || widgetData.code == WidgetType.XPanel_Astronaut_44.code) {
                findViewById<TextView>(R.id.tvSystemType)?.text = WidgetImageUtils.getRomVersionName()
                findViewById<TextView>(R.id.tvDeviceType)?.text = DeviceUtils.getModel()
            }
        }
    }

    /**
     * 设备状态变化时刷新对应的状态项，并更新小组件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Logs the changed status codes joined into one string.
        Tag.info(
            StringDecoder.decode("") + event.statuses.joinToString(StringDecoder.decode("")),
            StringDecoder.decode("")
        )
        val status = NewAppWidgetManager.getMonitorState()
        // Each status code runs at most one matching update method, and codes with no match are
        // ignored. All of them share one snapshot read just before.
        event.statuses.forEach { code ->
            when (code) {
                StringDecoder.decode("") -> updateWifi(status)
                StringDecoder.decode("") -> updateBattery(status)
                StringDecoder.decode("") -> updateBluetooth(status)
                StringDecoder.decode("") -> updateBrightness(status)
                StringDecoder.decode("") -> updateCellular(status)
            }
        }
        // The widget is redrawn even when no code matched, because the bitmap must be rebuilt to
        // show any view change.
        updateWidget()
    }

    /**
     * Rebuilds the off-screen view from scratch on each refresh, so view state from earlier events
     * is dropped and restored by refreshAll.
     */
    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, exec: ExecEntity) {
        //初始化View
        val view = when (exec.code) {
            WidgetType.XPanel_Astronaut_44.code -> {
                View.inflate(context, R.layout.view_xpanel_astronaut_44_1_layer1, null)
            }

            WidgetType.XPanel_Astronaut_42.code -> {
                View.inflate(context, R.layout.view_xpanel_astronaut_42_1_layer1, null)
            }

            else -> {
                View.inflate(context, R.layout.view_xpanel_astronaut_22_1_layer1, null)
            }
        }

        //重新取Config
        val wc = widgetData.parseConfig(XPanelConfig::class.java) ?: config

        // Must be assigned before widgetView below, since updateWidget reads context once it sees
        // a non-null view.
        this.context = context

        val allTextViews = mutableListOf<TextView>()
        // Returns the count of leaf views, which is not used here; only the filled list matters.
        collectTextViews(view, allTextViews) // 递归收集所有 TextView
        allTextViews.forEach { textView ->
            TextColorBinder.bindTextColor(textView, wc.textColor) {
                textView.setTextColor(config.textColor.color)
            }
        }
        // 设置背景
        val imgBg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.imgBg)
        // Color.parseColor in the lambda throws IllegalArgumentException if the default background
        // string is not a valid colour.
        BackgroundLoader.load(context, imgBg, wc.backgroundColor) {
            imgBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color))
        }

        // Published only after colours and background are bound, so refreshAll and updateWidget
        // work on a fully prepared view.
        this.widgetView = view
        refreshAll()
        updateWidget()
    }

    /**
     * Walks the tree depth first and appends every TextView leaf in child order. It returns the
     * number of leaf views visited, TextView or not. For example, a root holding a TextView, an
     * ImageView and a group with one TextView returns 3 and adds 2 views.
     */
    private fun collectTextViews(view: View?, result: MutableList<TextView>): Int {
        var count = 0
        if (view == null) {
            return 0
        }
        // A root that is not a ViewGroup counts as a single leaf.
        if (view !is ViewGroup) {
            if (view is TextView) {
                result.add(view)
            }
            count++
            return count
        }
        var i = 0
        while (i < view.childCount) {
            val child = view.getChildAt(i)
            // Nested groups recurse and add their own leaf counts; groups themselves are never
            // counted.
            if (child is ViewGroup) {
                count += collectTextViews(view.getChildAt(i), result)
            } else {
                if (child is TextView) {
                    result.add(child)
                }
                count++
            }
            i++
        }
        return count
    }
}
