/*
 * Quasi-object super widget. A fresh QuasiObjectWidgetBinder binds the layout on every draw,
 * before SuperImageWidget renders it.
 */
package unnamed

import android.view.View
import com.sunny.qtbz.R

/**
 * 超大拟物（同详情页的 QuasiObjectDetailView）
 */
class SuperQuasiObjectWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_quaiobject_46_1,
    R.layout.layout_super_widget_quaiobject_46_1
) {
    override fun bindContent(view: View) {
        QuasiObjectWidgetBinder().bind(view)
    }
}
