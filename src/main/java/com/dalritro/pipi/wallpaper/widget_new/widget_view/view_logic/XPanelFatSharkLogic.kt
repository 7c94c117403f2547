/*
 * Refreshes a widget view for the XPanel_Fat_Shark variants from one monitor-state snapshot, then
 * styles its background and text. updateWidget reads the state once and passes that same snapshot
 * to each per-item updater. Each updater picks an icon resource from a flag and, only for the 42
 * variant, writes a status label. The 22 variant skips the connection and brightness updaters.
 * Text colouring needs a fixed call order: collectTextViews fills the shared textViews list first,
 * and updateTextColors then walks that list, picking a colour by the group that each view's id
 * belongs to.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import unnamed.ExecEntity
import unnamed.StorageStatus
import unnamed.WidgetImageUtils
import unnamed.ViewAlphaAnimator
import unnamed.BackgroundLoader
import unnamed.TextColorBinder
import unnamed.StringDecoder

/**
 * 胖鲨系列逻辑处理类
 * 包含 XPanel_Fat_Shark_42/44/22 等版本的数据更新和样式处理
 */

class XPanelFatSharkLogic {

    /**
     * Filled by collectTextViews and read by updateTextColors; it holds views from the last widget
     * passed in, so until collection runs updateTextColors recolours nothing.
     */
    private val textViews = mutableListOf<TextView>()

    // 时间和状态栏的特殊TextView ID列表
    private val timeAndStatusIds = listOf(
        com.sunny.qtbz.R.id.tvTime,
        com.sunny.qtbz.R.id.tvDate,
        com.sunny.qtbz.R.id.tvBattery,
        R.id.tvBrightness,
        R.id.tvWeekDay
    )

    // 存储和内存的TextView ID列表
    private val storageAndMemoryIds = listOf(
        R.id.tvStorage,
        R.id.tvLastStorage,
        R.id.tvMemory,
        R.id.tvLastMemory
    )

    // 连接状态的TextView ID列表
    private val connectivityIds = listOf(
        R.id.tvBluetoothTitle,
        R.id.tvBluetooth,
        R.id.tvCellularTitle,
        R.id.tvCellular,
        R.id.tvWifiTitle,
        R.id.tvWifi
    )

    // 主要更新方法
    fun updateWidget(widgetView: View, componentModel: ExecEntity) {
        // Every updater below gets this one snapshot, so all icons and texts in a refresh reflect
        // the same state.
        val monitorState = NewAppWidgetManager.getMonitorState()
        // 更新连接状态（仅非22版本）
        if (componentModel.code != WidgetType.XPanel_Fat_Shark_22.code) {
            // These four updaters call setImageResource on the result of findViewById directly, so
            // the non-22 layouts must contain ivWifi, ivCellular, ivBrightness and ivBluetooth.
            updateWifi(widgetView, componentModel, monitorState)
            updateCellular(widgetView, componentModel, monitorState)
            updateBrightness(widgetView, componentModel, monitorState)
            updateBluetooth(widgetView, componentModel, monitorState)
        }

        // 更新电池和存储信息
        updateUsageViews(widgetView, componentModel, monitorState)
    }

    // WiFi相关更新
    fun updateWifi(widgetView: View, componentModel: ExecEntity, monitorState: StorageStatus) {
        val ivWifi = widgetView.findViewById<ImageView>(R.id.ivWifi)
        // A true loggingEnabled selects the "_open" Wi-Fi icon.
        val wifiColorRes = if (monitorState.loggingEnabled) {
            R.mipmap.img_widget_xpanel_fat_shark_wifi_open
        } else {
            R.mipmap.img_widget_xpanel_fat_shark_wifi
        }
        ivWifi.setImageResource(wifiColorRes)

        // 更新WiFi状态文字（仅42版本）
        if (componentModel.code == WidgetType.XPanel_Fat_Shark_42.code) {
            val tvWifi = widgetView.findViewById<TextView>(R.id.tvWifi)
            // The label is chosen by the same flag as the icon, and its text comes from
            // StringDecoder.
            tvWifi.text = StringDecoder.decode(if (monitorState.loggingEnabled) "" else "")
        }
    }

