/*
 * A bottom popup that guides the user through granting overlay drawing and the accessibility
 * service, then calls back once both are present. Each of the two rows opens the matching system
 * setting when its permission is missing. When that permission is already there, tapping the row
 * closes the popup if all access is present. Every way of closing goes through onDismiss, which
 * invokes the listener only if both checks pass at that moment. onStart repaints both rows from
 * the current grant state, so the rows reflect the result after a settings screen.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.decorate.Course4DecorateAct

import unnamed.DecorateManager
import unnamed.FullScreenAdController
import unnamed.StringDecoder

/**
 * listener is the caller's action to run once all access is granted. It is not called when the
 * popup closes with a permission still missing.
 */
class PermissionForDecorateViewDialog(activity: Activity,
                                      val listener: () -> Unit) : BaseBottomPopupView(activity) {

    var mContext: Activity = activity


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_for_decorate_view
    }

    override fun onCreate() {
        bindClicks()
    }

    /**
     * super runs first so the base popup completes its own dismiss handling. The grant state is
     * then read fresh, because the user may have changed it in system settings while the popup was
     * open.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (AssortedDecorate.PermissionHelper2.canDecorate(mContext)) {
            listener.invoke()
        }
    }


    private fun bindClicks() {
        findViewById<TextView>(R.id.tvFloat).setOnClickListener {
            onFloatClick(it)
        }

        findViewById<TextView>(R.id.tvAccessible).setOnClickListener {
            onAccessibleClick(it)
        }

        //课程
        findViewById<TextView>(R.id.tvCourse).setOnClickListener {
            openCourse(it)
        }

        //取消
        findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun openCourse(view: View?) {
        mContext.startActivity(Intent(mContext, Course4DecorateAct::class.java))
    }

    /**
     * With overlay access missing, this asks the system for it. With overlay present, it closes
     * the popup only if accessibility is also on, and otherwise the tap does nothing.
     */
    private fun onFloatClick(view: View?) {
        if (!hasOverlayPermission()) {
            // This is called just before the app leaves for a system settings screen, as in
            // onAccessibleClick.
            FullScreenAdController.enableSkipAd()
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                // onGranted is empty, so nothing closes or applies here. The user still has to tap
                // again or close the popup for onDismiss to recheck access.
                override fun onGranted() {
                }

                override fun onDenied() {
                    // A denial leaves the popup open and only shows a short toast.
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        } else if (AssortedDecorate.PermissionHelper2.canDecorate(mContext)) {
            dismiss()
        }
    }

    /**
     * Mirrors onFloatClick for the accessibility service. It opens the service's settings when it
     * is off, and otherwise closes the popup only when overlay access is also present.
     */
    private fun onAccessibleClick(view: View?) {

        if (!DecorateManager.isAccessibilityServiceEnabled(mContext)) {
            FullScreenAdController.enableSkipAd()
            DecorateManager.openAccessibilitySettings(mContext)
        } else if (AssortedDecorate.PermissionHelper2.canDecorate(mContext)) {
            dismiss()
        }
    }

    /**
     * Closing with the X still goes through onDismiss, so the listener fires if both grants are
     * already present.
     */
    private fun onCloseClick(view: View?) {
        dismiss()
    }

    /**
     * Runs on ON_START of a lifecycle this popup observes. Both rows are repainted so that changes
     * made in system settings show on return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        updateAccessibleItem()
        updateFloatItem()
    }

    /**
     * Repaints the accessibility row in its granted or missing style and returns whether the
     * service is enabled.
     */
    private fun updateAccessibleItem(): Boolean {
        val accessibleEnable = DecorateManager.isAccessibilityServiceEnabled(context)
        if (accessibleEnable) {
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img21)
                .setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            findViewById<TextView>(R.id.tv21)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<TextView>(R.id.tv22)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<TextView>(R.id.tv22)
                .text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvAccessible)
                .setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvAccessible).text = ""
            // In the granted state the button shows only the grant image, with no text, and stops
            // taking clicks.
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
        } else {
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img21)
                .setImageResource(R.mipmap.ic_permission_decorate_accessible)
            findViewById<TextView>(R.id.tv21)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<TextView>(R.id.tv22)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
            // In the missing state the description is built with SpanUtils. setForegroundColor
            // applies to the segment just appended, so only the app name between the two decoded
            // pieces is coloured.
            val span = SpanUtils.with(findViewById(R.id.tv22))
                .append(StringDecoder.decode(""))
                .append("" + resources.getString(R.string.app_name) + "")
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .create()
            findViewById<TextView>(R.id.tv22).text = span
            findViewById<TextView>(R.id.tvAccessible)
                .setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvAccessible).text = StringDecoder.decode("")
            // The button is made clickable again so the user can reach the accessibility settings.
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
        }
        return accessibleEnable
    }

    /**
     * Works the same way as updateAccessibleItem, but is driven by overlay permission. It returns
     * true when overlay is granted and false otherwise.
     */
    private fun updateFloatItem(): Boolean {
        val floatEnable = hasOverlayPermission()
        if (floatEnable) {
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img31)
                .setImageResource(R.mipmap.ic_permission_decorate_float_black)
            findViewById<TextView>(R.id.tv31)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<TextView>(R.id.tv32)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<TextView>(R.id.tv32)
                .text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvFloat).text = ""
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            return true
        } else {
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img31)
                .setImageResource(R.mipmap.ic_permission_decorate_float)
            findViewById<TextView>(R.id.tv31)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<TextView>(R.id.tv32)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
            // As in the accessibility row, only the app name segment receives the foreground
            // colour.
            val span = SpanUtils.with(findViewById(R.id.tv32))
                .append(StringDecoder.decode(""))
                .append(resources.getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .create()
            findViewById<TextView>(R.id.tv32).text = span
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvFloat).text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
            return false
        }
    }

    /**
     * This is the same test as AssortedDecorate's private overlay check. It returns true below API
     * 23, where overlays need no runtime grant, and otherwise asks PermissionUtils.
     */
    private fun hasOverlayPermission(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
    }
}
