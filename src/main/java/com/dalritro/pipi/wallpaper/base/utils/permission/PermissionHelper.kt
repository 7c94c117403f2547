/*
 * Runs the runtime-permission flow for two entry points. Each one reports success at once if the
 * permissions are already held. Once a persisted denial counter reaches the threshold, it skips
 * the system prompt and shows a dialog that leads to the app's settings page. Otherwise it may
 * show a pre-request dialog, then keeps a hint dialog up while the system prompt is shown, and
 * finally dismisses the hint and reports to the caller's PermissionCallback. Denial counters live
 * in SPUtils preferences, so they persist across launches, and the hint dialog is shared state
 * held through a single weak reference.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene

import java.lang.ref.WeakReference

import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.StringDecoder

/**
 * 权限申请帮助类，用于处理权限申请的整个流程
 * 包括请求权限和权限被拒绝后引导用户到设置页面
 */
object PermissionHelper {

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag
    )

    /**
     * Only one hint dialog is tracked at a time. It is held weakly, so this singleton does not
     * keep the dialog, or the Context it was built from, reachable on its own.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    @JvmField
    val cameraDeniedCountKey = StringDecoder.decode("")
    @JvmField
    val rwDeniedCountKey = StringDecoder.decode("")
    /**
     * With a value of 1, a single recorded denial is enough to send later requests straight to the
     * settings dialog.
     */
    private val requestThreshold = 1
    /**
     * Read fresh from preferences on each access, and 0 when nothing has been stored yet.
     */
    val cameraDeniedCount: Int
        get() = SPUtils.getInstance().getInt(cameraDeniedCountKey, 0)
    val rwDeniedCount: Int
        get() = SPUtils.getInstance().getInt(rwDeniedCountKey, 0)

    interface PermissionCallback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    /**
     * These values are passed to startActivityForResult when the settings page is opened, so the
     * calling activity can tell the two returns apart in onActivityResult.
     */
    object RequestCodes {
        var cameraRequestCode = 65537
        var rwRequestCode = 65538
    }

    /**
     * camera权限申请入口
     */
    fun requestPermission4Camera(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback) {
        // When the permission is already granted, success is reported with no dialogs and no
        // counter change.
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onPermissionGranted()
            return
        }

        //已经申请过权限 如果没有授权 且返回app时 没有授权 不用再重复显示申请框
        if (PermissionHelper.rwDeniedCount >= PermissionHelper.requestThreshold) {
            // The counter checked here is persisted. After one denial (count 1 >= threshold 1),
            // every later call, even in a new launch, lands here instead of at the system prompt.
            showRequestDialog(mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.rwRequestCode,
                callback)
            return
        }

        // The block passed here ignores the Boolean it receives, so whenever
        // doBefore2RequestPermission invokes it the request goes ahead.
        doBefore2RequestPermission(
            mActivity,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        ) {
            showHintDialog(mActivity, StringDecoder.decode(""))
            // 开始请求相机权限
            PermissionUtils.permission(StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // 相机权限已授予
                    dismissHintDialog()
                    callback.onPermissionGranted()
                }

                override fun onDenied() {
                    // 权限被拒绝，引导用户到设置页面
                    dismissHintDialog()
                    PermissionHelper.incrementRwDeniedCount()
                    // The count is re-read after incrementing. Reaching this point means the count
                    // was below 1, so 0 becomes 1 and the caller gets onPermissionDenied. The
                    // settings branch is taken only if the stored count was already 1 or more.
                    when (PermissionHelper.rwDeniedCount) {
                        0, 1 -> {
                            callback.onPermissionDenied()
                        }
                        else -> {
                            showRequestDialog(
                                mActivity,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                RequestCodes.rwRequestCode,
                                callback)
                        }
                    }
                }
            }).request()
        }
    }

    /**
     * 读写存储权限申请入口
     */
    fun requestPermission4RW(
        mActivity: Activity,
        callback: PermissionCallback
    ) {
        if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
            callback.onPermissionGranted()
            return
        }

        //已经申请过权限 如果没有授权 且返回app时 没有授权 不用再重复显示申请框
        if (PermissionHelper.cameraDeniedCount >= PermissionHelper.requestThreshold) {
            showRequestDialog(mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode,
                callback)
            return
        }

        doBefore2RequestPermission(
            mActivity,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        ) {
            showHintDialog(mActivity, StringDecoder.decode(""))
            // 开始请求读写权限
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // 读写权限已授予
                        dismissHintDialog()
                        callback.onPermissionGranted()
                    }

                    override fun onDenied() {
                        // 权限被拒绝，引导用户到设置页面
                        dismissHintDialog()
                        PermissionHelper.incrementCameraDeniedCount()
                        // This is the same trace as above but compared with >= threshold. From 0
                        // the count becomes 1, so a first denial here already shows the settings
                        // dialog instead of reporting a denial.
                        if (PermissionHelper.cameraDeniedCount >= PermissionHelper.requestThreshold) {
                            showRequestDialog(mActivity,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                RequestCodes.cameraRequestCode,
                                callback)
                        } else {
                            callback.onPermissionDenied()
                        }
                    }
                }).request()
        }
    }

    /**
     * 显示提示对话框
     * @param context 上下文
     * @param message 提示信息
     */
    private fun showHintDialog(context: Context, message: String) {
        // 确保先关闭旧弹窗
        hintDialogRef?.get()?.dismiss()

        // 创建新弹窗
        hintDialogRef = WeakReference(
            PermissionHintDialog(context, message))
        // The dialog shown is the one just stored in hintDialogRef, with gravity 0 and no
        // animation.
        DialogFactory.Builder(context).setGravity(
            0
        )
            .setPopupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * 隐藏提示对话框
     */
    private fun dismissHintDialog() {
        // The dialog is dismissed but the reference is kept. If the dialog was collected or never
        // stored, this does nothing.
        hintDialogRef?.get()?.let {
            it.dismiss()
        }
    }

    private fun showRequestDialog(activity: Activity,
                                  title: String, message: String,
                                  requestCode: Int,
                                  callback: PermissionCallback) {
        RequestPermissionDialog.show(activity, title, message,
            object : RequestPermissionDialog.PermissionCallback {
                // Confirming does not call the callback. The outcome arrives later through the
                // activity's onActivityResult with the given request code.
                override fun onConfirm() {
                    openAppSettings(activity, requestCode)
                }

                override fun onCancel() {
                    // Cancelling is the only path from this dialog that reports back to the caller
                    // directly.
                    callback.onPermissionDenied()
                }
            })
    }

    /**
     * 引导用户到系统设置页面
     * @param activity 当前Activity
     * @param requestCode 请求码
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        // Any exception, for example when no activity handles the intent, is printed and
        // swallowed, so the caller receives neither callback.
        try{
            val intent = Intent(StringDecoder.decode(""))
            // The Uri carries this app's own package name, so the settings page opens for this
            // app.
            intent.data = Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            activity.startActivityForResult(intent, requestCode)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * This is a read-modify-write on preferences, so a stored 2 becomes 3. Nothing in this object
     * resets the counts, so they only grow.
     */
    fun incrementCameraDeniedCount() {
        val currentCount = cameraDeniedCount
        val newCount = currentCount + 1
        SPUtils.getInstance().put(cameraDeniedCountKey, newCount)
    }

    fun incrementRwDeniedCount() {
        val currentCount = rwDeniedCount
        val newCount = currentCount + 1
        SPUtils.getInstance().put(rwDeniedCountKey, newCount)
    }

    private fun doBefore2RequestPermission(
        context: Activity,
        title: String,
        subtitle: String,
        callback: (Boolean) -> Unit
    ) {
        // Without a cached user profile the pre-request dialog is skipped and the block runs at
        // once with true.
        if(!AppUserManager.hasCachedUserProfile()){
            callback(true)
            return
        }
        (DialogFactory.Builder(context)
            .asCustom(Before2RequestPermissionDialog(context, title, subtitle) { hasPermission ->
                callback(hasPermission)
            })
            .show())
    }

}
