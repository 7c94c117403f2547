package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView

/**
 * Base of the app's bottom sheets. onCreate sets the content up through the hooks below, onShow and
 * onDismiss report; a subclass overrides the hooks it needs.
 */
open class BaseBottomPopupView(context: Context) : BottomPopupView(context) {

    val isShowing: Boolean
        get() = isAttachedToWindow

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onShow() {
        super.onShow()
        reportShow()
        onPopupShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        onPopupDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearViews()
    }

    open fun initView() {}

    open fun reportShow() {}

    open fun onPopupShow() {}

    open fun onPopupDismiss() {}

    open fun clearViews() {}

    fun dismissPopup() = dismiss()

    open fun findCachedView(id: Int): View? = findViewById(id)
}
