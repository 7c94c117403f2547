/*
 * Widget provider whose only change to the base widget is the bean it returns: one for the given
 * widget id, with its code set from a decoded string.
 */
package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.StringDecoder

/**
 * 热榜 Widget
 */
class AppHotListWidget : BaseAppWidget() {

    override fun getWidgetBean(widgetId: Int): WidgetBean {
        return WidgetBean(widgetId).apply {
            code = StringDecoder.decode("")
        }
    }
}