    // 蜂窝网络更新
    fun updateCellular(widgetView: View, componentModel: ExecEntity, monitorState: StorageStatus) {
        val ivCellular = widgetView.findViewById<ImageView>(R.id.ivCellular)
        // A true active flag selects the "_open" 4G icon.
        val cellularRes = if (monitorState.active) {
            R.mipmap.img_widget_xpanel_fat_shark_4g_open
        } else {
            R.mipmap.img_widget_xpanel_fat_shark_4g
        }
        ivCellular.setImageResource(cellularRes)

        // 更新蜂窝网络状态文字（仅42版本）
        if (componentModel.code == WidgetType.XPanel_Fat_Shark_42.code) {
            val tvCellular = widgetView.findViewById<TextView>(R.id.tvCellular)
            tvCellular.text = StringDecoder.decode(if (monitorState.active) "" else "")
        }
    }

    // 亮度更新
    fun updateBrightness(widgetView: View, componentModel: ExecEntity, monitorState: StorageStatus) {
        val ivBrightness = widgetView.findViewById<ImageView>(R.id.ivBrightness)
        // mode 60 selects the plain light icon; mode 0 or below selects the "_open" one.
        val brightnessRes = if (monitorState.mode > 0) {
            R.mipmap.img_widget_xpanel_fat_shark_light
        } else {
            R.mipmap.img_widget_xpanel_fat_shark_light_open
        }
        ivBrightness.setImageResource(brightnessRes)

        // 更新亮度文字（仅42版本）
        if (componentModel.code == WidgetType.XPanel_Fat_Shark_42.code) {
            val tvBrightness = widgetView.findViewById<TextView>(R.id.tvBrightness)
            // The raw mode value is shown as a percentage, e.g. mode 60 gives "60%".
            tvBrightness.text = "${monitorState.mode}%"
        }
    }

    // 蓝牙更新
    fun updateBluetooth(widgetView: View, componentModel: ExecEntity, monitorState: StorageStatus) {
        // The icon view is looked up first, but its image is set only after the optional label
        // update.
        val ivBluetooth = widgetView.findViewById<ImageView>(R.id.ivBluetooth)

        // 更新蓝牙文字（仅42版本）
        if (componentModel.code == WidgetType.XPanel_Fat_Shark_42.code) {
            val tvBluetooth = widgetView.findViewById<TextView>(R.id.tvBluetooth)
            tvBluetooth.text = StringDecoder.decode(if (monitorState.paused) "" else "")
        }
        // A true paused flag selects the "_open" Bluetooth icon.
        val bluetoothRes = if (monitorState.paused) {
            R.mipmap.img_widget_xpanel_fat_shark_blueteeth_open
        } else {
            R.mipmap.img_widget_xpanel_fat_shark_blueteeth
        }
        ivBluetooth.setImageResource(bluetoothRes)
    }

    // 使用情况更新（电池、存储、内存）
    fun updateUsageViews(widgetView: View, componentModel: ExecEntity, monitorState: StorageStatus) {
        // 更新电量
        val batteryPb = widgetView.findViewById<SimpleHorizontalProgressBar>(R.id.ivBattery)
        // sdCardIndex drives both the bar and the battery text, e.g. 85 gives bar progress 85 and
        // "85%". This runs for every variant, including 22.
        batteryPb.progress = monitorState.sdCardIndex
        // This id comes from com.sunny.qtbz.R, the same class used for tvBattery in
        // timeAndStatusIds, so the colour grouping matches this view.
        val tvBattery = widgetView.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)
        tvBattery.text = "${monitorState.sdCardIndex}%"
        // 更新内存使用率（仅44版本）
        if (componentModel.code == WidgetType.XPanel_Fat_Shark_44.code) {
            val memoryPb = widgetView.findViewById<CircularProgressBar>(R.id.pbMemory)
            // Used share is 100 minus the free share, computed in float: 32 GiB free of 128 GiB
            // gives 100 - 25 = 75.
            val memoryUsagePercentage = 100 - (monitorState.internalSpace.availableBytes * 100f) / monitorState.internalSpace.totalBytes
            memoryPb.progress = memoryUsagePercentage
            // 更新内存文字
            val tvLastMemory = widgetView.findViewById<TextView>(R.id.tvLastMemory)
            // The label shows free and total internal space in whole GiB; see formatGigabytes.
            tvLastMemory.text = formatGigabytes(monitorState.internalSpace.availableBytes, monitorState.internalSpace.totalBytes)
        }

