/*
 * Shows a full-screen guide popup with one action image and reports to TextLockCallback how it was
 * closed. Tapping the image sets closeState to 1, calls onCharge and then dismisses. Tapping the
 * background dismisses with closeState still at 0. Every dismissal passes closeState to onClose.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

class GuideSetTextLockDialog(

    var mContext: Context,
    var callback: TextLockCallback? = null

) : BaseFullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()

        contentView.setOnClickListener {
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            // This must be set before dismiss(), because onDismiss reports it to onClose.
            closeState = 1
            callback?.onCharge()
            dismiss()
        }
    }

    var closeState = 0
    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()

        // This runs on every dismissal, and after onCharge when the image was tapped.
        callback?.onClose(closeState)
    }

    override fun getImplLayoutId() = R.layout.guide_set_text_lock

    interface TextLockCallback {
        fun onClose(closeState:Int)
        fun onCharge()
    }

    //<editor-fold ordering = "执行顺序" desc = "viewCache" defaultstate = "真">
    val viewCache = mutableMapOf<Int, View>()
    override fun onDestroy() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // A missing id returns null without being stored in viewCache.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
    //</editor-fold>
}
