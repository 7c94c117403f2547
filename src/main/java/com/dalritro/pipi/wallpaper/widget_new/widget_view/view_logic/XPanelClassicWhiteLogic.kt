/*
 * Pushes device status and user color choices into the child views of one XPanel widget view.
 * bindView must run first: it stores the root view that every update method searches with
 * findViewById, and caches that view's TextViews for recoloring. updateAll reads one status
 * snapshot from NewAppWidgetManager and hands it to the wifi, cellular, battery, brightness and
 * Bluetooth updaters, then fills the system and device names for the 42 and 44 types. Each updater
 * does nothing while no view is bound, and some skip work based on widgetInfo.code.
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
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.StorageStatus
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

class XPanelClassicWhiteLogic(private var widgetInfo: ExecEntity) {
    /**
     * Built once from the constructor's widget code. It supplies the fallback text and background
     * colors, and bindView does not rebuild it when it replaces widgetInfo.
     */
    var config: XPanelConfig = XPanelConfig.fromWidgetType(widgetInfo.code)
    var view: View? = null
    private val textViews = mutableListOf<TextView>()
    /**
     * The cached list is cleared before collecting, so binding again replaces the earlier view's
     * TextViews instead of adding to them.
     */
    fun bindView(v: View, widgetInfo: ExecEntity) {
        this.view = v
        textViews.clear()
        val tmpViews = mutableListOf<TextView>()
        WidgetImageUtils.collectTextViews(v, tmpViews)
        textViews.addAll(tmpViews)
        this.widgetInfo = widgetInfo
    }

    fun updateBackgroundColor(colorBackgroundColor: BackgroundColorChoose) {
        view?.run {
            val context = this.context
            // Because run is inline, this return leaves updateBackgroundColor entirely, so a
            // layout without ivBg is left unchanged.
            val ivBg = findViewById<ImageView>(R.id.ivBg) ?: return
            BackgroundLoader.load(
                context,
                ivBg,
                choose = colorBackgroundColor,
                onDefault = {
                    ivBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color))
                }
            )
        }
    }

    fun updateTextColor(colorChoose: ColorBean) {
            // Works only on the TextViews cached by bindView, so calling this before bindView
            // recolors nothing.
            textViews.forEach {
                 // Status titles tagged false are left untouched
                 if (it.id == com.dalritro.pipi.wallpaper.R.id.tvWifiTitle && it.tag == false) {
                    return@forEach
                } else if (it.id == com.dalritro.pipi.wallpaper.R.id.tvCellularTitle && it.tag == false) {
                    return@forEach
                } else if (it.id == com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle && it.tag == false) {
                    return@forEach
                }
                // The trailing lambda applies config.textColor as the fallback color for this
                // view.
                TextColorBinder.bindTextColor(
                    textView = it,
                    textColorBean = colorChoose
                ) {
                    it.setTextColor(config.textColor.color)
                }
            }

    }


    fun updateBluetooth(status: StorageStatus) {
        // The XPanel_Classic_22 type is left untouched here, as it is in updateBrightness.
        if (widgetInfo.code == WidgetType.XPanel_Classic_22.code) return
        view?.run {
            val ivBluetooth = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
            // The icon follows status.paused while the label below follows status.active, so the
            // two can disagree.
            if (status.paused) {
                ivBluetooth.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_28d4cf_open)
            } else {
                ivBluetooth.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_gray)
            }
            val tvBluetooth = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)
            // The label is written only when the layout contains tvBluetooth.
            if (tvBluetooth !=null){
                tvBluetooth.text = StringDecoder.decode( if (status.active) "" else "")
            }
        }
    }

    fun updateCellular(status: StorageStatus) {
        view?.run {
            val ivCellular = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
            val tvCellular = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)
            // Both the icon and the label switch on status.active alone.
            if (status.active) {
                ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_28d4cf_open)
                tvCellular.text = StringDecoder.decode("")
            } else {
                ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_gray_open)
                tvCellular.text = StringDecoder.decode("")
            }
        }
    }

    fun resolveColor(bean: ColorBean): Int {
        // A disabled bean always resolves to black, and otherwise its own color int is returned.
        return if (bean.disable) {
            Color.BLACK
        } else {
            bean.color
        }
    }

    fun updateBattery(status: StorageStatus) {
        view?.run {
            val pbBattery = findViewById<SimpleHorizontalProgressBar>(R.id.pbBattery)
            // status.sdCardIndex feeds both this bar and the percent label. For example, 80 gives
            // progress 80 and a label ending in "80%".
            pbBattery.progress =
                status.sdCardIndex
            val tvBattery = findViewById<TextView>(R.id.tvBattery)
            tvBattery.text = StringDecoder.decode("") + status.sdCardIndex + "%"
            val pbStorage = findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
            // The ring shows used space, not free space. With 25 GB free of 100 GB, freePercent is
            // 25 and the ring reads 75. A totalBytes of 0 makes the float division give NaN or
            // Infinity rather than throw.
            val freePercent = (status.sdCardSpace.availableBytes * 100f / status.sdCardSpace.totalBytes)
            pbStorage.progress = 100f - freePercent
            val tvLastStorage = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage)
            tvLastStorage.text = StringDecoder.decode("") +  WidgetImageUtils.formatFileSize(status.sdCardSpace.availableBytes)
            // Only the XPanel_Classic_44 layout gets the memory ring and its free and total
            // labels. They use internalSpace with the same used-percent math.
            if (widgetInfo.code==WidgetType.XPanel_Classic_44.code) {
                val pbMemory = findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbMemory)
                val freeMemoryPercent = (status.internalSpace.availableBytes * 100f / status.internalSpace.totalBytes)
                pbMemory.progress = 100f - freeMemoryPercent
                val tvLastMemory = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastMemory)
                val tvTotalMemory = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTotalMemory)
                tvLastMemory.text = StringDecoder.decode("") + WidgetImageUtils.formatFileSize(status.internalSpace.availableBytes)
                tvTotalMemory.text  = StringDecoder.decode("") + WidgetImageUtils.formatFileSize(status.internalSpace.totalBytes)
            }
        }
       }

    fun updateWifi(status: StorageStatus) {
        view?.run {
            val ivWifi = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
            val tvWifi = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)
            if (status.loggingEnabled) {
                ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_28d4cf_open)
                tvWifi.text = StringDecoder.decode("")
            } else {
                ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_gray_open)
                tvWifi.text = StringDecoder.decode("")
            }
        }
    }

    fun updateAll() {
        // One snapshot is fetched and passed to every updater, so all sections show the same
        // moment.
        val monitorState = NewAppWidgetManager.getMonitorState()
        updateWifi(monitorState)

        updateCellular(monitorState)

        updateBattery(monitorState)

        updateBrightness(monitorState)

        updateBluetooth(monitorState)

        val code = widgetInfo.code
        // Only the 42 and 44 types show the ROM version and device model. Other codes do no extra
        // work.
        when (code) {
            WidgetType.XPanel_Classic_42.code,
            WidgetType.XPanel_Classic_44.code ->
            {
                view?.run {
                    val tvSystemType = this.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType)
                    tvSystemType.text = WidgetImageUtils.getRomVersionName()
                    val tvDeviceType = this.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType)
                    tvDeviceType.text = DeviceUtils.getModel()
                }
            }
        }
    }

    fun updateBrightness(status: StorageStatus) {
        if (widgetInfo.code == WidgetType.XPanel_Classic_22.code) return
        view?.run {
            val ivBrightness = findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBrightness)
            // Any mode above 0 selects the highlighted icon. The label prints mode as a percent,
            // so 60 gives "60%" and 0 gives "0%".
            if (status.mode > 0) {
                ivBrightness.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_28d4cf_open)
            } else {
                ivBrightness.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_gray)
            }
            val tvBrightness = findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBrightness)
            if (tvBrightness !=null){
                tvBrightness.text = "${status.mode}%"
            }
         }
    }

    fun setBackgroundAlpha(alpha: Int) {
        view?.run {
            val ivBg = findViewById<ImageView>(R.id.ivBg)
            if (ivBg != null) {
                // The alpha is passed to ViewAlphaAnimator unchanged, and nothing happens when the
                // layout has no ivBg.
                ViewAlphaAnimator.applyAlpha(ivBg, alpha)
            }
        }
    }
}
