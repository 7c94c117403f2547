/*
 * Fills a view with today's month and day, the weekday name and the helper's current value, plus a
 * bar showing that value as a percentage of the helper's total; each view is optional and skipped
 * when absent.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import com.sunny.qtbz.R
import java.util.Calendar

/**
 * 超大拟物的视图绑定：日期、星期与本月剩余天数
 * （小组件 SuperQuasiObjectWidgetProvider 与详情 QuasiObjectDetailView 共用）
 */
class QuasiObjectWidgetBinder {
    private val helper = WidgetHelper()

    fun bind(view: View) {
        // Calendar.MONTH counts from 0, so March gives 2 and shows 3.
        view.findViewById<TextView>(R.id.tvDate)?.text =
            "${TimeUtils.getValueByCalendarField(Calendar.MONTH) + 1}" + StringDecoder.decode("") +
                TimeUtils.getValueByCalendarField(Calendar.DAY_OF_MONTH)
        view.findViewById<TextView>(R.id.tvWeek)?.text = WidgetImageUtils.getWeekdayName()
        view.findViewById<TextView>(R.id.tvMonthLast)?.text = helper.getCurrentValue().toString()
        view.findViewById<SimpleHorizontalProgressBar>(R.id.pbMonthLast)?.progress =
            helper.getCurrentValue() * 100 / helper.getTotalValue()
    }
}
