/*
 * Builds the starting setup for memorial-day widgets. The constructor holds text, a memorial
 * setting, background, text color and alpha, and createForCode picks values for each widget by
 * matching a WidgetType code. Only the two cute-rabbit types take their date from
 * getSaturdayMillis. That date is computed at call time, so separate calls can give different
 * dates.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.StringDecoder

@Keep
class MemorialDayConfig(
    val text: EditConfig.CustomText = EditConfig.CustomText(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        10
    ),
    val memorialSetting: EditConfig.MemorialDaySetting = EditConfig.MemorialDaySetting(0, 1684565598000L),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    var alpha: Int = 100
) {
    companion object {
        /**
         * Returns the Saturday of the current week at the current time of day, since only date
         * fields are changed. For example, Wednesday the 10th moves to Monday the 8th and then to
         * Saturday the 13th, while Sunday the 14th steps back to Saturday the 13th.
         */
        private fun getSaturdayMillis(): Long {
            // 获取当前日期的周几（1表示周日，2表示周一，...）
            val calendar = Calendar.getInstance()
            val today = calendar.get(Calendar.DAY_OF_WEEK)

            if (today == 1) {
                // 如果今天是周日，则减去1天
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1)
            } else {
                // 先设为本周一，再加5天得到本周六
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                // The get call makes Calendar resolve the Monday first. Here and in the Sunday
                // branch, day values outside the month, such as 0 or 32, roll into the adjacent
                // month through Calendar's default lenient mode.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 5)
            }

            return calendar.timeInMillis
        }

        /**
         * Checks the code against each WidgetType in turn. An unknown code gets the all-default
         * config, and any field a branch leaves out keeps its default. The love types change only
         * the background image, and the birthday type keeps the default memorial setting.
         */
        fun createForCode(code: String) = when {
            code == WidgetType.Memorial_Cute_Rabbit_22.code -> {
                val weixinDate = getSaturdayMillis()
                MemorialDayConfig(
                    text = EditConfig.CustomText(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        10
                    ),
                    memorialSetting = EditConfig.MemorialDaySetting(3, weixinDate),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_day_cuterabbit_22_1)
                )
            }

            code == WidgetType.Memorial_Cute_Rabbit_42.code -> {
                val weixinDate = getSaturdayMillis()
                MemorialDayConfig(
                    text = EditConfig.CustomText(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        10
                    ),
                    memorialSetting = EditConfig.MemorialDaySetting(3, weixinDate),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_day_cuterabbit_42_1)
                )
            }

            code == WidgetType.Memorial_Love_22.code -> {
                MemorialDayConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_love_22_1)
                )
            }

            code == WidgetType.Memorial_Love_42.code -> {
                MemorialDayConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_love_42_1)
                )
            }

            code == WidgetType.Memorial_Birthday_42.code -> {
                MemorialDayConfig(
                    text = EditConfig.CustomText(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        10
                    ),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_memorial_birthday_42_1)
                )
            }

            else -> MemorialDayConfig()
        }
    }
}
