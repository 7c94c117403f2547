/*
 * Drives one widget panel view, filling its status icons, labels, battery and storage gauges,
 * background image, background alpha and text colors. `bind` must run first: it stores the root
 * view and collects its TextViews, and every updater does nothing while `rootView` is null.
 * `refresh` reads one monitor state from NewAppWidgetManager, passes it to each status updater,
 * and then fills the system and device labels for some panel codes. The Wi-Fi, cellular and
 * Bluetooth updaters store their on/off flag in the title view's tag, and `updateTextColor` later
 * reads that tag to decide which titles keep their status color.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.StorageStatus
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator

class XPanelCoolViewLogic(config: ExecEntity) {
    var rootView: View? = null
    /**
     * Starts as the constructor config and is replaced on each bind; its code decides which
     * sections `updateBluetooth`, `updateBrightness` and `refresh` touch.
     */
    private var widgetConfig = config

    /**
     * Filled only by `bind` and cleared there first, so rebinding never leaves views from an
     * earlier layout or adds the same view twice.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * Used for the "on" state, as the color the `TextColorBinder` callback applies, and as the
     * fallback in `resolveColor`.
     */
    private val activeColor = Color.parseColor(StringDecoder.decode(""))
    private val inactiveColor = Color.parseColor(StringDecoder.decode(""))
    /**
     * Divides by 1024 until the value drops below 1024 or the last unit is reached. For example,
     * 3,221,225,472 bytes goes to 3,145,728, then 3,072, then 3.0, giving unit index 3. The value
     * is then truncated to an Int, so 1.9 shows as 1.
     */
    private fun formatSize(size: Long): String {
        val units = arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        var value = size.toDouble()
        var unitIndex = 0
        // The index check stops at the last of the five units, so very large sizes keep growing in
        // that unit instead of indexing past the array.
        while (value >= 1024 && unitIndex < units.size - 1) {
            value /= 1024
            unitIndex++
        }
        return String.format(StringDecoder.decode(""), value.toInt(), units[unitIndex])
    }

    fun updateBackgroundColor(backgroundChoose: BackgroundColorChoose) {
        rootView?.let { view ->
            val context = view.context
            // The whole background update is skipped when the layout has no ivBg.
            val iv = view.findViewById<ImageView>(R.id.ivBg) ?: return@let
            // Hands the loader a callback that puts a fixed mipmap background on the same
            // ImageView.
            BackgroundLoader.load(context, iv, backgroundChoose) {
                iv.apply {
                    this.setBackgroundResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_cool_22_2)
                }
            }
        }
    }

    fun updateTextColor(color: ColorBean) {
        // A title is skipped only when its tag is exactly false. A title whose tag is still null,
        // because no status updater has run yet, is recolored like any other text.
        textViews.forEach { v ->
            // Status titles that are switched off, and the remaining battery label, keep their own color
            if (arrayOf(
                    com.dalritro.pipi.wallpaper.R.id.tvWifiTitle,
                    com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery,
                    com.dalritro.pipi.wallpaper.R.id.tvCellularTitle,
                    com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle
                ).contains(v.id) && (v.id == com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery || (v.tag as? Boolean) == false)
            ) {
                return@forEach
            }
            // Hands the binder a callback that sets activeColor on this view.
            TextColorBinder.bindTextColor(v, color) {
                v.setTextColor(activeColor)
            }
        }
    }

    fun updateBluetooth(state: StorageStatus) {
        // For the XPanel_Cool_22 code, the Bluetooth views are left exactly as they are.
        if (widgetConfig.code == WidgetType.XPanel_Cool_22.code) return
        rootView?.let { view ->
            view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth).isSelected = state.paused
            val tvBluetoothTitle = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle)
            tvBluetoothTitle.setTextColor(if (state.paused) activeColor else inactiveColor)
            // Records the flag for `updateTextColor`, which leaves titles marked false in
            // inactiveColor.
            tvBluetoothTitle.tag = state.paused
            // Looked up as nullable with safe calls, so layouts without this value label still
            // update the icon and title.
            val tvBluetooth = view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)
            tvBluetooth?.setTextColor(if (state.paused) activeColor else inactiveColor)
            tvBluetooth?.text = StringDecoder.decode(if (state.paused) "" else "")
        }
    }

    fun updateCellular(state: StorageStatus) {
        rootView?.let { view ->
            view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular).isSelected = state.active
            val tvCellularTitle = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellularTitle)
            tvCellularTitle.setTextColor(if (state.active) activeColor else inactiveColor)
            tvCellularTitle.tag = state.active
            val tvCellular = view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvCellular)
            tvCellular?.setTextColor(if (state.active) activeColor else inactiveColor)
            tvCellular?.text = StringDecoder.decode(if (state.active) "" else "")
        }
    }

    /**
     * A disabled ColorBean falls back to activeColor, and any other ColorBean returns its own
     * color.
     */
    fun resolveColor(colorData: ColorBean): Int = if (colorData.disable) activeColor else colorData.color

    fun updateBattery(state: StorageStatus) {
        rootView?.let { view ->
            view.findViewById<ImageView>(R.id.pbBattery).setImageLevel(state.sdCardIndex)
            // The same sdCardIndex value drives both the image level and the percent text.
            view.findViewById<TextView>(R.id.tvBattery).text = "${state.sdCardIndex}%"
            // Shows the used share of storage. For example, 25 GB available of 100 GB total gives
            // 100 − 25 = 75.
            view.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage).progress =
                100f - (state.sdCardSpace.availableBytes * 100f / state.sdCardSpace.totalBytes)
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage).text = formatSize(state.sdCardSpace.availableBytes)
        }
    }

    fun updateBackgroundAlpha(alpha: Int) {
        rootView?.let { view ->
            val iv = view.findViewById<ImageView>(R.id.ivBg)
            // Does nothing if the layout has no ivBg.
            iv?.let {
                ViewAlphaAnimator.applyAlpha(it, alpha)
            }
        }
    }

    fun updateWifi(state: StorageStatus) {
        rootView?.let { view ->
            view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi).isSelected = state.loggingEnabled
            val tvWifiTitle = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifiTitle)
            tvWifiTitle.setTextColor(if (state.loggingEnabled) activeColor else inactiveColor)
            tvWifiTitle.tag = state.loggingEnabled
            val tvWifi = view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvWifi)
            tvWifi?.setTextColor(if (state.loggingEnabled) activeColor else inactiveColor)
            tvWifi?.text = StringDecoder.decode(if (state.loggingEnabled) "" else "")
        }
    }

    fun refresh() {
        // All updaters share this one snapshot, so every section reflects the same reading.
        val state = NewAppWidgetManager.getMonitorState()
        updateBattery(state)
        updateCellular(state)
        updateWifi(state)
        updateBluetooth(state)
        updateBrightness(state)
        rootView?.let { view ->
            if (widgetConfig.code == WidgetType.XPanel_Cool_42.code || widgetConfig.code == WidgetType.XPanel_Cool_44.code) {
                view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType).text = unnamed.WidgetImageUtils.getRomVersionName()
                view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType).text = DeviceUtils.getModel()
            }
        }
    }

    fun bind(rootView: View, config: ExecEntity) {
        // The root is stored before the TextViews are collected from it, and the config is
        // replaced last.
        this.rootView = rootView
        textViews.clear()
        val views = arrayListOf<TextView>()
        unnamed.WidgetImageUtils.collectTextViews(this.rootView, views)
        textViews.addAll(views)
        widgetConfig = config
    }

    fun updateBrightness(state: StorageStatus) {
        // Skipped for XPanel_Cool_22. Otherwise, the brightness label shows `state.mode` followed
        // by a percent sign.
        if (widgetConfig.code == WidgetType.XPanel_Cool_22.code) return
        rootView?.let { view ->
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBrightness).text = "${state.mode}%"
        }
    }
}
