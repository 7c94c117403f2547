/*
 * Backs the edit screen of a desktop audio widget. It chooses a layout from the widget code and
 * lazily loads a DesktopAudioConfig, falling back to defaults for that code. Each color or alpha
 * change is written into that single config and then pushed to the root view through
 * DesktopAudioViewLogic. The same config object is read by getConfigJson and onSave, so every edit
 * made before saving is carried into the JSON and the tracking event.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.ExecEntity
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

class DesktopAudioEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {
    override fun getLayoutRes(code: String): Int {
        // Only the 42 code gets the 42 layout; any other code, including unknown ones, falls
        // through to the 22 layout.
        return if (code == WidgetType.Creativity_DesktopAudio_42.code) {
            R.layout.view_widget_desktop_audio_42_1
        } else {
            R.layout.view_widget_desktop_audio_22_1
        }
    }

    /**
     * Parsing is deferred until the first read of config; a null parse result is replaced by
     * defaults for the current widget code.
     */
    private val configHolder: Lazy<DesktopAudioConfig> = lazy {
        getExecEntity().parseConfig(DesktopAudioConfig::class.java) ?: DesktopAudioConfig.forWidgetCode(getExecEntity().code)
    }
    private val config: DesktopAudioConfig
        get() = configHolder.value
    private val viewLogic = DesktopAudioViewLogic()

    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        // A fresh default config for the code is built and passed beside the edited one; it does
        // not replace the edited config.
        val backgroundConfig = DesktopAudioConfig.forWidgetCode(getExecEntity().code)
        viewLogic.updateBackground(rootView, rootView.context, config, backgroundConfig)
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        viewLogic.updateTextColor(rootView, rootView.context, config)
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(rootView, rootView.context, config)
    }

    /**
     * Only the avatar is redrawn here; colors and alpha keep whatever the update methods last
     * applied.
     */
    override fun refreshView() {
        viewLogic.updateAvatar(rootView, config)
    }

    override fun getEditConfigs(): List<EditConfig> = mutableListOf(
        config.desktopAudio,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )

    /**
     * Applies avatar, background, text color and alpha in turn, all read from the same config.
     */
    override fun initView(context: Context) {
        val backgroundConfig = DesktopAudioConfig.forWidgetCode(getExecEntity().code)
        viewLogic.updateAvatar(rootView, config)
        viewLogic.updateBackground(rootView, context, config, backgroundConfig)
        viewLogic.updateTextColor(rootView, context, config)
        viewLogic.updateBackgroundAlpha(rootView, context, config)
    }

    override fun onSave() {
        // The base save runs before the tracking event is built.
        super.onSave()

        val desktopAudio = config.desktopAudio
        // A local voice is reported by a fixed decoded label instead of its name; a null voice
        // name becomes an empty string.
        val voiceName = if (desktopAudio.voice.localVoice) StringDecoder.decode("") else desktopAudio.voice.voiceName ?: ""
        // Item types -1, 0 and 1 each map to their own decoded label; any other value maps to the
        // fallback label.
        val avatarName = when (desktopAudio.avatar.itemType) {
            -1 -> StringDecoder.decode("")
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        val messageName = "${desktopAudio.componentText}${StringDecoder.decode("")}${desktopAudio.messageText}"
        // Source reported by the currently open widget detail page, if any
        val source = WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: ""
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                voiceName,
                avatarName,
                source,
                messageName,
                getExecEntity().code
            ),
        )
    }
}
