/*
 * Builds a detail view by stacking two layouts into the base view and handing the filled view to a
 * fresh IosWidgetBinder.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.IosWidgetBinder

class iOSDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun inflateContent() {
        val widgetBinder2 = IosWidgetBinder()
        addLayout(R.layout.view_super_widget_ios_46_1)
        addLayout(R.layout.layout_super_widget_ios_46_1)
        // Binding runs last, so the binder sees the views from both added layouts.
        widgetBinder2.bind(this)
    }

}
