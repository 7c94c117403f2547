/*
 * Bottom popup that asks for the two permissions the text lock needs: drawing over other apps and
 * the accessibility service. Each button is styled as granted or not granted. Tapping an ungranted
 * one logs an event, calls enableSkipAd, plays a voice hint and sends the user to the system
 * request or settings. Because the user leaves the app, an observer on the host activity's
 * lifecycle rechecks both on each ON_START. When both are granted it calls callBack with 200 and
 * dismisses. onDestroy logs which permissions were held and removes the observer.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import unnamed.DecorateManager
import unnamed.FullScreenAdController
import unnamed.SensorsTracker
import unnamed.StringDecoder

class Permission4TextLockDialog(
    var mContext: Activity,
    var callBack: (Int) -> Unit,
) : BaseBottomPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_for_text_lock
    }

    /**
     * Lazy, so the same instance is added in onCreate and removed in onDestroy; removeObserver
     * only detaches the exact object that was added.
     */
    val observer: LifecycleObserver by lazy { ObserverImpl(this) }

    /**
     * Holds the dialog and forwards the host's ON_START to checkPermissionsAndCallback.
     */
    private class ObserverImpl(private val dialog: Permission4TextLockDialog) : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            dialog.checkPermissionsAndCallback()
        }
    }
    override fun onCreate() {
        super.onCreate()
        // Only AppCompatActivity hosts get the observer; with any other Activity, coming back from
        // settings triggers no recheck and no callback.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(observer)
        }
        // Styles both buttons for the current state before their click handlers are set.
        updateAdPermissionStatus()
        updateFloatPermissionStatus()
        findViewById<TextView>(R.id.tvFloatPermission).setOnClickListener {
            // Taps are ignored once the overlay permission is held.
            if (!isFloatPermissionGranted()) {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                FullScreenAdController.enableSkipAd()
                VoiceHintHelper.play(mContext, VoiceHintHelper.SceneType.FLOAT)
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    // A grant is handled by the ON_START recheck when the host returns to the
                    // foreground, not here.
                    override fun onGranted() {}
                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tvAdPermission).setOnClickListener {
            // tvAdPermission is the accessibility-service button, checked the same way
            // updateAdPermissionStatus does.
            if (!DecorateManager.isAccessibilityServiceEnabled(mContext)) {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                FullScreenAdController.enableSkipAd()
                VoiceHintHelper.play(mContext, VoiceHintHelper.SceneType.ACCESSIBILITY)
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    private fun isFloatPermissionGranted(): Boolean {
        // Below API 23 (M) the overlay permission is granted at install, so it counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
    }


    // 悬浮窗权限
    private fun updateFloatPermissionStatus(): Boolean {
        // Returns the state it styled, so checkPermissionsAndCallback and onDestroy reuse it
        // without checking again.
        val hasFloatPermission = isFloatPermissionGranted()
        if (hasFloatPermission) {
            findViewById<TextView>(R.id.tvFloatPermission).setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            findViewById<TextView>(R.id.tvFloatPermission).text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvFloatPermission).setTextColor(Color.parseColor(StringDecoder.decode("")))
        } else {
            findViewById<TextView>(R.id.tvFloatPermission).setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            findViewById<TextView>(R.id.tvFloatPermission).text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvFloatPermission).setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return hasFloatPermission
    }


    // 无障碍服务权限
    private fun updateAdPermissionStatus(): Boolean {
        // Same styling as the overlay button, driven by whether the accessibility service is
        // enabled.
        val isEnableAccessibility = DecorateManager.isAccessibilityServiceEnabled(mContext)
        if (isEnableAccessibility) {
            findViewById<TextView>(R.id.tvAdPermission).setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            findViewById<TextView>(R.id.tvAdPermission).text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvAdPermission).setTextColor(Color.parseColor(StringDecoder.decode("")))
        } else {
            findViewById<TextView>(R.id.tvAdPermission).setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            findViewById<TextView>(R.id.tvAdPermission).text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvAdPermission).setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return isEnableAccessibility
    }


    private fun checkPermissionsAndCallback() {
        // Both updates run before the && test, so both buttons are restyled even when the first
        // permission is missing.
        val adEnable = updateAdPermissionStatus()
        val floatEnable = updateFloatPermissionStatus()
        if (adEnable && floatEnable) {
            // 200 is the only code passed to callBack, and only when both permissions are held.
            callBack.invoke(200)
            dismiss()
        }
    }
    /**
     * Reads both permissions without touching any views.
     */
    fun isAllPermissionGranted(): Boolean {
        return isFloatPermissionGranted() && DecorateManager.isAccessibilityServiceEnabled(mContext)
    }

    override fun onDismiss() {
        // Logs on every dismiss, including the one after the success callback and the close
        // button.
        super.onDismiss()
        val s = StringDecoder.decode("")
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), s)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Re-reads both permissions at destroy and picks one of four results: both held,
        // accessibility only, overlay only, or neither.
        val adEnable = updateAdPermissionStatus()
        val floatEnable = updateFloatPermissionStatus()
        val result = if (adEnable && floatEnable) {
            StringDecoder.decode("")
        } else if (adEnable) {
            StringDecoder.decode("")
        } else if (floatEnable) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                result
            )
        )
        // Detaches the observer so the host's later ON_START events no longer reach this dialog.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }
}
