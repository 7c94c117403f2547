/*
 * Shows a full-screen popup without animation that displays a hint message. The companion tracks
 * at most one shown dialog, and show closes the tracked one before it opens a new one.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import java.lang.ref.WeakReference
import unnamed.DialogFactory

class PermissionHintDialog(var mContext: Context, var info: String) : BaseFullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    override fun getImplLayoutId(): Int = R.layout.layout_permission_warning_dialog

    companion object Launcher {
        /**
         * The weak reference means the launcher does not keep the dialog alive by itself; once it
         * has been collected, dismiss does nothing.
         */
        private var instance: WeakReference<PermissionHintDialog>? = null
        fun show(context: Context, info: String) {
            dismiss()

            val dialog = PermissionHintDialog(context, info)
            DialogFactory.Builder(context)
                .setStyle(0)
                .setPopupAnimation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()

            instance = WeakReference(dialog)
        }

        fun dismiss() {
            instance?.get()?.dismiss()
            // Clearing the reference makes repeated dismiss calls harmless.
            instance = null
        }
    }
}
