/*
 * Computes the next date of a memorial day and fills a widget view with its title, day count,
 * date, text colour, background and background opacity. calculateCountdown turns a
 * MemorialDaySetting into a formatted target date and a signed count of whole days from today.
 * updateTexts writes that result into the view and keeps the count in daysLeft. The other update
 * methods each look up their own child views in the same root view and read their values from
 * MemorialDayConfig.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.BackgroundLoader
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs

class MemorialDayViewLogic {

    /**
     * Signed day count from the most recent updateTexts call; it stays 0 until that method has
     * run.
     */
    var daysLeft = 0

    /**
     * 计算倒计时
     * @param memorialSetting 纪念日设置
     * @return 纪念日时间与地步间隔
     */
    fun calculateCountdown(memorialSetting: EditConfig.MemorialDaySetting): Pair<String, Int> {
        // 先获取当前时间
        val currentTime = Calendar.getInstance()
        // cycleTime selects the rule: 3 repeats weekly, 1 yearly and 2 monthly. Any other value
        // keeps the stored time as it is, so only that case can give a past date and a negative
        // count.
        val specifiedTime = if (memorialSetting.cycleTime == 3) {
            val specificTime = Calendar.getInstance()
            specificTime.timeInMillis = memorialSetting.time
            val specificWeekDay = specificTime[Calendar.DAY_OF_WEEK]
            val currentWeekDay = currentTime[Calendar.DAY_OF_WEEK]
            val specifiedTime = Calendar.getInstance()
            // Calendar numbers DAY_OF_WEEK from Sunday = 1 to Saturday = 7. On a Friday (6) with a
            // Monday (2) target, the date first moves a week ahead. When the target is the same
            // weekday as today, it stays today and gives 0 days.
            if (currentWeekDay > specificWeekDay) {
                specifiedTime.add(Calendar.WEEK_OF_YEAR, 1)
            }
            specifiedTime[Calendar.DAY_OF_WEEK] = specificWeekDay
            specifiedTime
        } else {
            // 将指定时间设置为目标时间
            val specifiedTime = Calendar.getInstance()
            specifiedTime.timeInMillis = memorialSetting.time
            if (memorialSetting.cycleTime == 1) {
                // 将指定时间的年份设置为当前时间的年份
                specifiedTime[Calendar.YEAR] = currentTime[Calendar.YEAR]
                // 如果目标时间小于当前时间，则将目标时间的年份加一
                if (specifiedTime.timeInMillis < currentTime.timeInMillis) {
                    specifiedTime.add(Calendar.YEAR, 1)
                }
            } else if (memorialSetting.cycleTime == 2) {
                // Monthly example: with stored day 31 on April 10, the check below fails because
                // April has 30 days, so the next branch tries May, which has 31 days, and lands on
                // May 31. A target day equal to today's day also fails the check and moves to next
                // month.
                val spevifiedDay = specifiedTime[Calendar.DAY_OF_MONTH]
                val currentDay = currentTime[Calendar.DAY_OF_MONTH]

                specifiedTime[Calendar.YEAR] = currentTime[Calendar.YEAR]
                if (currentDay < spevifiedDay && currentTime.getActualMaximum(Calendar.DAY_OF_MONTH) >= spevifiedDay) {
                    // 如果当前日期小于目标日期且当月包含该日，就按照当前年月计算目标时间
                    specifiedTime[Calendar.MONTH] = currentTime[Calendar.MONTH]
                } else {
                    // 当月目标日期已到或当月没有该日，判断下月是否包含该日（先取 1 日，以免日期溢出到后一个月）
                    specifiedTime[Calendar.DAY_OF_MONTH] = 1
                    // A month index past December rolls into the next year because Calendar is
                    // lenient by default.
                    specifiedTime[Calendar.MONTH] = currentTime[Calendar.MONTH] + 1
                    if (specifiedTime.getActualMaximum(Calendar.DAY_OF_MONTH) >= spevifiedDay) {
                        // 如果包含则按照下月计算目标时间
                        specifiedTime[Calendar.DAY_OF_MONTH] = spevifiedDay
                    } else {
                        // 否则逐月递增，直到该月包含目标日期
                        var months = 2
                        // Example: on January 31 with day 31, February is too short, so the loop
                        // sets March (months = 2) and stops. Each pass counts from the current
                        // month rather than adding to the previous one.
                        while (specifiedTime.getActualMaximum(Calendar.DAY_OF_MONTH) < spevifiedDay) {
                            specifiedTime[Calendar.MONTH] = currentTime[Calendar.MONTH] + months
                            months++
                        }
                        specifiedTime[Calendar.DAY_OF_MONTH] = spevifiedDay
                    }
                }
            }
            specifiedTime
        }

        // 计算时间差
        currentTime[Calendar.HOUR_OF_DAY] = 0
        currentTime[Calendar.MINUTE] = 0
        currentTime[Calendar.SECOND] = 0
        currentTime[Calendar.MILLISECOND] = 0

        specifiedTime[Calendar.HOUR_OF_DAY] = 0
        specifiedTime[Calendar.MINUTE] = 0
        specifiedTime[Calendar.SECOND] = 0
        specifiedTime[Calendar.MILLISECOND] = 0
        val timeDifference = specifiedTime.timeInMillis - currentTime.timeInMillis
        // 将时间差转换为天数
        val days = timeDifference / (24 * 60 * 60 * 1000)
        // The first value is the target date, formatted by TimeUtils with a decoded pattern. The
        // second is the signed day count, which the view shows as an absolute number.
        return Pair(
            TimeUtils.millis2String(specifiedTime.timeInMillis, StringDecoder.decode("")),
            days.toInt()
        )
    }


    /**
     * 更新文本颜色
     * @param view 根视图
     * @param context 上下文
     * @param editConfig 编辑配置
     */
    fun updateTextColor(
        view: View,
        context: Context,
        editConfig: MemorialDayConfig
    ) {
        // 获取所有需要更新的文本视图
        val textViews = ArrayList<TextView>()
        // Each collected TextView gets the configured colour through TextColorBinder. The lambda
        // passed as its callback sets the plain colour value.
        WidgetImageUtils.collectTextViews(view, textViews)

        // 为每个文本视图应用颜色
        textViews.forEach { textView ->
            TextColorBinder.bindTextColor(textView, editConfig.textColor) {
                textView.setTextColor(editConfig.textColor.color)
            }
        }
    }

    /**
     * 更新背景透明度
     */
    fun updateBackgroundAlpha(
        view: View,
        context: Context,
        editConfig: MemorialDayConfig
    ) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        ViewAlphaAnimator.applyAlpha(ivBg, editConfig.alpha)
    }

    /**
     * 加载并设置文本内容
     * @param view 根视图
     * @param context 上下文
     * @param editConfig 编辑配置
     */
    fun updateTexts(
        view: View,
        context: Context,
        editConfig: MemorialDayConfig
    ) {
        val tvTitle: TextView =
            view.findViewById<TextView>(R.id.tvTitle)
        val tvDayNumber: TextView =
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDayNumber)
        val tvMemorialDay =
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvMemorialDay)

        val countDown = calculateCountdown(editConfig.memorialSetting)
        val daysText = StringDecoder.decode(if (countDown.second < 0) "" else "")
        tvTitle.text = editConfig.text.text + daysText
        tvDayNumber.text = abs(countDown.second).toString()
        tvMemorialDay.text = countDown.first
        daysLeft = countDown.second
    }

    fun updateBackground(
        view: View,
        context: Context,
        editConfig: MemorialDayConfig,
        defConfig: MemorialDayConfig
    ) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)

        BackgroundLoader.load(
            context,
            ivBg,
            editConfig.backgroundColor,
        ) {
            // Fallback passed to BackgroundLoader; it shows the default config's background
            // resource.
            ivBg.setImageResource(defConfig.backgroundColor.resId)
        }
    }
}
