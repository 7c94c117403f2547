/*
 * Shows a bottom popup that walks the user through granting two system permissions, the
 * accessibility service and drawing over other apps, and reports to analytics what is already
 * granted. onCreate first logs the combined permission state, then registers a lifecycle observer
 * on the host activity, then wires the two buttons. Each button tap logs an event and, only if its
 * permission is missing, opens the matching system screen. Whenever the activity reaches ON_START,
 * such as on return from those screens, the observer restyles both buttons from the live
 * permission state. The observer is removed in onDestroy.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.DecorateManager
import unnamed.FullScreenAdController
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * activityEnter, orderId and objectState are not used for display; trackEvent copies them into
 * every analytics event this dialog sends.
 */
class DesktopIslandRepairDialog(
    var mContext: AppCompatActivity,
    private val activityEnter: String = "",
    private val orderId: String = "",
    private val objectState: String = ""
) : BaseBottomPopupView(
    mContext
) {

    override fun getImplLayoutId() = R.layout.dialog_desktop_island_repair

    override fun onCreate() {
        reportRepairState()
        // Registering while the activity is already started makes the lifecycle registry deliver
        // ON_START at once, so the buttons are styled on first show as well as after each return
        // to the foreground.
        mContext.lifecycle.addObserver(observer)
        setClickListeners()
    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.tvFloat).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // When overlay drawing is already allowed, the tap only logs the event.
            if (!canDrawOverlays()) {
                // Called just before the app hands control to a system permission screen.
                FullScreenAdController.enableSkipAd()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {

                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener {
            trackEvent( StringDecoder.decode(""))
            if (!DecorateManager.isAccessibilityServiceEnabled(mContext)) {
                FullScreenAdController.enableSkipAd()
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }
    }

    /**
     * Checks the accessibility service, then styles the button and returns the result: if enabled
     * it uses the grey drawable, clears clickable and returns true; otherwise it uses the coloured
     * drawable, sets clickable and returns false.
     */
    private fun refreshAccessible() = if (DecorateManager.isAccessibilityServiceEnabled(context)) {
        findViewById<TextView>(R.id.tvAccessible).apply {
            setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            setTextColor(Color.parseColor(StringDecoder.decode("")))
            setText(StringDecoder.decode(""))
            isClickable = false
        }
        true
    } else {
        findViewById<TextView>(R.id.tvAccessible).apply {
            setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            setTextColor(Color.parseColor(StringDecoder.decode("")))
            setText(StringDecoder.decode(""))
            isClickable = true
        }
        false
    }

    private fun canDrawOverlays(): Boolean {
        // Below API 23 (M) the overlay permission has no runtime grant, so it counts as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PermissionUtils.isGrantedDrawOverlays() else true
    }

    /**
     * Works like refreshAccessible, but for the overlay button and canDrawOverlays.
     */
    private fun refreshFloat() = if (canDrawOverlays()) {
        findViewById<TextView>(R.id.tvFloat).apply {
            setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            setTextColor(Color.parseColor(StringDecoder.decode("")))
            setText(StringDecoder.decode(""))
            isClickable = false
        }
        true
    } else {
        findViewById<TextView>(R.id.tvFloat).apply {
            setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            setTextColor(Color.parseColor(StringDecoder.decode("")))
            setText(StringDecoder.decode(""))
            isClickable = true
        }
        false
    }

    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            refreshAccessible()
            refreshFloat()
        }
    }

    override fun onDestroy() {
        // Without this step the activity's lifecycle would keep a reference to the popup after it
        // is gone, and later ON_START events would touch its views.
        mContext.lifecycle.removeObserver(observer)
        super.onDestroy()
    }

    /**
     * Picks one of four exclusive cases. The first branch needs both grants, so reaching the
     * second means overlay only. For example, accessible=false and drawOverlays=true takes the
     * second branch.
     */
    private fun reportRepairState() {
        val accessible = DecorateManager.isAccessibilityServiceEnabled(mContext)
        val drawOverlays = canDrawOverlays()
        if (accessible && drawOverlays) {
            trackEvent("", StringDecoder.decode(""), StringDecoder.decode(""))
        } else if (drawOverlays) {
            trackEvent("", StringDecoder.decode(""), StringDecoder.decode(""))
        } else if (accessible) {
            trackEvent("", StringDecoder.decode(""), StringDecoder.decode(""))
        } else {
            trackEvent("", StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

    /**
     * Sends one event through SensorsTracker.track2. Only eventKey, eventValue and remark vary
     * between calls; the dialog's own fields and a fixed 0 fill the rest.
     */
    private fun trackEvent(eventKey: String, eventValue: String = StringDecoder.decode(""), remark: String = "") {
        SensorsTracker.track2(
            StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), eventKey, eventValue, remark, objectState, 0, activityEnter, null, null, orderId)
        )
    }
}
