package unnamed

import java.util.Calendar

/** Day counts the super widgets' progress shows: the days left in this month, of the month's days */
class WidgetHelper {
    fun getCurrentValue(): Int {
        val cal = Calendar.getInstance()
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH) - cal[Calendar.DAY_OF_MONTH]
    }

    fun getTotalValue(): Int = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
}
