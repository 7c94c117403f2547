/*
 * iOS quasi-object super widget. StepViewBinder fills its step views on each draw, and then
 * SuperImageWidget renders them to the widget image.
 */
package unnamed

import android.view.View
import com.sunny.qtbz.R

/**
 * 超大iOS拟物：步数，本月剩余天数与日期（同详情页的 iOSQuasiObjectDetailView）
 */
class SuperIosQuasiObjectWidgetProvider(widgetId: Int, widgetData: ExecEntity) : SuperImageWidget(
    widgetId,
    widgetData,
    R.layout.view_super_widget_ios_quaiobject_46_1,
    R.layout.layout_super_widget_ios_quaiobject_46_1
) {
    override fun bindContent(view: View) {
        StepViewBinder().bindStepView(view)
    }
}
