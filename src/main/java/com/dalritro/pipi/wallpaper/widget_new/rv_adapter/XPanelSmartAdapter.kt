/*
 * Draws this widget off-screen and pushes the result to the home screen. refresh inflates a normal
 * layout and fills its background and smart view from the stored config, using defaults where
 * needed. It then renders the view to a bitmap and sends it in RemoteViews for this widgetId.
 * onRefresh saves the context and calls refresh, and the EventBus handler calls refresh again on
 * matching device statuses. The saved context is the only shared state, so refresh does nothing
 * until onRefresh has run once.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils
import unnamed.WidgetIds

class XPanelSmartAdapter(widgetId: Int, entity: ExecEntity) : BaseWidget(widgetId, entity) {

    /**
     * Stays null until onRefresh runs, so status events that arrive before then are dropped by
     * refresh's early return.
     */
    private var savedContext: Context? = null // 保存上下文

    private fun refresh() {
        val context = savedContext ?: return


        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_smart_42_1, null)


        // A null parse result falls back to a default config. A separate default instance is still
        // built because the background and text color fall back to its values even when a stored
        // config exists.
        val config = this.widgetData.parseConfig(XPanelSmartConfig::class.java)
            ?: XPanelSmartConfig.createDefault()
        val defaultConfig = XPanelSmartConfig.createDefault()

        val bgView = view.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        BackgroundLoader.load(
            context,
            bgView,
            config.backgroundColor
        ) { bgView.setImageResource(defaultConfig.backgroundColor.resId) }

        ViewAlphaAnimator.applyAlpha(bgView, config.alpha)

        //全局监控对象
        val monitorState = NewAppWidgetManager.getMonitorState()

        val smartView = view.findViewById<XPanelSmartView>(R.id.smartView)
        smartView.setAvatar(config.avatar.customAvatarBean)

        smartView.setBattery(monitorState.sdCardIndex)
        smartView.setText(config.text.text)

        // A disabled text color means the stored color is ignored and the default one is used.
        if (config.textColor.disable) {
            smartView.setTextColor(defaultConfig.textColor.color)
        } else {
            smartView.setTextColor(config.textColor.color)
        }

        val rv = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_42)
        // The inflated view is never attached anywhere. RemoteViews can only show supported view
        // types, so the view is drawn into a bitmap and shown by the bg image.
        rv.setImageViewBitmap(
            com.sunny.qtbz.R.id.bg, WidgetImageUtils.renderViewForWidget(view, this.widgetData)
        )
        rv.setOnClickPendingIntent(
            com.sunny.qtbz.R.id.rootView, createPendingIntent(context, widgetId)
        ) // 设置根布局的点击事件


        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, rv)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(deviceStatusEvent: DeviceStatusEvent) {
        // Each matching status in the list calls refresh, so one event carrying several matching
        // statuses rebuilds the widget that many times.
        for (type in deviceStatusEvent.statuses) {
            when (type) {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("") -> refresh()
            }
        }
    }


    override fun onRefresh(
        context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity
    ) {
        this.savedContext = context // 保存上下文
        refresh() // 更新小部件
    }
}
