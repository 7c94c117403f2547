/*
 * Builds the editable preview of a clock widget and keeps a config object in step with the user's
 * edits. The config is parsed from the ExecEntity on first use, or falls back to the defaults for
 * the widget code. initView gathers the text views, then replays every stored setting through the
 * update methods. Each update method first writes the new value into that config and then restyles
 * the views. getConfigJson serializes the same config, so it carries every edit made so far.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider
import unnamed.WidgetImageUtils

class ClockVitalityEditProvider(info: ExecEntity) : WidgetEditProvider(info) {
    // 原始配置
    private val config = ClockCustomConfig.forCode(info.code)
    
    // 懒加载配置，优先使用已保存的配置，否则使用默认配置
    private val configLazy: Lazy<ClockCustomConfig> = 
        lazy { 
            // The first access fixes the config; if parsing returns null, the defaults for this
            // code are used instead.
            getExecEntity().parseConfig(ClockCustomConfig::class.java)
                ?: ClockCustomConfig.forCode(info.code)
        }
    
    // 获取懒加载的配置
    private val resolvedConfig: ClockCustomConfig
        get() = configLazy.value

    /**
     * Filled by initView; updateTextColor only restyles views in this list.
     */
    private val textViews = mutableListOf<TextView>()

    override fun getConfigJson(): String = GsonUtils.toJson(resolvedConfig)

    override fun updateTimeFormat(is24Hour: Boolean) {
        super.updateTimeFormat(is24Hour)
        // Stored so that getEditConfigs and getConfigJson report the current choice.
        resolvedConfig.is24HourFormat = is24Hour
        // 更新TextClock的格式
        val textClock = rootView.findViewById<TextClock>(com.dalritro.pipi.wallpaper.R.id.textClock2)
        textClock?.apply {
            // Only the Clock_Vitality_22 code takes the first branch; every other code takes the
            // second.
            val format = if (getExecEntity().code == WidgetType.Clock_Vitality_22.code) {
                StringDecoder.decode(if (is24Hour) "" else "")
            } else {
                StringDecoder.decode(if (is24Hour) "" else "")
            }
            // Both formats get the same pattern, so TextClock shows it whether or not the system
            // uses 24-hour time.
            setFormat12Hour(format)
            setFormat24Hour(format)
        }
    }

    override fun updateTextColor(color: ColorBean) {
        resolvedConfig.textColor = color
        textViews.forEach { textView ->
            TextColorBinder.bindTextColor(textView, color) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        resolvedConfig.alpha = alpha
        // 设置背景透明度
        rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)?.let {
            ViewAlphaAnimator.applyAlpha(it, alpha)
        }
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TimeFormat(resolvedConfig.is24HourFormat),
        EditConfig.BackgroundColor(resolvedConfig.backgroundColor),
        EditConfig.Alpha(resolvedConfig.alpha),
        EditConfig.TextColor(resolvedConfig.textColor)
    )

    override fun initView(context: Context) {
        // Clearing first stops repeated initView calls from adding the same views twice, and
        // collecting them before updateTextColor lets the initial color reach them.
        textViews.clear() // 清理旧的textViews缓存
        WidgetImageUtils.collectTextViews(rootView, textViews)
        updateBackgroundColor(resolvedConfig.backgroundColor)
        updateTextColor(resolvedConfig.textColor) // 设置初始颜色
        updateAlpha(resolvedConfig.alpha)
        updateTimeFormat(resolvedConfig.is24HourFormat)
        // DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so a Wednesday appends 4 to the
        // resource name.
        val weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        val drawableId = context.resources.getIdentifier(
            StringDecoder.decode("") + weekDay,
            StringDecoder.decode(""),
            context.packageName
        )
        // getIdentifier returns 0 when no resource matches, and the image is then left as it is.
        if (drawableId != 0) {
            rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWeekDay).setImageResource(drawableId)
        }
    }

    override fun getLayoutRes(Code: String): Int {
        // Any code other than Clock_Vitality_42, including an unknown one, gets the 22 layout.
        return if (Code == WidgetType.Clock_Vitality_42.code) {
            com.dalritro.pipi.wallpaper.R.layout.layout_widget_clock_vitality_42_1
        } else {
            com.dalritro.pipi.wallpaper.R.layout.layout_widget_clock_vitality_22_1
        }
    }

    override fun updateBackgroundColor(color: BackgroundColorChoose) {
        resolvedConfig.backgroundColor = color

        val view = rootView
        val context = view.context
        // Returns early without an ivBg, after the color is already saved.
        val ivBg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg) ?: return
        BackgroundLoader.load(
            context,
            ivBg,
            color
        ) {
            // The lambda passed here uses the background resource from the default config.
            ivBg.setImageResource(config.backgroundColor.resId)
        }
    }


}
