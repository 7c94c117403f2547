/*
 * Kulomi super widget. On each draw StatusViewBinder fills the status views, and SuperImageWidget
 * renders the result.
 */
package unnamed

import android.view.View
import com.sunny.qtbz.R

/**
 * 超大库洛米：步数与电量（同详情页的 KulomiDetailView）
 */
class SuperKulomiWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_kulomi_46_1,
    R.layout.layout_super_widget_kulomi_46_1
) {
    override fun bindContent(view: View) {
        StatusViewBinder().updateStatusViews(view)
    }
}
