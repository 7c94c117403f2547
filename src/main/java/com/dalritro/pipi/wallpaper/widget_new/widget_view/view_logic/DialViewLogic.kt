/*
 * Fills the dial-style clock widgets with live data and styling. Each method compares
 * appWidgetPo.code with WidgetType codes and touches only the views of the matching layout: date
 * and lunar day, monitor readings, today's photo count, weather, background image, background
 * alpha and text colour. Every value is read fresh on each call from Calendar,
 * NewAppWidgetManager.getMonitorState(), PhotoCountStore or the passed config and weather. Each
 * branch assumes its layout contains every view id it looks up.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.Calendar
import java.util.TimeZone
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.IconMapper
import unnamed.LunarCalendar
import unnamed.PhotoCountStore
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

/**
 * Holds no fields, so one instance can serve any widget and calls need no particular order.
 */
class DialViewLogic {
    // 日期、电量、存储、步数
    fun updateDialInfo(view: View, context: Context, appWidgetPo: ExecEntity) {
        // The three named codes get their own views. Any other code falls through to the final
        // else, which expects the sector progress bars pbBattery and pbStorage.
        if (appWidgetPo.code == WidgetType.Clock_Dial_Simple.code) {
            // 日期
            val calendar = Calendar.getInstance()
            // Calendar.DAY_OF_WEEK yields 1..7 (SUNDAY is 1), and each value maps to its own
            // decoded label.
            val weekDay = when (calendar[Calendar.DAY_OF_WEEK]) {
                Calendar.MONDAY -> StringDecoder.decode("")
                Calendar.TUESDAY -> StringDecoder.decode("")
                Calendar.WEDNESDAY -> StringDecoder.decode("")
                Calendar.THURSDAY -> StringDecoder.decode("")
                Calendar.FRIDAY -> StringDecoder.decode("")
                Calendar.SATURDAY -> StringDecoder.decode("")
                Calendar.SUNDAY -> StringDecoder.decode("")
                else -> ""
            }
            view.findViewById<TextView>(R.id.tvWeekDay).text = weekDay
            // Written as a plain number, for example 5 rather than "05".
            view.findViewById<TextView>(R.id.tvDay).text = calendar[Calendar.DAY_OF_MONTH].toString()
        } else if (appWidgetPo.code == WidgetType.XPanel_Dial_Vintage.code) {
            val tvLunar = view.findViewById<TextView>(R.id.tvLunar)
            val tvBattery = view.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)
            val tvStorage = view.findViewById<TextView>(R.id.tvStorage)
            val tvStep = view.findViewById<TextView>(R.id.tvStep)
            // Read once per branch, so every label in a branch comes from the same snapshot.
            val hardwareInfo = NewAppWidgetManager.getMonitorState()
            // The sdCardIndex value is shown with a percent sign, so 87 becomes "87%".
            tvBattery.text = hardwareInfo.sdCardIndex.toString() + "%"
            tvStorage.text = hardwareInfo.sdCardSpace.getUsedPercentInt().toString() + "%"

            // 农历
            val calendar = Calendar.getInstance()
            // The zone is set before the fields are read, so y, m and d follow that zone rather
            // than the device default.
            calendar.timeZone = TimeZone.getTimeZone(StringDecoder.decode(""))
            val y = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so +1 gives the 1..12 month that solarToLunar takes;
            // March becomes 3.
            val m = calendar[Calendar.MONTH] + 1
            val d = calendar[Calendar.DAY_OF_MONTH]

            // 使用公历日期数组方法
            val lunarDate = LunarCalendar.solarToLunar(y, m, d)
            // Element 2 of the returned array is the lunar day, which formatLunarDay turns into
            // text.
            val day = LunarCalendar.formatLunarDay(lunarDate[2])
            // A decoded prefix goes in front of the formatted lunar day.
            tvLunar.text = StringDecoder.decode("") + day

            // 步数
            tvStep.text = PhotoCountStore.getTodayCount().toString()
        } else if (appWidgetPo.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            val tvBattery = view.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)
            val tvStorage = view.findViewById<TextView>(R.id.tvStorage)
            val tvStep = view.findViewById<TextView>(R.id.tvStep)
            val tvBrightness = view.findViewById<TextView>(R.id.tvBrightness)
            val pbMemory = view.findViewById<CircularProgressBar>(R.id.pbMemory)
            val tvMemory = view.findViewById<TextView>(R.id.tvMemory)
            val hardwareInfo = NewAppWidgetManager.getMonitorState()
            tvBattery.text = hardwareInfo.sdCardIndex.toString() + "%"
            tvStorage.text = hardwareInfo.sdCardSpace.getUsedPercentInt().toString() + "%"
            // 步数
            tvStep.text = PhotoCountStore.getTodayCount().toString()
            // 亮度
            tvBrightness.text = hardwareInfo.mode.toString() + "%"
            // 内存
            pbMemory.progress = hardwareInfo.internalSpace.getUsedPercentInt().toFloat()
            tvMemory.setText(hardwareInfo.internalSpace.getUsedPercentInt().toString() + "%")
        } else {
            val pbBattery = view.findViewById<SimpleSectorProgressBar>(com.sunny.qtbz.R.id.pbBattery)
            val tvBattery = view.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)
            val pbStorage = view.findViewById<SimpleSectorProgressBar>(R.id.pbStorage)
            val tvStorage = view.findViewById<TextView>(R.id.tvStorage)
            val hardwareInfo = NewAppWidgetManager.getMonitorState()
            pbBattery.setProgress(hardwareInfo.sdCardIndex)
            // The number is set at 10sp and the decoded suffix after it at 8sp. The true flag in
            // setFontSize selects sp units.
            SpanUtils.with(tvBattery)
                .append(hardwareInfo.sdCardIndex.toString())
                .setFontSize(10, true)
                .append(StringDecoder.decode(""))
                .setFontSize(8, true)
                .create()

            // Computed once so the sector bar and its label show the same value.
            val percent = hardwareInfo.sdCardSpace.getUsedPercentInt()
            pbStorage.setProgress(percent)
            SpanUtils.with(tvStorage)
                .append(percent.toInt().toString())
                .setFontSize(10, true)
                .append(StringDecoder.decode(""))
                .setFontSize(8, true)
                .create()
        }
    }

    /**
     * Only the three named dial codes have an ivBg background. BackgroundLoader applies
     * config.backgroundColor, and the onDefault lambda supplies the fallback: Clock_Dial_Simple
     * gets its bundled image and the other two get transparent.
     */
    fun updateBackground(view: View, context: Context, appWidgetPo: ExecEntity, config: ClockCustomConfig) {
        if (appWidgetPo.code == WidgetType.Clock_Dial_Simple.code || appWidgetPo.code == WidgetType.XPanel_Dial_Vintage.code || appWidgetPo.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            val ivBackground = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
            BackgroundLoader.load(context, ivBackground, config.backgroundColor,
                onDefault = {
                    if (appWidgetPo.code == WidgetType.Clock_Dial_Simple.code) {
                        ivBackground.setImageResource(R.mipmap.img_widget_dial_simple_22_1)
                    } else {
                        ivBackground.setImageResource(R.color.transparent)
                    }
                }
            )
        }
    }


    /**
     * Only the Broken_Screen and Vintage layouts contain the temperature views.
     */
    fun updateWeather(view: View, context: Context, appWidgetPo: ExecEntity, config: ClockCustomConfig, locationWeather: WeatherFetcher.LocationWeather?) {
        if (appWidgetPo.code == WidgetType.XPanel_Dial_Broken_Screen.code || appWidgetPo.code == WidgetType.XPanel_Dial_Vintage.code) {
            val tvTemperature = view.findViewById<TextView>(com.sunny.qtbz.R.id.tvTemperature)
            // With no locationWeather the text is a decoded fallback. With weather but no
            // curWeather it becomes "0°". Otherwise it is the temperature followed by a degree
            // sign.
            tvTemperature.text = locationWeather?.let { (it.weatherQuery.curWeather?.temperature ?: 0).toString() + "\u00b0" } ?: StringDecoder.decode("")
            val ivTemperature = view.findViewById<ImageView>(R.id.ivTemperature)
            // Any null along the chain passes an empty skycon, so IconMapper.getNightIcon chooses
            // the icon for that case.
            ivTemperature.setImageResource(IconMapper.getNightIcon(locationWeather?.weatherQuery?.curWeather?.skycon ?: ""))
        }
    }

    fun updateBackgroundAlpha(view: View, context: Context, appWidgetPo: ExecEntity, config: ClockCustomConfig) {
        if (appWidgetPo.code == WidgetType.Clock_Dial_Simple.code || appWidgetPo.code == WidgetType.XPanel_Dial_Vintage.code || appWidgetPo.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            val ivBackground = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
            // config.alpha is applied only to the background image, so the text and progress views
            // keep full opacity.
            ViewAlphaAnimator.applyAlpha(ivBackground, config.alpha)
        }
    }

    fun updateTextColor(view: View, context: Context, appWidgetPo: ExecEntity, config: ClockCustomConfig) {
        // 需要更改字体颜色的只有 Clock_Dial_Simple
        if (appWidgetPo.code != WidgetType.Clock_Dial_Simple.code) return
        val tvList = ArrayList<TextView>()
        // Fills tvList with the TextViews found under view, so every label in the layout is
        // recoloured.
        WidgetImageUtils.collectTextViews(view, tvList)
        when {
            appWidgetPo.code == WidgetType.Clock_Dial_Simple.code -> {
                for (tv in tvList) {
                    // config.textColor goes to each TextView. The lambda sets fixed decoded
                    // colours for the 12, 3, 6 and 9 numerals and for tvDay and tvWeekDay, and
                    // leaves every other id unchanged.
                    TextColorBinder.bindTextColor(tv, config.textColor) {
                        when (tv.id) {
                            R.id.tv12, com.sunny.qtbz.R.id.tv3, R.id.tv6, R.id.tv9 -> {
                                tv.setTextColor(Color.parseColor(StringDecoder.decode("")))
                            }
                            R.id.tvDay, R.id.tvWeekDay -> {
                                tv.setTextColor(Color.parseColor(StringDecoder.decode("")))
                            }
                        }
                    }
                }
            }
        }
    }
}
