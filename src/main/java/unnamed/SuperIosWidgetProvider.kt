/*
 * iOS super widget. A new IosWidgetBinder binds the content layout on each draw, before
 * SuperImageWidget renders it.
 */
package unnamed

import android.view.View
import com.sunny.qtbz.R

/**
 * 超大iOS（同详情页的 iOSDetailView）
 */
class SuperIosWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_ios_46_1,
    R.layout.layout_super_widget_ios_46_1
) {
    override fun bindContent(view: View) {
        IosWidgetBinder().bind(view)
    }
}
