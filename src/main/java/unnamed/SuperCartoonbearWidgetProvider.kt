/*
 * Cartoon-bear super widget. SuperImageWidget renders it, and bindContent writes the number of
 * days left in the year into tvLeftDay, as a plain integer string, before the layout becomes the
 * widget's bitmap.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.sunny.qtbz.R

/**
 * 超大卡通小熊（同详情页的 KatongxiongDetailView）
 */
class SuperCartoonbearWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_cartoonbear_46_1,
    R.layout.layout_super_widget_cartoonbear_46_1
) {
    override fun bindContent(view: View) {
        view.findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getRemainingDaysInYear().toString()
    }
}
