/*
 * Widget provider that builds its WidgetBean from the widget id and a decoded code. It records a
 * tracking event whenever instances are deleted.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 一周Widget
 */
class AppWeekWidget : BaseAppWidget() {
    /**
     * The base class handles the deletion first. One event is sent per call, however many ids
     * appWidgetIds holds.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun getWidgetBean(widgetId: Int): WidgetBean {
        return WidgetBean(widgetId).apply {
            code = StringDecoder.decode("")
        }
    }
}
