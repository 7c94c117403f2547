/*
 * Fills in two X-panel widget layouts, the colour-42 panel and the Apple Watch dial, from a shared
 * monitor state, a colour choice, a background choice and an avatar config. Each update method
 * first checks the widget's code and does nothing for codes it does not handle. refreshWidget
 * reads the state once from NewAppWidgetManager and passes it to the matching text and progress
 * updaters. Text colouring works on a cached list of text views, so collectTextViews must run on
 * the same view before updateTextColor.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum

import kotlin.math.ceil

import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.PhotoCountStore
import unnamed.StorageStatus
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

class XPanelIOSStyleLogic {
    /**
     * Holds the text views gathered by collectTextViews; updateTextColor recolours exactly these
     * and finds nothing to colour while the list is empty.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * Replaces the cache instead of appending to it, so collecting again on a new or reinflated
     * view never leaves stale or duplicate entries.
     */
    fun collectTextViews(view: View) {
        textViews.clear()
        val list = mutableListOf<TextView>()
        WidgetImageUtils.collectTextViews(view, list)
        textViews.addAll(list)
    }

    /**
     * Only the colour-42 panel has a brightness label; it shows status.mode followed by a percent
     * sign.
     */
    fun updateBrightnessText(view: View, appWidgetPo: ExecEntity, status: StorageStatus) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            val tvBrightness = view.findViewById<TextView>(R.id.tvBrightness)
            tvBrightness.text = "${status.mode}%"
        }
    }

    /**
     * Only the Apple Watch dial shows these: the battery sector and label use status.sdCardIndex,
     * and storage is shown as a used percentage.
     */
    fun updateBatteryAndStorage(view: View, appWidgetPo: ExecEntity, status: StorageStatus) {
        if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // The battery views are looked up by ids from the com.sunny.qtbz R class, while the
            // storage views use the app's own R.
            val pbBattery = view.findViewById<SimpleSectorProgressBar>(com.sunny.qtbz.R.id.pbBattery)
            val tvBattery = view.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)
            val pbStorage = view.findViewById<SimpleSectorProgressBar>(R.id.pbStorage)
            val tvStorage = view.findViewById<TextView>(R.id.tvStorage)

            //------------ 显示电量 ------------
            pbBattery.setProgress(status.sdCardIndex)
            tvBattery.text = "${status.sdCardIndex}%"

            //------------ 显示存储信息 ------------
            val roundedUsedSpace = (status.sdCardSpace.used * 100) / status.sdCardSpace.totalBytes
            pbStorage.setProgress(roundedUsedSpace.toFloat())
            tvStorage.text = "${roundedUsedSpace.toInt()}%"
        }
    }

    /**
     * Only an XPanelAppleWatchConfig on the Apple Watch dial changes the dial image; any other
     * config or widget code leaves it untouched.
     */
    fun updateAvatar(view: View, data: XPanelConfig, appWidgetPo: ExecEntity) {
        if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            if (data is XPanelAppleWatchConfig) {
                val avatarBean = data.avatar.customAvatarBean
                val imageView = view.findViewById<ImageView>(R.id.ivDial)
                // Both the background and the drawable are cleared first, so each branch below
                // starts from a blank image.
                imageView.background = null
                imageView.setImageDrawable(null)
                // itemType 0 loads the user's file from filePath, -1 shows the default watch face,
                // and any other value looks up an AppWatchEnum entry by resName.
                when (avatarBean.itemType) {
                    0 -> {
                        WidgetImageUtils.loadImageIntoView(avatarBean.filePath, imageView)
                    }

                    -1 -> {
                        imageView.setImageResource(AppWatchEnum.Default.resId)
                    }

                    else -> {
                        val resStyle = AppWatchEnum.values().find { it.resName == avatarBean.resName }
                        if (resStyle == null) {
                            // With no matching resName the method returns and the dial stays
                            // blank, because it was cleared above.
                            return
                        } else {
                            imageView.setImageResource(resStyle.resId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Recolours labels and icons with the chosen ColorBean; the colour-42 panel and the Apple
     * Watch dial each use their own view ids and defaults.
     */
    fun updateTextColor(view: View, bean: ColorBean, appWidgetPo: ExecEntity) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            val defaultWhiteText = listOf(R.id.tvCellular, R.id.tvWifi, R.id.tvBluetooth, R.id.tvBrightness, R.id.tvStep)
            val defaultBlackText = listOf(com.sunny.qtbz.R.id.tvMonday, com.sunny.qtbz.R.id.tvTuesday, com.sunny.qtbz.R.id.tvWednesday, com.sunny.qtbz.R.id.tvThursday, com.sunny.qtbz.R.id.tvFirday, com.sunny.qtbz.R.id.tvSaturday, com.sunny.qtbz.R.id.tvSunday, R.id.tvWeekDay1, R.id.tvWeekDay2, R.id.tvWeekDay3, R.id.tvWeekDay4, R.id.tvWeekDay5, R.id.tvWeekDay6, R.id.tvWeekDay7)
            val imageIds = listOf(R.id.ivCellular, R.id.ivWifi, R.id.ivBluetooth, R.id.ivBrightness, R.id.ivStep)

            //------------ 设置文字 ------------
            val defaultConfig = XPanelConfig.fromWidgetType(appWidgetPo.code)
            // For each cached text view, TextColorBinder receives a block that gives the view its
            // layout default: white for the status labels, black for the weekday labels, otherwise
            // the default text colour of this widget type's config.
            textViews.forEach {
                TextColorBinder.bindTextColor(it, bean) {
                    val color = when {
                        defaultWhiteText.contains(it.id) -> Color.WHITE
                        defaultBlackText.contains(it.id) -> Color.BLACK
                        else -> defaultConfig.textColor.color
                    }
                    it.setTextColor(color)
                }
            }

            //------------ 设置图标 ------------
            imageIds.forEach { imageId ->
                val imageView = view.findViewById<ImageView>(imageId)
                // An enabled colour tints every icon; disabled clears the tint, so each icon shows
                // the drawable's own colours again.
                if (!bean.disable) {
                    imageView.imageTintList = ColorStateList.valueOf(bean.color)
                } else {
                    imageView.imageTintList = null
                }
            }
        } else if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // The dial's three sector bars for steps, battery and storage are recoloured together
            // with their matching icons.
            val progressBarIds = listOf(R.id.pbStep, com.sunny.qtbz.R.id.pbBattery, R.id.pbStorage)
            val imageViewIds = listOf(R.id.ivStep, R.id.ivBattery, R.id.ivStorage)

            //------------ 设置文字 ------------
            textViews.forEach {
                // On the dial, the fallback colour for every cached label is white.
                TextColorBinder.bindTextColor(it, bean) {
                    it.setTextColor(Color.WHITE)
                }
            }

            //------------ 设置进度条 ------------
            progressBarIds.forEach { progressBarId ->
                val progressBar = view.findViewById<SimpleSectorProgressBar>(progressBarId)
                // The filled part takes the chosen colour, and the track behind it takes the same
                // colour passed through applyAlphaToColor with a factor of 0.6.
                if (!bean.disable) {
                    progressBar?.setProgressBarColor(bean.color)
                    progressBar.setBackgroundProgressBarColor(WidgetImageUtils.applyAlphaToColor(0.6f, bean.color))
                } else {
                    progressBar?.setProgressBarColor(Color.WHITE)
                    progressBar?.setBackgroundProgressBarColor(Color.parseColor(StringDecoder.decode("")))
                }
            }

            //------------ 设置图标 ------------
            imageViewIds.forEach { imageId ->
                val imageView = view.findViewById<ImageView>(imageId)
                if (!bean.disable) {
                    imageView?.imageTintList = ColorStateList.valueOf(bean.color)
                } else {
                    imageView?.imageTintList = null
                }
            }
        }
    }

    /**
     * The Wi-Fi label text on the colour-42 panel depends only on status.loggingEnabled.
     */
    fun updateWifiText(view: View, appWidgetPo: ExecEntity, status: StorageStatus) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            val tvWifi = view.findViewById<TextView>(R.id.tvWifi)
            tvWifi.text = StringDecoder.decode(if (status.loggingEnabled) "" else "")
        }
    }

    /**
     * The background image view is required; layouts without ivBg return right away.
     */
    fun updateBackgroundColor(view: View, choose: BackgroundColorChoose, appWidgetPo: ExecEntity) {
        //------------ 更新背景颜色 ------------
        val context = view.context
        val imgBgView = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
        imgBgView ?: return

        XPanelConfig.fromWidgetType(appWidgetPo.code)
        // The block given to BackgroundLoader sets a fixed background resource, and only for the
        // colour-42 panel.
        BackgroundLoader.load(context, imgBgView, choose) {
            if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
                imgBgView.setImageResource(R.mipmap.bg_widget_xpanel_color_42_1)
            }
        }
    }

    /**
     * Both widgets read today's count from PhotoCountStore: the colour-42 panel shows the raw
     * number, while the dial shows it as a percentage of 10000.
     */
    fun updateStepText(view: View, appWidgetPo: ExecEntity, status: StorageStatus) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            val tvStep = view.findViewById<TextView>(R.id.tvStep)
            tvStep.text = PhotoCountStore.getTodayCount().toString()
        } else if (appWidgetPo.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            val pbStep = view.findViewById<SimpleSectorProgressBar>(R.id.pbStep)
            val tvStep = view.findViewById<TextView>(R.id.tvStep)
            // The count is rounded up, e.g. 2345 gives 2345 / 10000 * 100 = 23.45, which becomes
            // 24; the label drops the fraction of the rounded value.
            val progress = ceil(PhotoCountStore.getTodayCount().toFloat() / 10000 * 100)
            pbStep.setProgress(progress)
            tvStep.text = "${progress.toInt()}%"
        }
    }

    /**
     * The cellular label text on the colour-42 panel depends only on status.active.
     */
    fun updateCellularText(view: View, appWidgetPo: ExecEntity, status: StorageStatus) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            val tvCellular = view.findViewById<TextView>(R.id.tvCellular)
            tvCellular.text = StringDecoder.decode(if (status.active) "" else "")
        }
    }

    /**
     * Passes the optional ivBg view and the integer straight to ViewAlphaAnimator; layouts without
     * ivBg are skipped.
     */
    fun setBackgroundImage(view: View, i: Int) {
        val imageView = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
        imageView?.let { ViewAlphaAnimator.animate(it, i) }
    }

    /**
     * The Bluetooth label text on the colour-42 panel depends only on status.paused.
     */
    fun updateBluetoothText(view: View, appWidgetPo: ExecEntity, status: StorageStatus) {
        if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
            val tvBluetooth = view.findViewById<TextView>(R.id.tvBluetooth)
            tvBluetooth.text = StringDecoder.decode(if (status.paused) "" else "")
        }
    }

    /**
     * Reads the monitor state once so that every updater in this pass shows the same snapshot;
     * widget codes other than the two X-panel types leave the view unchanged.
     */
    fun refreshWidget(view: View, appWidgetId: ExecEntity) {
        val status = NewAppWidgetManager.getMonitorState()

        //------------ 更新监控数据 ------------
        if (appWidgetId.code == WidgetType.XPanel_Apple_Color_42.code) {
            //apple wifi
            updateWifiText(view, appWidgetId, status)
            //apple cellular
            updateCellularText(view, appWidgetId, status)
            //apple brightness
            updateBrightnessText(view, appWidgetId, status)
            //apple bluetooth
            updateBluetoothText(view, appWidgetId, status)
            //apple step
            updateStepText(view, appWidgetId, status)
        } else if (appWidgetId.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            //apple battery
            updateBatteryAndStorage(view, appWidgetId, status)
            //apple step
            updateStepText(view, appWidgetId, status)
        }

    }
}
