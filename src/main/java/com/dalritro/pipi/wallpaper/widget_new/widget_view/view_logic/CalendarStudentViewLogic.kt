/*
 * Fills a student calendar widget's views for the current weekday. The caller first runs
 * collectTextViews, which stores the widget's TextViews for updateTextColor to recolor later.
 * setBackgroundImage and updateTexts each read the device clock on their own to pick a weekday
 * slot. Backgrounds are looked up by a name built from a decoded prefix plus a 1-based group
 * number, while texts come from in-memory tables indexed by a 0-based day. Both paths branch on
 * the widget's code to tell the 22 and 42 layouts apart.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.WidgetImageUtils

/**
 * 学生小组件特有的视图逻辑
 */
class CalendarStudentViewLogic {
    /**
     * Filled only by collectTextViews; updateTextColor iterates whatever is here, so it changes
     * nothing until a view has been collected.
     */
    private val textViews = ArrayList<TextView>()

    /**
     * One title per weekday slot: indices 0 to 4 are Monday to Friday, and index 5 serves both
     * Saturday and Sunday.
     */
    private val titles: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * Six slots like titles, each holding four lines written to tvText1 to tvText4 in order.
     */
    private val contentLines: List<List<String>> = listOf(
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    )

    /**
     * Parallel to contentLines: pinyinLines[d][k] goes with contentLines[d][k] and fills tvPinyin1
     * to tvPinyin4 in the same order.
     */
    private val pinyinLines: List<List<String>> = listOf(
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    )

    /**
     * 收集所有TextView到列表中
     */
    fun collectTextViews(view: View) {
        // Clearing first keeps repeated calls from stacking duplicate references to the same
        // views.
        textViews.clear()
        WidgetImageUtils.collectTextViews(view, textViews)
    }

    /**
     * 更新所有TextView的颜色
     */
    fun updateTextColor(view: View, textColor: ColorBean, defaultColor: ColorBean) {
        for (i in textViews.indices) {
            val item = textViews[i]
            // The lambda sets defaultColor on this same item as the fallback path of
            // bindTextColor; whether it runs is decided by the binder.
            TextColorBinder.bindTextColor(item, textColor) {
                item.setTextColor(defaultColor.color)
            }
        }
    }

    /**
     * 设置背景图片
     */
    fun setBackgroundImage(context: Context, view: View, config: StudentCalendarConfig, info: ExecEntity) {
        val dayOfWeek: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        // Group is 1-based and becomes the resource name suffix; Saturday and Sunday both fall to
        // 6, so a Wednesday call builds prefix plus "3".
        val group = when (dayOfWeek) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            else -> 6
        }

        // Checks run in order: the boy variants for 42 and 22 come first, then the 42 code for any
        // gender; every other case, including a non-boy 22, takes the last prefix.
        val id = if (config.isBoy && info.code == WidgetType.Calender_Student_42.code) {
                StringDecoder.decode("")
            } else if (config.isBoy && info.code == WidgetType.Calender_Student_22.code) {
                StringDecoder.decode("")
            } else if (info.code == WidgetType.Calender_Student_42.code) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }

        // getIdentifier returns 0 when no resource of that name and type exists in the app
        // package, so every prefix and group pair must match a shipped resource name.
        val viewBgResId = context.resources.getIdentifier("${id}${group}", StringDecoder.decode(""), context.packageName)
        // The ?. call skips layouts that lack ivViewBg.
        view.findViewById<ImageView>(R.id.ivViewBg)?.setImageResource(viewBgResId)
    }

    /**
     * 更新文本内容
     */
    fun updateTexts(view: View, info: ExecEntity) {
        val dayOfWeek: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        // Zero-based counterpart of the group in setBackgroundImage, used to index the six-entry
        // tables; weekends map to 5.
        val day = when (dayOfWeek) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            else -> 5
        }

        // The 22 layout shows only a title and the 42 layout shows four text lines with pinyin;
        // any other code leaves the views untouched.
        if (info.code == WidgetType.Calender_Student_22.code) {
            view.findViewById<TextView>(com.sunny.qtbz.R.id.tvTitle)?.apply {
                text = titles[day]
            }
        } else if (info.code == WidgetType.Calender_Student_42.code) {
            // 设置主体内容
            view.findViewById<TextView>(R.id.tvText1)?.apply {
                // Each inner list must hold at least four entries, or these index reads throw.
                text = contentLines[day][0]
            }
            view.findViewById<TextView>(R.id.tvText2)?.apply {
                text = contentLines[day][1]
            }
            view.findViewById<TextView>(R.id.tvText3)?.apply {
                text = contentLines[day][2]
            }
            view.findViewById<TextView>(R.id.tvText4)?.apply {
                text = contentLines[day][3]
            }
            
            // 设置拼音
            view.findViewById<TextView>(R.id.tvPinyin1)?.apply {
                text = pinyinLines[day][0]
            }
            view.findViewById<TextView>(R.id.tvPinyin2)?.apply {
                text = pinyinLines[day][1]
            }
            view.findViewById<TextView>(R.id.tvPinyin3)?.apply {
                text = pinyinLines[day][2]
            }
            view.findViewById<TextView>(R.id.tvPinyin4)?.apply {
                text = pinyinLines[day][3]
            }
        }
    }
}
