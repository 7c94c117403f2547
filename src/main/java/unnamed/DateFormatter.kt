/*
 * Holds the date and time fields the widgets show, as strings. They stay at their initial values
 * until update reads the clock, and each later update overwrites them all. Battery and memory
 * levels are read fresh on each call.
 */
package unnamed

import android.content.Context
import android.os.BatteryManager
import com.blankj.utilcode.util.Utils
import java.util.Calendar

/** The date and time the widgets show, read from the clock by update(); battery and memory levels. */
object DateFormatter {
    var year = ""
        private set
    var month = ""
        private set
    var day = ""
        private set
    var hour = ""
        private set
    var minute = ""
        private set
    var second = ""
        private set
    var week = ""
        private set
    /** Calendar.SUNDAY (1) .. Calendar.SATURDAY (7) */
    var dayOfWeek = Calendar.SUNDAY
        private set
    var daysInMonth = 0
        private set

    fun update() {
        val cal = Calendar.getInstance()
        year = cal[Calendar.YEAR].toString()
        // Calendar months count from 0, so January reads as 0 and is stored as 1.
        month = (cal[Calendar.MONTH] + 1).toString()
        day = cal[Calendar.DAY_OF_MONTH].toString()
        hour = twoDigits(cal[Calendar.HOUR_OF_DAY])
        minute = twoDigits(cal[Calendar.MINUTE])
        second = twoDigits(cal[Calendar.SECOND])
        week = WidgetImageUtils.getWeekdayName()
        dayOfWeek = cal[Calendar.DAY_OF_WEEK]
        // The current month's real length, for example 29 for February in a leap year.
        daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun getBatteryLevel(context: Context): Int {
        // Without a BatteryManager the level is 0.
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager ?: return 0
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    /** Share of the memory in use, 0..100. */
    fun getMemoryPercent(): Int {
        val context = Utils.getApp()
        val total = MemoryUtils.getTotalMemory(context)
        if (total <= 0) return 0
        // Multiplies before dividing so integer division keeps the share. For example, a total of
        // 8000 with 2000 free gives 6000 * 100 / 8000 = 75.
        return ((total - MemoryUtils.getAvailableMemory(context)) * 100 / total).toInt()
    }

    fun twoDigits(value: Int): String = if (value < 10) "0$value" else value.toString()
}
