/*
 * Applies a wallpaper as a floating decoration, either at once or after asking for access.
 * decorate() applies it immediately when overlay drawing and the accessibility service are both
 * available. Otherwise it shows a permission popup and passes it a callback that applies the
 * wallpaper later. doDecorate sets the shared DecorateManager flags, saves the wallpaper and then
 * shows a success dialog that an outside tap cannot close.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Context
import android.os.Build

import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.assorted.AssortedSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.DecorateManager
import unnamed.DialogFactory
import unnamed.StringDecoder

class AssortedDecorate(val context: Activity) {

    companion object PermissionHelper2 {

        /**
         * Below API 23 drawing overlays needs no runtime grant, so the check short-circuits to
         * true there.
         */
        private fun isOverlayGranted(): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

        // 悬浮窗权限和无障碍服务都已开启时才可直接设置
        fun canDecorate(context: Context): Boolean =
            isOverlayGranted() && DecorateManager.isAccessibilityServiceEnabled(context)
    }

    /**
     * The flags are set before saveWallPaper so the save sees autostart on, floating on and
     * opacity 100.
     */
    private fun doDecorate(wallPaperBean: WallPaperBean) {
        DecorateManager.apply {
            autoStart = true
            floatingEnabled = true
            opacity = 100
            saveWallPaper(context, wallPaperBean)
        }
        showSuccessDialog()
    }

    private fun showSuccessDialog() {
        DialogFactory.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(
                        AssortedSettingSuccessfulDialog(context, StringDecoder.decode(""))
                )
                .show()
    }

    fun decorate(wallPaperBean: WallPaperBean?) {

        // A null bean returns silently and shows no dialog.
        if (wallPaperBean == null) return

        if (PermissionHelper2.canDecorate(context.applicationContext)) {
            doDecorate(wallPaperBean)
        } else {
            // The popup invokes its callback only from onDismiss, and only if both accesses are
            // present then. Closing it without the grants therefore applies nothing.
            DialogFactory.Builder(context)
                    .asCustom(PermissionForDecorateViewDialog(context) {
                        doDecorate(wallPaperBean)
                    })
                    .show()
        }
    }

}
