/*
 * Sets the marquee text to today's month (plus one, as Calendar months start at zero), day and
 * weekday name, and selects the TextView, since a marquee only scrolls while selected.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.sunny.qtbz.R
import java.util.Calendar

/**
 * 超大跑马灯的视图绑定：跑马灯文字为日期与星期
 * （小组件 SuperMarqueeWidgetProvider 与详情 MarqueeDetailView 共用）
 */
class MarqueeWidgetBinder {
    fun bind(view: View) {
        view.findViewById<TextView>(R.id.tvMarquee)?.apply {
            text = "${TimeUtils.getValueByCalendarField(Calendar.MONTH) + 1}" + StringDecoder.decode("") +
                TimeUtils.getValueByCalendarField(Calendar.DAY_OF_MONTH) + " " + WidgetImageUtils.getWeekdayName()
            isSelected = true
        }
    }
}
