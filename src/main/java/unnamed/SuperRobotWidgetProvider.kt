/*
 * Robot super widget. Its only bound data is the year's remaining days, written as text into
 * tvLeftDay before SuperImageWidget renders the layout to the widget's bitmap.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.sunny.qtbz.R

/**
 * 超大机器人（同详情页的 RobotWidgetDetailView）
 */
class SuperRobotWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_robot_46_1,
    R.layout.layout_super_widget_robot_46_1
) {
    override fun bindContent(view: View) {
        view.findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getRemainingDaysInYear().toString()
    }
}
