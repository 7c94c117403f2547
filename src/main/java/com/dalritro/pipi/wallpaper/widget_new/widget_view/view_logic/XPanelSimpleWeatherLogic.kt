/*
 * Binds weather data, text colors and a background to an inflated widget view for two layout
 * variants, chosen by the selected entity's code. Callers fill the cached textViews list with
 * collectTextViews before updateTextColor recolors it. updateWeatherViews reads a LocationWeather
 * and fills either the single-day layout or the layout with current conditions plus four daily
 * forecasts, handing each forecast cell to bindDailyForecast. The background methods look up ivBg
 * and do nothing when the view lacks it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.Calendar
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.IconMapper
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

/**
 * XPanel 桌面 - 简约天气
 */
class XPanelSimpleWeatherLogic {

    /**
     * Cache filled by collectTextViews and read by updateTextColor. It stays empty until
     * collectTextViews runs, so updateTextColor changes nothing before that.
     */
    private val textViews = mutableListOf<TextView>()

    // ---------- 文字颜色 ----------

    /** 收集所有文字子view */
    fun collectTextViews(view: View) {
        // Clearing first makes repeated calls replace the cache instead of appending TextViews
        // from an earlier view.
        textViews.clear()
        val collected = mutableListOf<TextView>()
        WidgetImageUtils.collectTextViews(view, collected)
        textViews.addAll(collected)
    }

    /** 更新文字颜色 */
    fun updateTextColor(textColor: ColorBean, selectedPhoto: ExecEntity) {
        // Each cached TextView goes to TextColorBinder with a fallback lambda that sets white
        // text.
        textViews.forEach { tv ->
            TextColorBinder.bindTextColor(
                tv,
                textColor,
            ) { tv.setTextColor(Color.WHITE) }
        }
    }

    // ---------- 天气刷新 ----------

    /**
     * 更新天气数据显示
     */
    fun updateWeatherViews(
        view: View,
        selectedPhoto: ExecEntity,
        locationWeather: WeatherFetcher.LocationWeather?,
    ) {
        // A null weather result leaves every view unchanged.
        locationWeather ?: return
        // Codes other than the two listed variants match no branch and change nothing.
        when (selectedPhoto.code) {
            WidgetType.XPanel_Simple_Weather_22.code -> {
                val tvLocation = view.findViewById<TextView>(R.id.tvLocation)
                val ivTemperature = view.findViewById<ImageView>(R.id.ivTemperature)
                val tvTemperature = view.findViewById<TextView>(com.sunny.qtbz.R.id.tvTemperature)
                val tvMaxMinTemperature = view.findViewById<TextView>(R.id.tvMaxMinTemperature)
                val tvApparentTemperature = view.findViewById<TextView>(R.id.tvApparentTemperature)
                val tvApparent = view.findViewById<TextView>(R.id.tvApparent)

                val location = locationWeather.location
                val weatherQuery = locationWeather.weatherQuery

                // Shows only the city when city and district are equal, and the district
                // otherwise.
                tvLocation.text = if (location.city == location.district) location.city else location.district

                // When current weather is missing, the update still runs and shows empty strings
                // and zero temperatures instead of being skipped.
                val skycon = weatherQuery.curWeather?.skycon ?: ""
                val weatherDesc = weatherQuery.curWeather?.skyconDes ?: ""
                ivTemperature.setImageResource(IconMapper.getNightIcon(skycon))
                tvTemperature.text = IconMapper.resolveText(skycon, weatherDesc)

                val min = weatherQuery.curWeather?.temperatureMin ?: 0
                val max = weatherQuery.curWeather?.temperatureMax ?: 0
                // For example, min 3 and max 11 render as "3/11".
                tvMaxMinTemperature.text = "${min}/${max}"

                val apparentTemp = weatherQuery.curWeather?.apparentTemperature ?: 0
                // The apparent temperature shows with a degree sign, and 0° when it is absent.
                tvApparentTemperature.text = "${apparentTemp}°"

                val comfortDes = weatherQuery.curWeather?.comfortDes ?: ""
                tvApparent.text = comfortDes
            }

            WidgetType.XPanel_Simple_Weather_42.code -> {
                val tvLocation = view.findViewById<TextView>(R.id.tvLocation)
                val tvApparentTemperature = view.findViewById<TextView>(R.id.tvApparentTemperature)
                val ivApparent = view.findViewById<ImageView>(R.id.ivApparent)

                val location = locationWeather.location
                val weatherQuery = locationWeather.weatherQuery

                tvLocation.text = if (location.city == location.district) location.city else location.district

                // The same fallback to 0 applies here as in the single-day variant.
                val apparentTemp = weatherQuery.curWeather?.apparentTemperature ?: 0
                tvApparentTemperature.text = "${apparentTemp}°"

                val comfortLevel = weatherQuery.curWeather?.comfortLevel ?: StringDecoder.decode("")
                ivApparent.setImageResource(IconMapper.getDayIcon(comfortLevel))

                // A null daily list is treated as empty, so the size check below returns early.
                val dailyList = weatherQuery.dailyWeather ?: listOf()
                // Indices 0 to 3 need four daily entries. With fewer, location, apparent
                // temperature and comfort icon are already set, but all four forecast cells keep
                // their previous content.
                if (dailyList.size < 4) return

                val ivTemperature = view.findViewById<ImageView>(R.id.ivTemperature)
                val tvTemperature = view.findViewById<TextView>(com.sunny.qtbz.R.id.tvTemperature)
                val tvDay = view.findViewById<TextView>(R.id.tvDay)
                val tvMaxMinTemperature = view.findViewById<TextView>(R.id.tvMaxMinTemperature)
                // Cells 0 to 3 take consecutive entries of dailyList. Cells 0 and 1 keep the day
                // labels their layout gives them.
                bindDailyForecast(
                    dailyList, ivTemperature, tvTemperature,
                    tvMaxMinTemperature, tvDay, 0
                )

                val ivTemperature2 = view.findViewById<ImageView>(R.id.ivTemperature2)
                val tvTemperature2 = view.findViewById<TextView>(com.sunny.qtbz.R.id.tvTemperature2)
                val tvDay2 = view.findViewById<TextView>(R.id.tvDay2)
                val tvMaxMinTemperature2 = view.findViewById<TextView>(R.id.tvMaxMinTemperature2)
                bindDailyForecast(
                    dailyList, ivTemperature2, tvTemperature2,
                    tvMaxMinTemperature2, tvDay2, 1
                )

                val ivTemperature3 = view.findViewById<ImageView>(R.id.ivTemperature3)
                val tvTemperature3 = view.findViewById<TextView>(R.id.tvTemperature3)
                val tvDay3 = view.findViewById<TextView>(R.id.tvDay3)
                val tvMaxMinTemperature3 = view.findViewById<TextView>(R.id.tvMaxMinTemperature3)
                bindDailyForecast(
                    dailyList, ivTemperature3, tvTemperature3,
                    tvMaxMinTemperature3, tvDay3, 2
                )

                val ivTemperature4 = view.findViewById<ImageView>(R.id.ivTemperature4)
                val tvTemperature4 = view.findViewById<TextView>(R.id.tvTemperature4)
                val tvDay4 = view.findViewById<TextView>(R.id.tvDay4)
                val tvMaxMinTemperature4 = view.findViewById<TextView>(R.id.tvMaxMinTemperature4)
                bindDailyForecast(
                    dailyList, ivTemperature4, tvTemperature4,
                    tvMaxMinTemperature4, tvDay4, 3
                )
            }
        }
    }

