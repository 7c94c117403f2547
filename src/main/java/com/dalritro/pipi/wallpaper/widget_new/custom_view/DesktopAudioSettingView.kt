package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * The desktop-audio widget's settings in the widget editor: the chosen voice, the component's text and the
 * message text. An edit goes into the bound setting and is reported to the [UpdateListener].
 */
class DesktopAudioSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface UpdateListener {
        /** The setting changed: the widget is saved and redrawn. */
        fun onUpdate()

        /** A voice was chosen, by its title. */
        fun onAudioSelected(audioTitle: String)
    }

    private var setting: EditConfig.DesktopAudioSetting? = null
    private var updateListener: UpdateListener? = null
    private var binding = false

    private val tvVoice = TextView(context)
    private val etComponentText = EditText(context)
    private val etMessageText = EditText(context)

    init {
        orientation = VERTICAL
        addView(tvVoice)
        addView(etComponentText)
        addView(etMessageText)
        etComponentText.addTextChangedListener(textWatcher { text -> setting?.componentText = text })
        etMessageText.addTextChangedListener(textWatcher { text -> setting?.messageText = text })
    }

    private fun textWatcher(apply: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (binding) return
            apply(s?.toString() ?: "")
            updateListener?.onUpdate()
        }
    }

    fun setUpdateListener(listener: UpdateListener?) {
        updateListener = listener
    }

    fun bindSetting(setting: EditConfig.DesktopAudioSetting) {
        this.setting = setting
        binding = true
        tvVoice.text = setting.voice.voiceName ?: ""
        etComponentText.setText(setting.componentText)
        etMessageText.setText(setting.messageText)
        binding = false
    }
}
