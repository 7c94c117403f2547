/*
 * Runs the page where the user grants the charging screen three permissions: overlay drawing (row
 * 0), lock-screen display (row 1) and pop-up (row 2). The overlay row asks through PermissionUtils
 * and learns the result from a callback. The other two rows only open the app details settings and
 * record pendingPermissionType; when the page comes back, onStart shows a CheckPermissionDialog so
 * the user can report the outcome. Each confirmed grant goes through updatePermissionUi, which
 * swaps the row's button for an OK image and saves the flag in ChargeManager settings. onResume
 * rebuilds the rows from saved state, and onDestroy notifies and then clears ChargeManager's
 * listener.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Build
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.CheckPermissionDialog
import kotlinx.android.synthetic.main.activity_permission_for_charge.*
import unnamed.DialogFactory
import unnamed.FullScreenAdController
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 涉及 充电页面 开通权限
 */
class PermissionForChargeActivity : BaseActivity() {
    /**
     * 待处理的权限
     */
    var pendingPermissionType = -1

    override fun getLayoutId(): Int = R.layout.activity_permission_for_charge

    override fun onStart() {
        super.onStart()
        // -1 means no settings visit is pending, so the dialog appears only after returning from a
        // screen opened by tvOpenLockShow or tvOpenPop.
        if (pendingPermissionType == -1) return
        DialogFactory.Builder(this).asCustom(CheckPermissionDialog(this, pendingPermissionType).withCallBack(object : CheckPermissionDialog.Callback {

            override fun onResult(permissionType: Int, result: Int) {
                // Only result 1 counts as a grant; any other result leaves the row and the saved
                // flags as they were.
                if (result == 1) {
                    when (permissionType) {
                        //锁屏显示
                        1 -> {
                            SensorsTracker.track2(
                                StringDecoder.decode(""),
                                SensorsTracker.buildEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                            )
                        }
                        //弹屏
                        2 -> {
                            SensorsTracker.track2(
                                StringDecoder.decode(""),
                                SensorsTracker.buildEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                            )
                        }
                        else -> {
                        }
                    }
                    // For type 1 or 2 this also saves the matching flag, and onResume reads that
                    // flag later.
                    updatePermissionUi(permissionType)
                }
            }

        })).show()

        // Reset right after show() so a later onStart, such as after backgrounding, does not open
        // the dialog again.
        pendingPermissionType = -1
    }

    override fun onResume() {
        super.onResume()
        val manager = ChargeManager
        val settings = manager.loadSettings()

        //悬浮窗
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()) {
            updatePermissionUi(0)
        }

        //锁屏显示
        if (settings.isLockShowGranted) {
            // The saved flags are the only record of these two grants, so their rows stay done
            // after a restart.
            updatePermissionUi(1)
        }

        //弹屏
        if (settings.isPopGranted) {
            updatePermissionUi(2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //弹屏
            val mode = ChargeManager
            val settings = mode.loadSettings()
            // The listener fires only when all three permissions are held, and never below M; it
            // is cleared on every destroy, either way.
            if (PermissionUtils.isGrantedDrawOverlays() && settings.isPopGranted && settings.isLockShowGranted) {
                mode.getListener()?.onChanged()
            }
        }

        ChargeManager.setListener(null)
    }

    override fun initListener() {
        super.initListener()

        //返回
        imgBack.setOnClickListener { finish() }

        //悬浮窗
        tvOpenFloatPermission.setOnClickListener {
            // Clears any pending settings visit so the overlay flow never triggers the dialog in
            // onStart; below M the click does nothing else.
            pendingPermissionType = -1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FullScreenAdController.enableSkipAd()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                        updatePermissionUi(0)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
            }
        }

        //锁屏显示
        tvOpenLockShow.setOnClickListener {
            //打开设置权限
            pendingPermissionType = 1
            FullScreenAdController.enableSkipAd()
            // The settings screen returns no result, so the grant is confirmed later by the dialog
            // in onStart.
            PermissionUtils.launchAppDetailsSettings()
        }

        //弹屏
        tvOpenPop.setOnClickListener {
            pendingPermissionType = 2
            FullScreenAdController.enableSkipAd()
            PermissionUtils.launchAppDetailsSettings()
        }
    }

    override fun initData() {
        super.initData()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    /**
     * Accepts 0, 1 or 2. Type 0 only changes views, and any other value changes nothing, but each
     * call still loads and saves the settings.
     */
    fun updatePermissionUi(permissionType: Int) {
        val manager = ChargeManager
        val settings = manager.loadSettings()
        when (permissionType) {
            0 -> {//悬浮窗
                tvOpenFloatPermission.visibility = View.GONE;
                imgOpenFloatOk.visibility = View.VISIBLE;
            }
            1 -> {//锁屏显示
                tvOpenLockShow.visibility = View.GONE;
                imgOpenLockOk.visibility = View.VISIBLE;
                settings.isLockShowGranted = true;
            }
            2 -> {//弹屏
                tvOpenPop.visibility = View.GONE;
                imgOpenPopOk.visibility = View.VISIBLE;
                settings.isPopGranted = true;
            }
        }
        manager.saveSettings(settings)
    }

}
