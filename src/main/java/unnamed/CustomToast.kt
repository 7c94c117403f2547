/*
 * Shows a short toast, centred on screen, whose whole view is the given layout, inflated anew on
 * each show call.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast

/** 用自定义布局显示的 Toast（居中） */
class CustomToast(private val context: Context, private val layoutId: Int) {
    fun show() {
        val toast = Toast(context)
        toast.view = LayoutInflater.from(context).inflate(layoutId, null)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
