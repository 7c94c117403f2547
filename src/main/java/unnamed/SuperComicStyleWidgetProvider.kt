/*
 * Comic-style super widget. On every draw a new StatusViewBinder fills the status views, and then
 * SuperImageWidget renders the layout.
 */
package unnamed

import android.view.View
import com.sunny.qtbz.R

/**
 * 超大漫画风格：步数与电量（同详情页的 ComicStyleDetailView）
 */
class SuperComicStyleWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_comic_style_46_1,
    R.layout.layout_super_widget_comic_style_46_1
) {
    override fun bindContent(view: View) {
        StatusViewBinder().updateStatusViews(view)
    }
}
