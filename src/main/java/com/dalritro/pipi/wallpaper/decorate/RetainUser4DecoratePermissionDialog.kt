/*
 * Retention popup with three tappable views, each mapped to one EventType; any tap dismisses the
 * popup and then passes its event to the callback given at construction.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ValueCallback

/**
 * 挽留弹窗：权限未开全就返回时弹出，可看教程、坚持返回或关闭后继续开启
 */
class RetainUser4DecoratePermissionDialog(
    context: Context,
    private val callback: ValueCallback<EventType>
) : BaseCenterPopupView(context) {

    enum class EventType { COURSE, BACK, CLOSE }

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_user_4_decorate_permission

    override fun initListeners() {
        findViewById<View>(R.id.tvCourse).setOnClickListener { onEvent(EventType.COURSE) }
        findViewById<View>(R.id.tvBack).setOnClickListener { onEvent(EventType.BACK) }
        findViewById<View>(R.id.imgClose).setOnClickListener { onEvent(EventType.CLOSE) }
    }

    /**
     * Every button goes through here, so each path closes the popup before reporting; the three
     * differ only in the value passed.
     */
    private fun onEvent(eventType: EventType) {
        dismiss()
        callback.call(eventType)
    }
}
