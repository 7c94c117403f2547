/*
 * A draggable 50dp square labelled "调试\n工具" sits on top of the screen. Tapping it asks for
 * external storage read and write permission and then opens DebugAct. A denial shows a short toast
 * instead. Taps are debounced, so the permission request and the launch fire at most once per
 * second for this view.
 */
package com.brimelor.wallpaper.base.modify

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R

class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {

    init {
        isClickable = true
        val textView = TextView(context)
        textView.text = "调试\n工具"
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.bg_debug_view)
        textView.setTextColor(Color.parseColor("#ffffff"))
        textView.setOnClickListener {
            // DebouncingUtils.isValid returns false while less than 1000 ms have passed since the
            // last accepted click on this same view. For example, a second tap 400 ms after the
            // first returns here with no effect.
            if (!DebouncingUtils.isValid(textView, 1000)) return@setOnClickListener
            val rxPermissions = PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            rxPermissions.callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The Activity passed to the constructor is used as the context, so the launch
                    // starts from inside that activity's task.
                    context.startActivity(Intent(context, DebugAct::class.java))
                }

                override fun onDenied() {
                    ToastUtils.showShort("权限申请失败")
                }
            })
            // The callback is attached before request() so that the grant or denial result has a
            // handler.
            rxPermissions.request()
        }
        // dp2px scales 50dp by the screen density, for example to 150 px at a density of 3.
        val params = RelativeLayout.LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f))
        addView(textView, params)
    }
}