    /**
     * Fills one forecast cell from dailyList[index]. The caller must keep index within bounds, or
     * the list access throws.
     */
    private fun bindDailyForecast(
        dailyList: List<WeatherQueryDailyWeather>,
        ivWeather: ImageView,
        tvWeatherDesc: TextView,
        tvMaxMinTemperature: TextView,
        tvDay: TextView,
        index: Int
    ) {
        val daily = dailyList[index]
        // Null skycon or description become empty strings before icon and text lookup.
        val skycon = daily.skycon ?: ""
        val desc = daily.skyconDes ?: ""

        ivWeather.setImageResource(IconMapper.getNightIcon(skycon))
        tvWeatherDesc.text = IconMapper.resolveText(skycon, desc)

        // Missing daily temperatures render as 0.
        val min = daily.temperatureMin ?: 0
        val max = daily.temperatureMax ?: 0
        tvMaxMinTemperature.text = "${min}/${max}"

        // 前两天的标签由布局给出，之后显示星期
        if (index >= 2) {
            // Adding index days to today's date gives the forecast day, and the week wraps around.
            // For example, on a Friday index 2 lands on Sunday and index 3 on Monday.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_WEEK, index)
            // The else branch covers any value outside SUNDAY through SATURDAY and yields an empty
            // label.
            tvDay.text = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> StringDecoder.decode("")
                Calendar.MONDAY -> StringDecoder.decode("")
                Calendar.TUESDAY -> StringDecoder.decode("")
                Calendar.WEDNESDAY -> StringDecoder.decode("")
                Calendar.THURSDAY -> StringDecoder.decode("")
                Calendar.FRIDAY -> StringDecoder.decode("")
                Calendar.SATURDAY -> StringDecoder.decode("")
                else -> ""
            }
        }
    }

    /**
     * 改变背景透明度
     */
    fun setBackgroundAlpha(view: View, alpha: Int) {
        // Returns without any effect when the view has no ivBg.
        val ivBg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg) ?: return

        // The alpha value is passed to ViewAlphaAnimator unchanged.
        ViewAlphaAnimator.applyAlpha(ivBg, alpha)
    }

    /** 更新背景 */
    fun updateBackgroundColor(
        view: View,
        backgroundColorChoose: BackgroundColorChoose,
        selectedPhoto: ExecEntity,
    ) {
        val context = view.context
        // Returns without loading when the view has no ivBg.
        val ivBg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg) ?: return
        // BackgroundLoader gets a fallback lambda that paints ivBg a solid color parsed by
        // Color.parseColor.
        BackgroundLoader.load(
            context,
            ivBg,
            backgroundColorChoose
        ) { ivBg.setBackgroundColor(Color.parseColor(StringDecoder.decode(""))) }
    }
}
