package unnamed

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/**
 * Shows the app's popups: DialogFactory.Builder(context), its options, then the popup
 * (asCustom), whose show() puts it on screen.
 */
class DialogFactory {

    class Builder(context: Context?) {
        private var dismissOnBackPressed = true
        private var dismissOnTouchOutside = true
        private var destroyOnDismiss = false
        private var backgroundColor: Int? = null
        private var popupAnimation: PopupAnimation? = null

        /** false: neither back nor a touch outside dismisses the popup. */
        fun setCancelable(cancelable: Boolean) = apply {
            dismissOnBackPressed = cancelable
            dismissOnTouchOutside = cancelable
        }

        fun dismissOnTouchOutside(enabled: Boolean) = apply { dismissOnTouchOutside = enabled }

        fun dismissOnBackPressed(enabled: Boolean) = apply { dismissOnBackPressed = enabled }

        fun isDestroyOnDismiss(enabled: Boolean) = apply { destroyOnDismiss = enabled }

        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }

        /** false: no dimmed shadow behind the popup. */
        fun hasShadowBg(enabled: Boolean) = apply { backgroundColor = if (enabled) null else Color.TRANSPARENT }

        fun setPopupAnimation(animation: PopupAnimation) = apply { popupAnimation = animation }

        // Options the stand-in popups have no use for: they are not dragged, open no soft input,
        // have no title, lay their content out themselves and have one look.
        fun setDraggable(enabled: Boolean) = this

        fun setAutoOpenSoftInput(enabled: Boolean) = this

        fun setShowTitle(show: Boolean) = this

        fun setFullWidth(fullWidth: Boolean) = this

        fun setGravity(gravity: Int) = this

        fun setStyle(style: Int) = this

        fun setStyle(style: DialogStyle) = this

        fun setCondition(condition: Boolean) = this

        fun isAdFullScreen(fullScreen: Boolean) = this

        fun permissionMode(permission: Boolean) = this

        /** Gives the options to the popup and returns it, ready for show(). */
        fun asCustom(popup: BasePopupView?): BasePopupView {
            popup!!.setDismissOnBackPressed(dismissOnBackPressed)
            popup.setDismissOnTouchOutside(dismissOnTouchOutside)
            popup.setDestroyOnDismiss(destroyOnDismiss)
            backgroundColor?.let { popup.setBackgroundColor(it) }
            popupAnimation?.let { popup.setPopupAnimation(it) }
            return popup
        }
    }
}
