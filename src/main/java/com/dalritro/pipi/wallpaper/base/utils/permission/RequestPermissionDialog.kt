/*
 * A centered popup asking the user about a permission, with a cancel button and a settings button.
 * The constructor is private, so instances come only from Launcher.show, which wraps the dialog in
 * a DialogFactory builder and shows it. Both buttons simply dismiss; the settings button first
 * records the choice in confirmed. The outcome is reported from onDismiss, so each dismissal
 * yields exactly one of onConfirm or onCancel.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogFactory

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: PermissionCallback
) : BaseCenterPopupView(context) {
    /**
     * Set only by the settings button and read once in onDismiss; it stays false for any other way
     * of closing.
     */
    private var confirmed: Boolean = false

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this::onCancelClick)
        findViewById<TextView>(R.id.tvSet).setOnClickListener(this::onSetClick)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSetClick(view: View) {
        confirmed = true
        dismiss()
    }

    /**
     * Reporting here, not in the click handlers, means a dismissal that comes from neither button
     * also ends up as onCancel.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) callback.onConfirm() else callback.onCancel()
    }

    override fun getMaxWidth(): Int {
        // The width is the screen width less 64dp; for example, a 1080px screen at density 3 gives
        // 1080 − 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    interface PermissionCallback {
        fun onConfirm()

        fun onCancel()
    }

    companion object Launcher {
        fun show(
            context: Context,
            title: String,
            info: String,
            callback: PermissionCallback
        ) {
            DialogFactory.Builder(context)
                .asCustom(
                    RequestPermissionDialog(
                        context,
                        title,
                        info,
                        callback
                    )
                ).show()
        }
    }
}
