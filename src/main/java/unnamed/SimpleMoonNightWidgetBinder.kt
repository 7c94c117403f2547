/*
 * Fills a widget layout with today's date, then a location, the current temperature and up to
 * forecastDays daily rows. bind writes only the date, and bindWeather writes the rest from one
 * LocationWeather. Every view is looked up by id and skipped when the layout lacks it.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.sunny.qtbz.R
import java.util.Calendar

/**
 * 简约月夜（超级组件）的视图绑定：日期，天气与之后几天的预报
 * （小组件 MoonNightWidgetProvider 与详情 SimpleMoonNightDetailView 共用）
 */
open class SimpleMoonNightWidgetBinder(private val forecastDays: Int = 4) {

    /**
     * One row per forecast day, holding the icon, condition text and min/max text. With four rows,
     * at most four days are shown.
     */
    private val forecastIds = listOf(
        intArrayOf(R.id.ivTemperature, R.id.tvTemperature, R.id.tvMaxMinTemperature),
        intArrayOf(R.id.ivTemperature2, R.id.tvTemperature2, R.id.tvMaxMinTemperature2),
        intArrayOf(R.id.ivTemperature3, R.id.tvTemperature3, R.id.tvMaxMinTemperature3),
        intArrayOf(R.id.ivTemperature4, R.id.tvTemperature4, R.id.tvMaxMinTemperature4)
    )

    fun bind(view: View) {
        // Calendar.MONTH counts from 0, so January is 0; hence the +1.
        view.findViewById<TextView>(R.id.tvDate)?.text =
            "${TimeUtils.getValueByCalendarField(Calendar.MONTH) + 1}" + StringDecoder.decode("") +
                TimeUtils.getValueByCalendarField(Calendar.DAY_OF_MONTH)
    }

    fun bindWeather(view: View, locationWeather: WeatherFetcher.LocationWeather) {
        val location = locationWeather.location
        val weather = locationWeather.weatherQuery
        view.findViewById<TextView>(R.id.tvLocation)?.text =
            if (location.city == location.district) location.city else location.district
        view.findViewById<TextView>(R.id.tvApparentTemperature)?.text =
            "${weather.curWeather?.temperature ?: 0}°"

        val daily = weather.dailyWeather ?: listOf()
        // The row count is the least of forecastDays, the days returned and the four rows. For
        // example, SmartPurple's 3 with 5 days returned fills rows 0 to 2.
        for (index in 0 until minOf(forecastDays, daily.size, forecastIds.size)) {
            val (ivId, tvId, tvRangeId) = forecastIds[index].toList()
            val day = daily[index]
            val skycon = day.skycon ?: ""
            view.findViewById<ImageView>(ivId)?.setImageResource(IconMapper.getNightIcon(skycon))
            view.findViewById<TextView>(tvId)?.text = IconMapper.resolveText(skycon, day.skyconDes ?: "")
            view.findViewById<TextView>(tvRangeId)?.text = "${day.temperatureMin ?: 0}/${day.temperatureMax ?: 0}"
        }
    }
}
