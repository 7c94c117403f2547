/*
 * Drives the edit preview of the XPanelSmart widget. Config comes from the exec entity or
 * XPanelSmartConfig.createDefault, and every edit override stores its value there before
 * refreshing the view. initView binds smartView, then replays avatar, text, text color, background
 * and alpha. After that it sets the battery value from the monitor state. getCustomAvatars feeds
 * the avatar picker with two special entries followed by the enum avatars. onSave tracks an avatar
 * category, the text and the widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider

/**
 * XPanelSmart编辑容器
 */
class XPanelSmartEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {
    /**
     * 装饰列表
     */
    override fun getCustomAvatars(): ArrayList<CustomAvatarBean> {
        // The two leading entries carry only itemType -1 and 0, with no resource. onSave tells
        // them apart by that itemType.
        val result = arrayListOf(
            CustomAvatarBean(
                itemType = -1
            ),
            CustomAvatarBean(
                itemType = 0
            )
        )
        // Adds one itemType 1 entry per CustomAvatarEnum value. With 3 enum values, for example,
        // the list holds 5 entries.
        CustomAvatarEnum.values().forEach {
            result.add(
                CustomAvatarBean(
                    resName = it.resName,
                    resId = it.resId,
                    itemType = 1
                )
            )
        }
        return result
    }

    private val configLazy = lazy {
        // When parseConfig returns null, the full default config is used.
        getExecEntity().parseConfig(XPanelSmartConfig::class.java) ?: XPanelSmartConfig.createDefault()
    }
    private val config by configLazy
    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun initView(context: Context) {
        // smartView stays null until this line, so the smartView?. calls in the update methods do
        // nothing before initView.
        smartView = rootView.findViewById(R.id.smartView)

        // Avatar and text are applied before the styling, and the order mirrors the edit list.
        updateAvatar()
        applyText()
        updateTextColor(config.textColor)
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)

        // 电量
        val monitorState = NewAppWidgetManager.getMonitorState()
        smartView?.setBattery(monitorState.sdCardIndex)
    }

    override fun getLayoutRes(code: String): Int {
        return R.layout.view_widget_xpanel_smart_42_1
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.avatar,
            config.text,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor),
        )
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        super.updateBackgroundColor(choose)
        config.backgroundColor = choose

        // Looked up by id on every call, from the com.sunny.qtbz R class rather than the app's own
        // R.
        val bg = rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        // A fresh default config is built on each call; it is used only for the resource in the
        // callback.
        val defaultConfig = XPanelSmartConfig.createDefault()
        BackgroundLoader.load(
            rootView.context, bg, config.backgroundColor
        ) {
            // The callback sets the default config's background resource on the same ImageView.
            bg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    override fun updateAlpha(value: Int) {
        super.updateAlpha(value)
        config.alpha = value
        // Applies the stored alpha to the background image only, not to smartView.
        val bgView = rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        // 透明度
        ViewAlphaAnimator.applyAlpha(bgView, config.alpha)
    }

    override fun updateTextColor(bean: ColorBean) {
        super.updateTextColor(bean)
        config.textColor = bean
        val defaultTextColor = XPanelSmartConfig.createDefault().textColor
        // When disable is set, the default text color is shown, but config still keeps the bean as
        // passed.
        if (bean.disable) {
            smartView?.setTextColor(defaultTextColor.color)
        } else {
            smartView?.setTextColor(bean.color)
        }
    }

    override fun updateAvatar() {
        super.updateAvatar()

        val customAvatarBean = config.avatar.customAvatarBean
        smartView?.setAvatar(customAvatarBean)
    }

    override fun applyText() {
        super.applyText()
        smartView?.setText(config.text.text)
    }

    override fun onSave() {
        super.onSave()
        // The first match wins. An avatar whose resName equals Default's goes to the first branch
        // whatever its itemType. Then come itemType -1, then 0, and every other entry falls to the
        // last branch.
        val avatarType = when {
            config.avatar.customAvatarBean.resName == CustomAvatarEnum.Default.resName -> {
                StringDecoder.decode("")
            }

            config.avatar.customAvatarBean.itemType == -1 -> {
                StringDecoder.decode("")
            }

            config.avatar.customAvatarBean.itemType == 0 -> {
                StringDecoder.decode("")
            }

            else -> {
                StringDecoder.decode("")
            }
        }
        val info = WidgetDetailAct.unlockInfo
        // Fields sent include the avatar category, the current text, the activity's message data,
        // or an empty string when it is missing, and the widget code.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                avatarType,
                config.text.text,
                info?.activityRef?.get()?.getMessageData() ?: "",
                getExecEntity().code,
            )
        )
    }

    /**
     * A public var, null until initView finds R.id.smartView in rootView.
     */
    var smartView: XPanelSmartView? = null
}
