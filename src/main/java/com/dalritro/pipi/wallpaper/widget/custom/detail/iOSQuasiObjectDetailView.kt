/*
 * Builds a detail view by stacking two layouts into the base view and passing the result to a new
 * StepViewBinder.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.StepViewBinder

class iOSQuasiObjectDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun inflateContent() {
        val widgetBinder3 = StepViewBinder()
        addLayout(R.layout.view_super_widget_ios_quaiobject_46_1)
        addLayout(R.layout.layout_super_widget_ios_quaiobject_46_1)
        // bindStepView runs after both addLayout calls, so the step views it binds are already
        // present.
        widgetBinder3.bindStepView(this)
    }

}
