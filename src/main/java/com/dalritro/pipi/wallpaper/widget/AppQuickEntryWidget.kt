/*
 * Handles taps on the quick-entry widget. The tap's event code picks an EventType. Every type
 * except the change action opens the app on that type's page. The change action instead refreshes
 * just the tapped widget, built by getWidgetBean from that widget's id.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

/**
 * 快捷入口 Widget：专题、记录、搜索、收藏、换一换和每日推荐图
 */
class AppQuickEntryWidget : BaseAppWidget() {

    enum class EventType(private val code: Int, val pageTag: PageTag) {
        CLICK_SUBJECT(1, PageTag.SUBJECT),
        CLICK_RECORDING(2, PageTag.MINE),
        CLICK_SEARCH(3, PageTag.SEARCH),
        CLICK_COLLECTION(4, PageTag.MINE),
        CLICK_CHANGE(5, PageTag.UNKNOWN),
        CLICK_IMG_LAYOUT(6, PageTag.DAY_RECOMMEND);

        fun getCode(): Int = code
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null || intent == null) return
        val code = intent.getIntExtra(StringDecoder.decode(""), -1)
        // A missing code reads as -1, which matches no type, so such broadcasts get only the base
        // class's handling.
        val eventType = EventType.values().firstOrNull { it.getCode() == code } ?: return
        if (eventType == EventType.CLICK_CHANGE) {
            val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), AppWidgetManager.INVALID_APPWIDGET_ID)
            MyAppWidgetHelper.updateWidget(context, getWidgetBean(appWidgetId))
            return
        }
        // Passes a boolean flag and the page tag's id; the recording and collection taps both
        // carry MINE.
        context.startActivity(MyAppWidgetHelper.createIntent(context).apply {
            putExtra(StringDecoder.decode(""), true)
            putExtra(StringDecoder.decode(""), eventType.pageTag.id)
        })
    }

    override fun getWidgetBean(widgetId: Int): WidgetBean {
        return WidgetBean(widgetId).apply {
            code = StringDecoder.decode("")
        }
    }
}
