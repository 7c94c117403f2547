/*
 * Sets up a user-made charging wallpaper on top of the video-making screen and layout.
 * loadWallpaper builds a bean marked as user-made, hands it to ChargeManager, then shows a success
 * dialog. startSetWallpaper runs before the inherited flow. On Android M and up without overlay
 * permission, it asks for that permission first and runs the inherited flow only once the
 * permission is granted.
 */
package com.dalritro.pipi.wallpaper.make.chargeo

import android.os.Build
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.DialogFactory
import unnamed.StringDecoder

class MakeChargeoActivity : MakeVideoActivity() {

    override fun initView() {
        super.initView()
        // This runs after super.initView(), so this text replaces whatever the inherited setup put
        // on the button.
        findViewById<BoomTextView>(R.id.tvSetWallpaper).text = StringDecoder.decode("")
    }

    override fun getPageName() = StringDecoder.decode("")

    /**
     * The layout is shared with the parent, so tvSetWallpaper must exist in activity_make_video.
     */
    override fun getLayoutId() = R.layout.activity_make_video

    override fun loadWallpaper() {
        val chargeData = WallPaperBean()
        chargeData.userMakeWallpaper = true
        // The id from fileName() is what ties this bean to the wallpaper the user made.
        chargeData.userMakeWallpaperId = fileName()

        //设置充电锁屏数据
        ChargeManager.applyWallpaper(this, chargeData)
        // The dialog is not cancelable, so it closes only through its own controls.
        DialogFactory.Builder(this)
            .setCancelable(false)
            .asCustom(
                MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getPageName())
            )
            .show()
    }

    override fun startSetWallpaper() {
        // Overlay permission is granted at runtime only from API 23, so older devices go straight
        // to the inherited flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                DialogFactory.Builder(this@MakeChargeoActivity)
                    .asCustom(
                        RequestFloatPermissionDialog(this@MakeChargeoActivity,
                            object : RequestFloatPermissionDialog.FloatPermissionCallback {
                                override fun onConfirm() {
                                    PermissionUtils.requestDrawOverlays(object :
                                        PermissionUtils.SimpleCallback {
                                        override fun onGranted() {
                                            // The qualified super call reaches the parent's method
                                            // from inside the callbacks. An unqualified call would
                                            // re-enter this override and check the permission
                                            // again.
                                            super@MakeChargeoActivity.startSetWallpaper()
                                        }

                                        override fun onDenied() {
                                            ToastUtils.showShort(StringDecoder.decode(""))
                                        }

                                    })
                                }
                            })
                    ).show()
                // Returning here means the inherited flow continues only from onGranted.
                return
            } else {
                super.startSetWallpaper()
            }
        } else {
            super.startSetWallpaper()
        }
    }

}
