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

    fun isPopupShowing(): Boolean = isAttachedToWindow

    fun hide() = dismiss()

    fun dismissPopup() = dismiss()

    open fun findView(id: Int): View? = findViewById(id)

    open fun findViewById3(id: Int): View? = findViewById(id)

    open fun findCachedViewById(id: Int): View? = findViewById(id)
}
