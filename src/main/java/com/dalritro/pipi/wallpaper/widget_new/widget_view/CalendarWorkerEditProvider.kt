/*
 * Edit page for the worker calendar widgets, where text color is the only setting shown for
 * editing. The config is loaded lazily through config(), falling back to the default, and
 * updateTextColor both stores the color and redraws the texts through CalendarWorkerViewLogic.
 * initView refreshes the text views, then makes a size-specific adjustment chosen by the entity
 * code, and finally applies the stored text color.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic
import unnamed.ExecEntity
import unnamed.WidgetEditProvider

class CalendarWorkerEditProvider(widgetInfo: ExecEntity) : WidgetEditProvider(widgetInfo) {

    /**
     * Parsed once, on first access; a null parse result falls back to the default, and edits then
     * mutate that instance.
     */
    private val configLazy = lazy {
        getExecEntity().parseConfig(WorkerCalendarConfig::class.java)
            ?: WorkerCalendarConfig.createDefault()
    }

    // 默认配置，其文字颜色作为默认色传给 viewLogic
    private var defaultConfig: WorkerCalendarConfig = WorkerCalendarConfig.createDefault()

    private val viewLogic = CalendarWorkerViewLogic()

    override fun getConfigJson(): String = GsonUtils.toJson(config())

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // Background color is not editable for this widget
    }

    override fun updateTextColor(bean: ColorBean) {
        config().textColor = bean
        // Reads the value just stored, so the view logic gets the same color as bean plus the
        // default color.
        viewLogic.updateTextColor(rootView, getExecEntity(), config().textColor, defaultConfig.textColor)
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(config().textColor),
    )

    /**
     * Returns the same lazy instance on each call, so the changes made here reach getConfigJson.
     */
    private fun config(): WorkerCalendarConfig =
        configLazy.value

    override fun initView(context: Context) {
        viewLogic.refreshTextViews(rootView)

        // The 22 layout follows the weekday and the 42 layout toggles workday views; any other
        // code skips both.
        if (getExecEntity().code == WidgetType.Calendar_Worker_22.code) {
            viewLogic.updateLayoutByWeekDay(context, rootView)
        } else if (getExecEntity().code == WidgetType.Calendar_Worker_42.code) {
            viewLogic.updateWorkDayVisibility(context, rootView)
        }

        updateTextColor(config().textColor)
    }

    /**
     * Every code except Calendar_Worker_42 uses the 22 preview layout.
     */
    override fun getLayoutRes(code: String): Int =
        if (getExecEntity().code == WidgetType.Calendar_Worker_42.code)
            R.layout.view_widget_worker_calendar_42
        else
            R.layout.layout_widget_worker_calendar_22_preview
}
