/*
 * Fills an already inflated view with today's count, the days left in the month with a progress
 * bar, and the current date, all read at call time.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import java.util.Calendar

class StepViewBinder {
    fun bindStepView(view: View) {
        view.findViewById<TextView>(R.id.tvTodayStep).text =
            PhotoCountStore.getTodayCount().toString()

        view.findViewById<TextView>(R.id.tvMonthLast).text =
            StringDecoder.decode("") + WidgetImageUtils.getRemainingDaysInMonth() + ""
        // toInt() drops any fraction, so 66.7 becomes 66.
        view.findViewById<SimpleHorizontalProgressBar>(R.id.pbMonthLast).progress =
            WidgetImageUtils.getMonthProgressPercent().toInt()

        // Calendar.MONTH is zero-based, so adding 1 gives 1–12. In March the field is 2 and
        // getMonthName receives 3.
        view.findViewById<TextView>(R.id.tvDate).text = WidgetImageUtils.getMonthName(
            TimeUtils.getValueByCalendarField(Calendar.MONTH) + 1
        ) + StringDecoder.decode("") + TimeUtils.getValueByCalendarField(Calendar.DAY_OF_MONTH) + ""
    }
}
