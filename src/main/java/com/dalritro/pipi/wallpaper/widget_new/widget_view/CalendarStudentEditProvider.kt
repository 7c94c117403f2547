/*
 * Edit page for the student calendar widgets, where gender and text color can be edited and the
 * background color cannot. The config is parsed lazily from the entity or created as the default,
 * and the update methods write into it before asking CalendarStudentViewLogic to redraw. initView
 * runs the view logic in a fixed order: collect the text views, set the background, fill the
 * texts, then apply the stored text color.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarStudentViewLogic
import unnamed.ExecEntity
import unnamed.WidgetEditProvider

class CalendarStudentEditProvider(widgetInfo: ExecEntity) : WidgetEditProvider(widgetInfo) {

    // 默认配置，其文字颜色作为默认色传给 viewLogic
    private var defaultConfig: StudentCalendarConfig = StudentCalendarConfig.createDefault()

    /**
     * Created once on first access and then mutated in place by the update methods; getConfigJson
     * serializes this same instance.
     */
    private val configLazy = lazy {
        getExecEntity().parseConfig(StudentCalendarConfig::class.java)
            ?: StudentCalendarConfig.createDefault()
    }
    private val config: StudentCalendarConfig
        get() = configLazy.value

    private val viewLogic = CalendarStudentViewLogic()

    override fun getConfigJson(): String = GsonUtils.toJson(config)

    /**
     * Left empty, so a background choice changes neither the config nor the view.
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // Background color is not editable for this widget
    }

    override fun updateGender(gender: Int) {
        super.updateGender(gender)
        config.gender = gender
        // Redraws the background with the config that already holds the new gender.
        viewLogic.setBackgroundImage(rootView.context, rootView, config, getExecEntity())
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        // Passes the chosen color together with the default color to the view logic.
        viewLogic.updateTextColor(rootView, bean, defaultConfig.textColor)
    }

    /**
     * Offers only gender and text color, to match the two update methods that have an effect.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.StudentGender(config.gender),
        EditConfig.TextColor(config.textColor),
    )


    override fun initView(context: Context) {
        // Text views are collected before any texts or colors are applied.
        viewLogic.collectTextViews(rootView)
        viewLogic.setBackgroundImage(context, rootView, config, getExecEntity())
        viewLogic.updateTexts(rootView, getExecEntity())
        updateTextColor(config.textColor)
    }

    /**
     * Any code other than Calender_Student_42 gets the 22 preview layout.
     */
    override fun getLayoutRes(code: String): Int =
        if (getExecEntity().code == WidgetType.Calender_Student_42.code)
            R.layout.layout_widget_student_calendar_42_preview
        else
            R.layout.layout_widget_student_calendar_22_preview
}
