/*
 * Abstract base for widget screens. It copies widget type, title and group from the launching
 * intent into public fields, both when extras are first read and on each onNewIntent. It also
 * decides whether the add-widget button shows a badge icon. Subclasses can supply a fallback
 * widgetType through getDefaultWidgetType, while title and group fall back to empty strings.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AppUserManager
import unnamed.StringDecoder

/**
 * 小组件基类
 */
abstract class BaseWidgetActivity : BaseActivity() {

    /**
     * Intent extra keys; this class reads only EXTRA_WIDGET_TYPE, EXTRA_TITLE and
     * EXTRA_WIDGET_GROUP.
     */
    companion object {
        /** 小组件标题名称 */
        @JvmField val EXTRA_TITLE = StringDecoder.decode("")
        /** 当前小组件 widgetType */
        @JvmField val EXTRA_WIDGET_TYPE = StringDecoder.decode("")
        /** 当前小组件分组 */
        @JvmField val EXTRA_WIDGET_GROUP = StringDecoder.decode("")
        @JvmField val EXTRA_POSITION = StringDecoder.decode("")
        @JvmField val EXTRA_SIZE = StringDecoder.decode("")
        @JvmField val EXTRA_FROM = StringDecoder.decode("")
        @JvmField val EXTRA_CATEGORY = StringDecoder.decode("")
        @JvmField val EXTRA_SOURCE = StringDecoder.decode("")
        @JvmField val EXTRA_PAGE = StringDecoder.decode("")
    }

    /** 当前小组件标题 */
    var widgetTitle: String = ""
    /** 当前小组件 widgetType */
    var widgetType: String = ""
    /** 当前小组件分组 */
    var widgetGroup: String = ""

    /**
     * 获取默认 widgetType
     */
    open fun getDefaultWidgetType(): String {
        // Without an override, a missing type extra leaves widgetType empty.
        return ""
    }

    /**
     * 从 Intent 中解析小组件信息
     */
    fun parseIntentExtras(intent: Intent) {
        // Only widgetType has an overridable fallback.
        widgetType = intent.getStringExtra(EXTRA_WIDGET_TYPE) ?: getDefaultWidgetType()
        widgetTitle = intent.getStringExtra(EXTRA_TITLE) ?: ""
        widgetGroup = intent.getStringExtra(EXTRA_WIDGET_GROUP) ?: ""
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        parseIntentExtras(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent keeps the previously parsed values.
        intent ?: return
        parseIntentExtras(intent)
    }

    /**
     * 设置会员图标显示
     */
    fun updateVipIcon(bean: WidgetInfoBean, btnAddWidget: AddWidgetButton) {
        // A user with any VIP always gets the icon hidden, whatever the bean says.
        if (AppUserManager.hasAnyVip()) {
            btnAddWidget.setIconVisible(View.GONE)
            return
        }
        // The branch order decides the icon. For a non-VIP user with the manager active and
        // vipStatus 0, the play icon shows. With vipStatus 1 and ads not allowed, the VIP icon
        // shows. With vipStatus 1 and ads allowed, or vipStatus 0 with the manager inactive, the
        // icon is hidden.
        if (NewAppWidgetManager.isActive() && bean.vipStatus == 0) {
            btnAddWidget.setIconVisible(View.VISIBLE)
            btnAddWidget.setIcon(R.mipmap.icon_play_widget_detail)
        } else if (bean.vipStatus == 1 && !AppUserManager.isAdAllowed()) {
            btnAddWidget.setIconVisible(View.VISIBLE)
            btnAddWidget.setIcon(R.mipmap.icon_vip_widget_detail)
        } else {
            btnAddWidget.setIconVisible(View.GONE)
        }
    }
}
