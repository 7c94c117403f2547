/*
 * Converts Gregorian dates to lunar ones with ICU's ChineseCalendar and names lunar months and
 * days in Chinese. ICU numbers years as an extended year; subtracting the fixed offset gives the
 * year number callers use, and adding it back goes the other way.
 */
package unnamed

import android.icu.util.ChineseCalendar
import java.util.Calendar
import java.util.GregorianCalendar

/** 农历：公历日期换算（系统 ICU 中国历法）、月天数和月/日的中文名 */
object LunarCalendar {
    private const val EPOCH_OFFSET = 2637 // ChineseCalendar.EXTENDED_YEAR - 公历年

    private val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val digits = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    private val tens = arrayOf("初", "十", "廿", "三")

    /** 公历年月日（月从 1 起）换算为农历 [年, 月, 日, 是否闰月(1/0)] */
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val chinese = ChineseCalendar()
        // GregorianCalendar months are zero-based, hence month minus one; noon keeps the instant
        // well inside the requested day.
        chinese.timeInMillis = GregorianCalendar(year, month - 1, day, 12, 0).timeInMillis
        return intArrayOf(
            chinese.get(ChineseCalendar.EXTENDED_YEAR) - EPOCH_OFFSET,
            chinese.get(Calendar.MONTH) + 1,
            chinese.get(Calendar.DAY_OF_MONTH),
            chinese.get(ChineseCalendar.IS_LEAP_MONTH)
        )
    }

    /** 农历某年某月（非闰月）的天数 */
    fun daysInLunarMonth(year: Int, month: Int): Int {
        val chinese = ChineseCalendar()
        chinese.clear()
        chinese.set(ChineseCalendar.EXTENDED_YEAR, year + EPOCH_OFFSET)
        chinese.set(Calendar.MONTH, month - 1)
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        chinese.set(Calendar.DAY_OF_MONTH, 1)
        return chinese.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun lunarMonthName(month: Int, leap: Boolean): String {
        val name = monthNames[(month - 1).coerceIn(0, 11)] + "月"
        return if (leap) "闰$name" else name
    }

    /**
     * Tens come from the first table by day/10 and units from the second by (day-1)%10: 23 gives
     * indexes 2 and 2, 廿三, and 1 gives 初一. Days 10, 20 and 30 are special-cased because the
     * formula would give 十十 for 10.
     */
    fun lunarDayName(day: Int): String = when (day) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> tens[(day / 10).coerceIn(0, 3)] + digits[((day - 1) % 10 + 10) % 10]
    }

    fun formatLunarDay(day: Int): String = lunarDayName(day)
}
