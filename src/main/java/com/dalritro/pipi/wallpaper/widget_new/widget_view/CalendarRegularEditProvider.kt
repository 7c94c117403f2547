/*
 * Edit page for the regular calendar widgets, where the user can change the background color, the
 * background alpha and the text color. Each update method writes the new value into one lazily
 * loaded config, which getConfigJson serializes, and then restyles the preview. initView collects
 * the TextViews first, so that the text color has views to act on, then reapplies all three stored
 * settings and fills in the weekday and lunar date labels. The lambdas passed to the loaders and
 * binders read the separate default config, not the edited one.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.ExecEntity
import unnamed.BackgroundLoader
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider
import unnamed.WidgetImageUtils

/**
 * 规整风日历 (Regular 1/2) 的编辑页 Provider。
 * 编辑能力：背景色、透明度、文字主色。
 * Regular_1 使用 layout_widget_non_mainstream_red_22，其余使用 layout_widget_cute_clouds_22。
 */
class CalendarRegularEditProvider(widgetInfo: ExecEntity) : WidgetEditProvider(widgetInfo) {

    // 按 code 生成的默认配置，供背景/文字颜色回调使用
    private val config: CalendarCustomConfig =
        CalendarCustomConfig.forCode(getExecEntity().code)

    /**
     * Filled only by initView; until then updateTextColor stores the color but recolors nothing.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * Parsed once, on first access; if parseConfig returns null, the default for this code is
     * used, and every later edit mutates that single instance.
     */
    private val configLazy = lazy {
        getExecEntity().parseConfig(CalendarCustomConfig::class.java)
            ?: CalendarCustomConfig.forCode(getExecEntity().code)
    }
    private val lazyConfig: CalendarCustomConfig
        get() = configLazy.value

    override fun getConfigJson(): String = GsonUtils.toJson(lazyConfig)

    /**
     * Picks the layout from the entity's code and ignores the code parameter, so Regular_2 and any
     * unknown code both get the cute_clouds layout.
     */
    override fun getLayoutRes(code: String): Int =
        if (getExecEntity().code == WidgetType.Calendar_Regular_1.code)
            R.layout.layout_widget_non_mainstream_red_22
        else if (getExecEntity().code == WidgetType.Calendar_Regular_2.code)
            R.layout.layout_widget_cute_clouds_22
        else
            R.layout.layout_widget_cute_clouds_22

    /**
     * The choice is saved into the config before drawing, so it still reaches getConfigJson if the
     * view lookup below fails.
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        lazyConfig.backgroundColor = choose

        val hostView = rootView
        val context = hostView.context

        val ivBg: ImageView = hostView.findViewById(com.sunny.qtbz.R.id.ivBg) ?: return
        // The lambda sets the default config's background resource, not the chosen one.
        BackgroundLoader.load(context, ivBg, choose) {
            ivBg.setImageResource(config.backgroundColor.resId)
        }
    }

    override fun updateTextColor(bean: ColorBean) {

        lazyConfig.textColor = bean

        // Every collected view gets the same bean; the lambda falls back to the default config's
        // color.
        textViews.forEach { tv ->
            TextColorBinder.bindTextColor(tv, bean) {
                tv.setTextColor(config.textColor.color)
            }
        }
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        // Only ivBg gets the alpha, so the text keeps its own opacity; a missing ivBg skips the
        // view change but the value is still stored.
        lazyConfig.alpha = alpha
        val hostView = rootView
        val ivBg: ImageView? = hostView.findViewById(com.sunny.qtbz.R.id.ivBg)
        if (ivBg != null)
            ViewAlphaAnimator.applyAlpha(ivBg, alpha)
    }

    /**
     * Built from the live config, so the editor opens on the values already chosen.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.BackgroundColor(lazyConfig.backgroundColor),
        EditConfig.Alpha(lazyConfig.alpha),
        EditConfig.TextColor(lazyConfig.textColor),
    )


    override fun initView(context: Context) {
        // Clearing first stops repeated initView calls from adding the same views twice.
        textViews.clear()
        WidgetImageUtils.collectTextViews(rootView, textViews)

        // Replays the saved settings through the normal update paths, so the preview matches the
        // config.
        updateBackgroundColor(lazyConfig.backgroundColor)
        updateTextColor(lazyConfig.textColor)
        updateAlpha(lazyConfig.alpha)

        val weekday = WidgetImageUtils.getWeekdayName()
        rootView.findViewById<TextView>(R.id.textClock2).text = weekday

        val lunar = MyAppWidgetHelper.getLunarDateString()
        rootView.findViewById<TextView>(R.id.textClock4).text = lunar

    }
}