        // 更新存储使用率（仅42和44版本）
        if (componentModel.code == WidgetType.XPanel_Fat_Shark_42.code || componentModel.code == WidgetType.XPanel_Fat_Shark_44.code) {
            // The storage gauge is shared by the 42 and 44 variants; the 22 variant shows only
            // battery usage here.
            val storagePb = widgetView.findViewById<CircularProgressBar>(R.id.pbStorage)
            // Same formula as the memory gauge, applied to sdCardSpace instead of internalSpace.
            val storageUsagePercentage = 100 - (monitorState.sdCardSpace.availableBytes * 100f) / monitorState.sdCardSpace.totalBytes
            storagePb.progress = storageUsagePercentage
            // 更新存储文字
            val tvLastStorage = widgetView.findViewById<TextView>(R.id.tvLastStorage)
            tvLastStorage.text = formatGigabytes(monitorState.sdCardSpace.availableBytes, monitorState.sdCardSpace.totalBytes)
        }
    }

    /**
     * Turns both byte counts into whole gibibytes by Long division and joins them as
     * "available/total" plus a decoded suffix; e.g. 6 GiB free of 16 GiB gives "6/16" followed by
     * that suffix.
     */
    private fun formatGigabytes(availableBytes: Long, totalBytes: Long): String {
        val gigabyte = 1024 * 1024 * 1024 // 1GB in bytes
        val availableGB = availableBytes / gigabyte
        val totalGB = totalBytes / gigabyte
        return "${Math.ceil(availableGB.toDouble()).toInt()}/${Math.ceil(totalGB.toDouble()).toInt()}${StringDecoder.decode("")}"
    }


    // 背景图更新
    fun setBackgroundImage(widgetView: View, imageResId: Int) {
        val ivBg = widgetView.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
        // The animation runs only when the layout has an ivBg view; otherwise the call does
        // nothing.
        ivBg?.let { ViewAlphaAnimator.animate(it, imageResId) }
    }

    // 背景颜色更新
    fun updateBackgroundColor(widgetView: View, bgColorChoose: BackgroundColorChoose, componentModel: ExecEntity) {
        val context = widgetView.context
        // Returns without changing anything when the layout has no ivBg.
        val ivBg = widgetView.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg) ?: return
        // The config is resolved from the variant code and supplies the fallback background colour
        // used in the callback below.
        val config = XPanelConfig.fromWidgetType(componentModel.code)

        // The lambda sets the config colour on ivBg, and BackgroundLoader decides when it runs.
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        BackgroundLoader.load(context, ivBg, bgColorChoose) {
            ivBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color))
        }
    }

    // 收集所有TextView
    fun collectTextViews(widgetView: View) {
        // Clearing first makes each call replace the previous collection instead of adding to it.
        textViews.clear()
        val foundViews = mutableListOf<TextView>()
        // Views are gathered into a temporary list first, then copied into the field.
        WidgetImageUtils.collectTextViews(widgetView, foundViews)
        textViews.addAll(foundViews)
    }

    // 更新文字颜色
    fun updateTextColors(bgColorChoose: ColorBean, componentModel: ExecEntity) {
        val config = XPanelConfig.fromWidgetType(componentModel.code)

        // Only views gathered by the most recent collectTextViews call are recoloured.
        textViews.forEach { textView ->
            TextColorBinder.bindTextColor(textView, bgColorChoose) {
                // The first matching group wins: time/status, then storage/memory, then
                // connectivity, and every other view takes the config's text colour.
                val textColor = when {
                    // 特殊处理：时间和状态栏 - 白色
                    timeAndStatusIds.contains(textView.id) -> {
                        // White is used here whatever bgColorChoose holds.
                        Color.WHITE
                    }

                    // 特殊处理：存储和内存
                    storageAndMemoryIds.contains(textView.id) -> {
                        // A fixed decoded colour string is used; Color.parseColor throws if it is
                        // not a valid colour.
                        Color.parseColor(StringDecoder.decode(""))
                    }

                    // 特殊处理：连接状态
                    connectivityIds.contains(textView.id) -> {
                        // Connectivity labels get their own fixed decoded colour, parsed the same
                        // way.
                        Color.parseColor(StringDecoder.decode(""))
                    }

                    else -> config.textColor.color
                }
                // This runs inside the binder's callback, so TextColorBinder decides when the
                // colour is applied.
                textView.setTextColor(textColor)
            }
        }
    }
}
