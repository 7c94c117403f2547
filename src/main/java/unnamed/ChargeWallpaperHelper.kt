/*
 * Applies a wallpaper as the charging animation and then shows a success dialog that a touch
 * outside cannot dismiss. Before Android M, or when drawing over other apps is already allowed, it
 * applies the wallpaper at once. Otherwise it first shows a dialog asking for that permission, and
 * once the system request returns it applies the wallpaper whether or not the permission was
 * granted.
 */
package unnamed

import android.app.Activity
import android.os.Build
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.assorted.AssortedSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 组合壁纸里的"充电动画"：把刚设置的动态壁纸用作充电动画（充电浮层需要悬浮窗权限，先去申请）。
 */
class ChargeWallpaperHelper(val activity: Activity) {

    private fun apply(bean: WallPaperBean) {
        ChargeManager.applyWallpaper(activity, bean)
        DialogFactory.Builder(activity)
            .dismissOnTouchOutside(false)
            .asCustom(AssortedSettingSuccessfulDialog(activity, StringDecoder.decode("")))
            .show()
    }

    fun show(wallpaper: WallPaperBean?) {
        // A null wallpaper does nothing, and no dialog appears.
        if (wallpaper == null) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()) {
            apply(wallpaper)
            return
        }
        DialogFactory.Builder(activity)
            .asCustom(RequestFloatPermissionDialog(activity, object : RequestFloatPermissionDialog.FloatPermissionCallback {
                override fun onConfirm() {
                    // Runs right before the system permission request starts.
                    FullScreenAdController.enableSkipAd()
                    PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            apply(wallpaper)
                        }

                        // A refusal still applies the wallpaper, so the result is the same as a
                        // grant.
                        override fun onDenied() {
                            apply(wallpaper)
                        }
                    })
                }
            }))
            .show()
    }
}
