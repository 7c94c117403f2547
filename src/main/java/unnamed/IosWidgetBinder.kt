/*
 * Fills the date, weekday and today's count into the view. Any of the three TextViews the view
 * lacks is skipped by the null-safe calls.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.sunny.qtbz.R
import java.util.Calendar

/**
 * 超大iOS的视图绑定：日期、星期与今日步数
 * （小组件 SuperIosWidgetProvider 与详情 iOSDetailView 共用）
 */
class IosWidgetBinder {
    fun bind(view: View) {
        // Calendar.MONTH starts at 0, so March comes back as 2 and is shown as 3.
        view.findViewById<TextView>(R.id.tvDate)?.text =
            "${TimeUtils.getValueByCalendarField(Calendar.MONTH) + 1}" + StringDecoder.decode("") +
                TimeUtils.getValueByCalendarField(Calendar.DAY_OF_MONTH)
        view.findViewById<TextView>(R.id.tvWeek)?.text = WidgetImageUtils.getWeekdayName()
        view.findViewById<TextView>(R.id.tvTodayStep)?.text = PhotoCountStore.getTodayCount().toString()
    }
}
