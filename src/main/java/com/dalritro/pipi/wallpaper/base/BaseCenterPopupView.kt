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

    val rootContentView: View
        get() = popupContentView

    override fun onCreate() {
        super.onCreate()
        initViews()
        initView()
        bindContent()
        initListeners()
        setupListeners()
    }

    override fun onShow() {
        super.onShow()
        reportShow()
        reportShown()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetach()
    }

    open fun initViews() {}

    open fun initView() {}

    open fun bindContent() {}

    open fun initListeners() {}

    open fun setupListeners() {}

    open fun reportShow() {}

    open fun reportShown() {}

    open fun onAttach() {}

    open fun onDetach() {}

    /** The user confirmed or closed: the dialog goes away. */
    open fun onConfirm() = dismiss()

    fun dismissPopup() = dismiss()

    open fun findView(id: Int): View? = findViewById(id)

    open fun findViewCached(id: Int): View? = findViewById(id)

    open fun findCachedViewById(resId: Int): View? = findViewById(resId)
}
