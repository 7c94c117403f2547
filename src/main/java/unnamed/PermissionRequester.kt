package unnamed

import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper

/** Asks for the storage permission the media picker needs, through [PermissionHelper]'s read/write flow. */
object PermissionRequester {

    fun requestPermission(activity: Activity, callback: PermissionUtils.SimpleCallback) {
        PermissionHelper.requestPermission4RW(activity, object : PermissionHelper.PermissionCallback {
            override fun onPermissionGranted() {
                callback.onGranted()
            }

            override fun onPermissionDenied() {
                callback.onDenied()
            }
        })
    }
}
