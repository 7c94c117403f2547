/*
 * Astronaut super widget. bindContent puts MyAppWidgetHelper's count of days left in the year into
 * tvLeftDay, and SuperImageWidget then draws the layout as the widget image.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.sunny.qtbz.R

/**
 * 超大太空人（同详情页的 TaikongrenDetailView）
 */
class SuperTaikongrenWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_taikongren_46_1,
    R.layout.layout_super_widget_taikongren_46_1
) {
    override fun bindContent(view: View) {
        view.findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getRemainingDaysInYear().toString()
    }
}
