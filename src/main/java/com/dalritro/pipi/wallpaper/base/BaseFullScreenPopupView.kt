package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.FullScreenPopupView

/**
 * Base of the app's full-screen dialogs (guides, gifts, ad container). onViewCreated runs once the
 * content is set up; a subclass overrides the hooks it needs.
 */
open class BaseFullScreenPopupView(context: Context) : FullScreenPopupView(context) {

    val contentView: View
        get() = popupContentView

    override fun onCreate() {
        super.onCreate()
        if (!isDismissOnTouchOutside()) setDismissOnTouchOutside(false)
        onViewCreated()
    }

    open fun isDismissOnTouchOutside(): Boolean = true

    open fun onViewCreated() {}

    /** The user confirmed or closed: the dialog goes away. */
    open fun onConfirm() = dismiss()

    val isShowing: Boolean
        get() = isAttachedToWindow

    fun dismissPopup() = dismiss()

    open fun findCachedView(id: Int): View? = findViewById(id)
}
