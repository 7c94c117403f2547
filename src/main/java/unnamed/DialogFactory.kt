package unnamed

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/**
 * Shows the app's popups: DialogFactory.Builder(context), its options, then the popup
 * (asCustom / setDialog / setContent …, all the same), whose show() puts it on screen.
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

        fun cancelable(cancelable: Boolean) = setCancelable(cancelable)

        fun dismissOnTouchOutside(enabled: Boolean) = apply { dismissOnTouchOutside = enabled }

        fun setDismissOnTouchOutside(enabled: Boolean) = dismissOnTouchOutside(enabled)

        fun setCanceledOnTouchOutside(enabled: Boolean) = dismissOnTouchOutside(enabled)

        fun setTouchOutsideEnabled(enabled: Boolean) = dismissOnTouchOutside(enabled)

        fun dismissOnBackPressed(enabled: Boolean) = apply { dismissOnBackPressed = enabled }

        fun setDismissOnBackPressed(enabled: Boolean) = dismissOnBackPressed(enabled)

        fun setDismissOnBack(enabled: Boolean) = dismissOnBackPressed(enabled)

        fun setBackPressEnabled(enabled: Boolean) = dismissOnBackPressed(enabled)

        fun isDestroyOnDismiss(enabled: Boolean) = apply { destroyOnDismiss = enabled }

        fun setDestroyOnDismiss(enabled: Boolean) = isDestroyOnDismiss(enabled)

        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }

        /** false: no dimmed shadow behind the popup. */
        fun hasShadowBg(enabled: Boolean) = apply { backgroundColor = if (enabled) null else Color.TRANSPARENT }

        fun setShadowBackground(enabled: Boolean) = hasShadowBg(enabled)

        fun setPopupAnimation(animation: PopupAnimation) = apply { popupAnimation = animation }

        fun setAnimation(animation: PopupAnimation) = setPopupAnimation(animation)

        // Options the stand-in popups have no use for: they are not dragged, open no soft input,
        // have no title, lay their content out themselves and have one look.
        fun setDraggable(enabled: Boolean) = this

        fun enableDrag(enabled: Boolean) = this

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

        fun setDialog(popup: BasePopupView) = asCustom(popup)

        fun setContent(popup: BasePopupView) = asCustom(popup)

        fun withDialog(popup: BasePopupView) = asCustom(popup)

        fun setContentDialog(popup: BasePopupView) = asCustom(popup)

        fun setCustomDialog(popup: BasePopupView) = asCustom(popup)

        fun createPopup(popup: BasePopupView) = asCustom(popup)

        fun create(popup: BasePopupView) = asCustom(popup)

        fun setPopupView(popup: BasePopupView) = asCustom(popup)

        fun setPopup(popup: BasePopupView) = asCustom(popup)

        fun dialog(popup: BasePopupView) = asCustom(popup)

        fun asDialog(popup: BasePopupView) = asCustom(popup)

        fun attachPopup(popup: BasePopupView) = asCustom(popup)

        fun setView(popup: BasePopupView) = asCustom(popup)
    }
}
