/*
 * Puts a single non-cancelable progress dialog, with an optional message under the spinner, on the
 * top activity and removes it again; the dialog field is the one state both calls share.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils

/** 当前页面上的一个加载框：show 时显示（带提示文字），dismiss 时关闭 */
object LoadingDialog {
    private var dialog: Dialog? = null

    fun show(message: String = "") {
        // With no top activity there is nothing to attach to, so show returns without doing
        // anything.
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        // Closes any earlier dialog first, so the field tracks just the new one.
        dismiss()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(activity))
            if (message.isNotEmpty()) addView(TextView(activity).apply { text = message })
        }
        dialog = Dialog(activity).apply {
            setContentView(content)
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
