/*
 * Marquee super widget. MarqueeWidgetBinder binds the content on each draw, and then
 * SuperImageWidget renders a still bitmap.
 */
package unnamed

import android.view.View
import com.sunny.qtbz.R

/**
 * 超大跑马灯（同详情页的 MarqueeDetailView）
 */
class SuperMarqueeWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_marquee_46_1,
    R.layout.layout_super_widget_marquee_46_1
) {
    override fun bindContent(view: View) {
        MarqueeWidgetBinder().bind(view)
    }
}
