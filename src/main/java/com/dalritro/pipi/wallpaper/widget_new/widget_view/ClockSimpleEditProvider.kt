/*
 * Drives the edit preview for a simple clock widget in the same way: one ClockCustomConfig holds
 * the choices, each update method stores its value in it and then restyles rootView, and
 * getConfigJson serializes that object. initView must run with the layout already in rootView; it
 * collects the text views, replays the stored background, text color, alpha and time format, and
 * then writes a month-day date for some sizes. The 42 and 44 codes each have their own layout, and
 * every other code uses the 22 layout. Only the 22 and 44 codes get the date text.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.BackgroundLoader
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.DateFormatter
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider
import unnamed.WidgetImageUtils
import unnamed.ExecEntity

/**
 * 简约时钟小组件编辑提供者
 *
 * 包含背景色、透明度、时间格式、文字颜色四项配置
 */
class ClockSimpleEditProvider(widgetInfo: ExecEntity) : WidgetEditProvider(widgetInfo) {

    /**
     * Defaults for this widget code, used by the fallback callbacks no matter what the user has
     * set in config.
     */
    private val customConfig = ClockCustomConfig.forCode(getExecEntity().code)
    /**
     * Parsed once, lazily, from the saved config, falling back to the code's defaults on null; all
     * updates change this instance.
     */
    private val config by lazy {
        getExecEntity().parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.forCode(getExecEntity().code)
    }

    /**
     * Empty until initView fills it, so text colors only reach views found by then.
     */
    private val textViews: MutableList<TextView> = mutableListOf()

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TimeFormat(config.is24HourFormat),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val ivBg = rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
        // A missing ivBg still leaves the new background stored in config.
        ivBg ?: return
        // 回调中使用默认配置的背景
        BackgroundLoader.load(rootView.context, ivBg, choose) {
            ivBg.setImageResource(customConfig.backgroundColor.resId)
        }
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        config.alpha = alpha
        val ivBg = rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
        ivBg ?: return
        ViewAlphaAnimator.applyAlpha(ivBg, alpha)
    }

    override fun updateTimeFormat(is24Hour: Boolean) {
        super.updateTimeFormat(is24Hour)
        config.is24HourFormat = is24Hour
        // This layout's clock view is textClock3.
        val textClock = rootView.findViewById<TextClock>(R.id.textClock3)
        textClock ?: return
        // Both format properties get one pattern, so the 12/24 choice does not depend on the
        // system setting.
        val timeFormat = StringDecoder.decode(if (is24Hour) "" else "")
        textClock.format12Hour = timeFormat
        textClock.format24Hour = timeFormat
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        textViews.forEach { tv ->
            // 回调中使用默认配置的文字颜色
            TextColorBinder.bindTextColor(tv, bean) {
                tv.setTextColor(customConfig.textColor.color)
            }
        }
    }

    /**
     * Serializes config, which already holds every value passed to the update methods.
     */
    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun getLayoutRes(code: String): Int = when (code) {
        // The 42 and 44 codes map to their own layouts; Clock_Simple_22 and any unknown code use
        // the 22 layout.
        WidgetType.Clock_Simple_42.code -> R.layout.layout_widget_clock_simple_42_1
        WidgetType.Clock_Simple_44.code -> R.layout.layout_widget_clock_simple_44_1
        else -> R.layout.layout_widget_clock_simple_22_1
    }

    override fun initView(context: Context) {
        // Clearing prevents duplicates when initView runs more than once.
        textViews.clear()
        WidgetImageUtils.collectTextViews(rootView, textViews)
        // Pushes each saved value through its update method so the preview matches config.
        updateBackgroundColor(config.backgroundColor)
        updateTextColor(config.textColor)
        updateAlpha(config.alpha)
        updateTimeFormat(config.is24HourFormat)
        // 22/44尺寸需填充当前日期
        if (getExecEntity().code == WidgetType.Clock_Simple_22.code
                || getExecEntity().code == WidgetType.Clock_Simple_44.code) {
            // The 42 layout is not given a date here.
            val tvDate = rootView.findViewById<TextView>(R.id.text2)

            // Calendar.MONTH counts from 0, so March comes back as 2 and the +1 turns it into 3
            // before twoDigits.
            val monthText = DateFormatter.twoDigits(Calendar.getInstance().get(Calendar.MONTH) + 1)
            // Calendar.DATE is the day of the month and starts at 1, so it needs no adjustment.
            val dayText = DateFormatter.twoDigits(Calendar.getInstance().get(Calendar.DATE))
            // Puts the month first, then the separator, then the day.
            tvDate.text = monthText + StringDecoder.decode("") + dayText + ""
        }
    }
}
