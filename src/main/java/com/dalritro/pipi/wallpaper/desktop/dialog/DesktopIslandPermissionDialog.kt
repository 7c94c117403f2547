/*
 * Bottom popup that explains two permissions, drawing over other apps and an accessibility
 * service. It offers a button to request each one and a next button that continues only when both
 * are held. onCreate reports an open event, attaches a lifecycle observer to the host activity and
 * wires the clicks. Each start of the activity restyles both request buttons from the current
 * grant state. onDismiss reports which permissions ended up granted and detaches the observer,
 * which pairs with the registration made in onCreate.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import kotlinx.android.synthetic.main.dialog_desktop_island_permission.view.*
import unnamed.CourseWidgetLauncher
import unnamed.DecorateManager
import unnamed.FullScreenAdController
import unnamed.SensorsTracker
import unnamed.StringUtils2

/**
 * 权限说明弹窗
 */
class DesktopIslandPermissionDialog(
    activity: AppCompatActivity,
    private val title: String = "",
    private val message: String = "",
    private val hint: String = "",
    val listener: (() -> Unit)
) : BaseBottomPopupView(activity) {

    override fun onCreate() {
        showTip(click = "", state = StringUtils2.decode(""))

        // Adding an observer to an activity that has already started replays ON_START at once, so
        // both buttons get their first styling here. Later starts, such as coming back from a
        // settings screen, restyle them again.
        mContext.lifecycle.addObserver(lifecycleObserver)

        // 设置监听器
        setupListeners()
    }

    /**
     * Host activity, used for its lifecycle and for the accessibility checks; the button refresh
     * and the guide launches use the popup view's context instead.
     */
    var mContext: AppCompatActivity = activity
    
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            updateAccessibleButton()
            updateFloatButton()
        }
    }

    override fun onDismiss() {
        // Reports the final grant state while the popup is still attached, before the observer is
        // removed and the base class finishes dismissing.
        updateStatusHint()
        
        // Detached so that later activity starts no longer update this dismissed popup's views.
        mContext.lifecycle.removeObserver(lifecycleObserver)
        
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_desktop_island_permission

    private fun setupListeners() {
        close.setOnClickListener {
            dismiss()
        }

        tvFloat.setOnClickListener {
            showTip(click = StringUtils2.decode(""))
            
            // Requests only while the permission is missing. onGranted does nothing here because
            // the ON_START observer restyles the button once the user returns to the activity.
            if (!canDrawOverlays()) {
                FullScreenAdController.enableSkipAd()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringUtils2.decode(""))
                    }
                })
            }
        }

        tvAccessible.setOnClickListener {
            showTip(click = StringUtils2.decode(""))
            
            // Opens the system accessibility settings only while the service is off; the result is
            // picked up by the same ON_START refresh.
            if (!DecorateManager.isAccessibilityServiceEnabled(mContext)) {
                FullScreenAdController.enableSkipAd()
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }

        tvFloatGuide.setOnClickListener {
            CourseWidgetLauncher.showFloat(context)
        }

        tvAccessibleGuide.setOnClickListener {
            CourseWidgetLauncher.showAccessible(context)
        }

        next.setOnClickListener {
            showTip(click = StringUtils2.decode(""))
            
            // Both permissions are required. If either is missing, a toast appears and the popup
            // stays open. Otherwise the callback runs first, then dismiss triggers the reporting
            // in onDismiss.
            if (!DecorateManager.isAccessibilityServiceEnabled(mContext) || !canDrawOverlays()) {
                ToastUtils.showShort(StringUtils2.decode(""))
                return@setOnClickListener
            }
            listener()
            dismiss()
        }
    }

    /**
     * 检查是否可以绘制悬浮窗
     */
    private fun canDrawOverlays(): Boolean {
        // 处理低于23的版本
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            PermissionUtils.isGrantedDrawOverlays()
        }
    }

    /**
     * 通过 SensorsTracker 上报一次弹窗事件
     */
    private fun showTip(
        click: String,
        state: String = StringUtils2.decode(""),
        access: String = ""
    ) {
        // Each event combines this call's click, state and access values with the hint, title and
        // message passed to the constructor.
        SensorsTracker.track2(
            StringUtils2.decode(""),
            SensorsTracker.buildEvent(
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                click,
                state,
                access,
                hint,
                title,
                message
            )
        )
    }

    private fun updateAccessibleButton(): Boolean {
        var isOk = false
        val isPermissionAccessible = DecorateManager.isAccessibilityServiceEnabled(context)
        // Granted means a grey background and clicks disabled, since there is nothing left to
        // request. Not granted means the accent background and a clickable button. The return
        // value mirrors the grant check.
        if (isPermissionAccessible) {
            isOk = true
            tvAccessible.setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            tvAccessible.setTextColor(Color.parseColor(StringUtils2.decode("")))
            tvAccessible.text = StringUtils2.decode("")
            tvAccessible.isClickable = false
        } else {
            tvAccessible.setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            tvAccessible.setTextColor(Color.parseColor(StringUtils2.decode("")))
            tvAccessible.text = StringUtils2.decode("")
            tvAccessible.isClickable = true
        }
        return isOk

    }

    /**
     * 更新 tvFloat 按钮状态
     */
    private fun updateFloatButton(): Boolean {
        var isOk = false
        val isPermissionFloat = canDrawOverlays()
        // Same styling rules as the accessibility button, driven by canDrawOverlays.
        if (isPermissionFloat) {
            isOk = true
            tvFloat.setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            tvFloat.setTextColor(Color.parseColor(StringUtils2.decode("")))
            tvFloat.text = StringUtils2.decode("")
            tvFloat.isClickable = false
        } else {
            tvFloat.setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            tvFloat.setTextColor(Color.parseColor(StringUtils2.decode("")))
            tvFloat.text = StringUtils2.decode("")
            tvFloat.isClickable = true
        }
        return isOk
    }
    
    /**
     * 按两项权限的授予情况分别上报事件
     */
    private fun updateStatusHint() {
        val isPermissionEnabled = DecorateManager.isAccessibilityServiceEnabled(mContext)
        val drawOverlay = canDrawOverlays()
        // The branch order makes the four cases exclusive: both granted, then overlay alone, then
        // accessibility alone, else neither. For example, overlay granted without accessibility
        // lands in the second branch.
        when {
            isPermissionEnabled && drawOverlay -> {
                showTip(click = StringUtils2.decode(""), access = StringUtils2.decode(""))
            }

            drawOverlay -> {
                showTip(click = StringUtils2.decode(""), access = StringUtils2.decode(""))
            }

            isPermissionEnabled -> {
                showTip(click = StringUtils2.decode(""), access = StringUtils2.decode(""))
            }

            else -> {
                showTip(click = StringUtils2.decode(""), access = StringUtils2.decode(""))
            }
        }
    }
}
