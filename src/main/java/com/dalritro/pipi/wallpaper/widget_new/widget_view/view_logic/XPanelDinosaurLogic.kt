/*
 * Pushes one status snapshot onto the views of an XPanel dinosaur widget: toggle icons switch
 * between "open" and plain images, and the battery, memory, storage and daily-count fields are
 * filled in. bind is the entry point. It reads a single StorageStatus from NewAppWidgetManager and
 * passes that same object to each update method, with entity.code deciding which rows and rings
 * are written. updateTextColor works only on the textViews list, so collectTextViews must run on
 * the current root first. Background colour and alpha target the optional ivBg image and do
 * nothing when it is missing.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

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

import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.PhotoCountStore
import unnamed.StorageStatus
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

class XPanelDinosaurLogic {

    /**
     * TextViews cached by the last collectTextViews call; updateTextColor is the only reader, and
     * it sees nothing until this list is filled.
     */
    private val textViews = ArrayList<android.widget.TextView>()

    fun collectTextViews(rootView: View) {
        // Clearing first means a repeat call never holds a view twice or keeps views from an
        // earlier root.
        textViews.clear()
        val list = ArrayList<android.widget.TextView>()
        WidgetImageUtils.collectTextViews(rootView, list)
        textViews.addAll(list)
    }

    fun updateBrightness(rootView: View, status: StorageStatus) {
        val brightnessIcon = rootView.findViewById<ImageView>(R.id.ivBrightness)
        val brightnessText = rootView.findViewById<TextView>(R.id.tvBrightness)
        when {
            // Any positive mode selects the open icon; zero or a negative value selects the plain
            // one.
            status.mode > 0 -> {
                brightnessIcon.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light_open)
                brightnessText.text = StringDecoder.decode("")
            }
            else -> {
                brightnessIcon.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light)
                brightnessText.text = StringDecoder.decode("")
            }
        }
    }

    fun updateBatteryMemoryStorage(rootView: View, entity: ExecEntity, status: StorageStatus) {
        val ivBattery = rootView.findViewById<ImageView>(R.id.ivBattery)
        val tvBattery = rootView.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)
        // The same number sets both the drawable level and the label, so a value of 73 gives level
        // 73 and the text "73%".
        ivBattery.setImageLevel(status.sdCardIndex )
        tvBattery.text = "${status.sdCardIndex}%"
        // The memory ring is written only for the _44 code; on other codes these views are left
        // untouched.
        if (entity.code == WidgetType.XPanel_Dinosaur_44.code) {
            val pbMemory = rootView.findViewById<CircularProgressBar>(R.id.pbMemory)
            // Multiplying by 100f makes the division floating point, so 3 GiB used of 4 GiB gives
            // 75f rather than an integer result.
            val memoryUsagePercent = (status.internalSpace.used * 100f / status.internalSpace.totalBytes)
            // The ring shows the remaining share, not the used share: with 75f used, progress is
            // 100 - 75 = 25.
            pbMemory.progress = 100F - memoryUsagePercent
            val tvMemory = rootView.findViewById<TextView>(R.id.tvMemory)
            // toInt truncates toward zero, so a usage of 75.9 is shown as "75%".
            tvMemory.text = "${memoryUsagePercent.toInt()}%"
            val tvLastMemory = rootView.findViewById<TextView>(R.id.tvLastMemory)
            val tvTotalMemory = rootView.findViewById<TextView>(R.id.tvTotalMemory)

            tvLastMemory.text = StringDecoder.decode("") + WidgetImageUtils.formatFileSize(status.internalSpace.used)
            tvTotalMemory.text = StringDecoder.decode("") + WidgetImageUtils.formatFileSize(status.internalSpace.totalBytes)
        }


        // The storage ring is written for both the _42 and _44 codes, using the same
        // used-versus-free arithmetic as the memory ring above.
        if (entity.code == WidgetType.XPanel_Dinosaur_42.code || entity.code == WidgetType.XPanel_Dinosaur_44.code) {
            val pbStorage = rootView.findViewById<CircularProgressBar>(R.id.pbStorage)
            val storageUsagePercent = (status.sdCardSpace.used * 100f / status.sdCardSpace.totalBytes)
            pbStorage.progress = 100F - storageUsagePercent
            val tvStorage = rootView.findViewById<TextView>(R.id.tvStorage)
            tvStorage.text = "${storageUsagePercent.toInt()}%"
            val tvLastStorage = rootView.findViewById<TextView>(R.id.tvLastStorage)
            val tvTotalStorage = rootView.findViewById<TextView>(R.id.tvTotalStorage)

            tvLastStorage.text = StringDecoder.decode("") + WidgetImageUtils.formatFileSize(status.sdCardSpace.used)
            tvTotalStorage.text = StringDecoder.decode("") + WidgetImageUtils.formatFileSize(status.sdCardSpace.totalBytes)
       }
    }

    fun updateStep(rootView: View) {
        val tvStep = rootView.findViewById<TextView>(R.id.tvStep)
        // Shows the value returned by PhotoCountStore.getTodayCount as plain number text.
        tvStep.text = "${PhotoCountStore.getTodayCount()}"

    }

    fun bind(rootView: View, entity: ExecEntity) {
        // One snapshot is read and shared by every update below, so all fields in a single bind
        // reflect the same state.
        val status: StorageStatus = NewAppWidgetManager.getMonitorState()
        // The 2x2 layout has no toggle indicators
        if (entity.code != WidgetType.XPanel_Dinosaur_22.code) {
            updateWifi(rootView, status)
            updateCellular(rootView, status)
            updateBrightness(rootView, status)
            updateBluetooth(rootView, status)
        }
        // Runs for every code, including _22, so the battery icon and label are always set.
        updateBatteryMemoryStorage(rootView, entity, status)

        updateStep(rootView)


    }

    fun updateBackgroundColor(context: View, previewColorBean: BackgroundColorChoose, entity: ExecEntity) {
        // A root without ivBg ends the call here, and the loader is never invoked.
        val ivBg = context.findViewById<ImageView?>(com.sunny.qtbz.R.id.ivBg) ?: return
        val bean = XPanelConfig.fromWidgetType(entity.code)
        // The lambda passed to BackgroundLoader.load applies the widget type's configured
        // background resource from XPanelConfig; when that lambda runs is up to the loader.
        BackgroundLoader.load(context.context, ivBg, previewColorBean) {
            ivBg.setBackgroundResource(bean.backgroundColor.resId)
        }
    }

    fun updateTextColor(colorBean: ColorBean, entity: ExecEntity) {
        val bean = XPanelConfig.fromWidgetType(entity.code)
        // Only views gathered by the last collectTextViews call are recoloured. Each view's
        // fallback lambda uses the widget type's configured text colour.
        textViews.forEach { textView ->
            TextColorBinder.bindTextColor(textView, colorBean) {
                textView.setTextColor(bean.textColor.color)
            }
        }
    }

    fun updateCellular(rootView: View, status: StorageStatus) {
        val ivCellular = rootView.findViewById<ImageView>(R.id.ivCellular)
        val tvCellular = rootView.findViewById<TextView>(R.id.tvCellular)
        // The cellular icon follows status.active: true shows the open image, and false shows the
        // plain one.
        when (status.active) {
            true -> {
                ivCellular.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g_open)
                tvCellular.text = StringDecoder.decode("")
            }
            else -> {
                ivCellular.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g)
                tvCellular.text = StringDecoder.decode("")
            }
        }
    }



    fun updateBackgroundAlpha(rootView: View, alpha: Int) {
        val ivBg = rootView.findViewById<ImageView?>(com.sunny.qtbz.R.id.ivBg)
        // The safe call skips the alpha change when the layout has no ivBg.
        ivBg?.let { ViewAlphaAnimator.applyAlpha(it, alpha) }


    }
    fun updateBluetooth(rootView: View, status: StorageStatus) {
        val ivBluetooth = rootView.findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetooth = rootView.findViewById<TextView>(R.id.tvBluetooth)
        // The Bluetooth icon follows status.paused: true shows the open image.
        when (status.paused) {
            true -> {
                ivBluetooth.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth_open)
                tvBluetooth.text = StringDecoder.decode("")
            }
            else -> {
                ivBluetooth.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth)
                tvBluetooth.text = StringDecoder.decode("")
            }
        }
    }

    fun updateWifi(rootView: View, status: StorageStatus) {
        val ivWifi = rootView.findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = rootView.findViewById<TextView>(R.id.tvWifi)
        // The WiFi icon follows status.loggingEnabled: true shows the open image.
        when (status.loggingEnabled) {
            true -> {
                ivWifi.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi_open)
                tvWifi.text = StringDecoder.decode("")
            }
            else -> {
                ivWifi.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi)
                tvWifi.text = StringDecoder.decode("")
            }
        }
    }




}
