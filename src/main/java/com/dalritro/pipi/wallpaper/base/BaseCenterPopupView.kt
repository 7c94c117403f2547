package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView

/**
 * Base of the app's centred dialogs. onCreate sets the content up through the hooks below, onShow
 * reports the show; a subclass overrides the hooks it needs.
 */
open class BaseCenterPopupView(context: Context) : CenterPopupView(context) {

    val contentView: View
        get() = popupContentView

    override fun onCreate() {
        super.onCreate()
        initView()
        initListeners()
    }

    override fun onShow() {
        super.onShow()
        reportShow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetach()
    }

    open fun initView() {}

    open fun initListeners() {}

    open fun reportShow() {}

    open fun onAttach() {}

    open fun onDetach() {}

    /** The user confirmed or closed: the dialog goes away. */
    open fun onConfirm() = dismiss()

    fun dismissPopup() = dismiss()

    open fun findCachedView(id: Int): View? = findViewById(id)
}
