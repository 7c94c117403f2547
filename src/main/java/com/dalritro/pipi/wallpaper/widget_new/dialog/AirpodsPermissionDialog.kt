/*
 * Bottom popup with two permission rows, Bluetooth and floating window, each drawn as open or not
 * open by setOpenStatus. It sends tracking events on show, on dismiss and on row taps. When the
 * host is an AppCompatActivity, initView adds a lifecycle observer that redraws both rows on each
 * ON_START, so they show the current state whenever the activity comes back to the front.
 * onPopupDismiss removes that observer again.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.ActivityJumper
import unnamed.CourseWidgetLauncher
import unnamed.FullScreenAdController
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

@SuppressLint("ViewConstructor")
class AirpodsPermissionDialog(
    context: Context,
    private val screenTitle: String = "",
    private val page: String = "",
    private val format: String = "",
    private val callback: ValueCallback<Int>
) : BaseBottomPopupView(context) {

    /**
     * True below Android 12 (S). There the Bluetooth row counts as already open, so it is drawn as
     * open and its tap does nothing.
     */
    private val mBluetoothOpenClickable: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S


    /**
     * An open row gets white text and no background. A row that is not open gets the bg_white_c14
     * background and a parsed text colour.
     */
    private fun setOpenStatus(isOpen: Boolean, view: TextView) {
        if (isOpen) {
            view.text = StringDecoder.decode("")
            view.background = null
            view.setTextColor(Color.WHITE)
        } else {
            view.text = StringDecoder.decode("")
            view.setBackgroundResource(R.drawable.bg_white_c14)
            view.setTextColor(Color.parseColor(StringDecoder.decode("")))
        }
    }

    /**
     * Every event carries the dialog's format, screenTitle and page, so only keyword, result,
     * desc, reason and type change between calls.
     */
    private fun report(
        keyword: String,
        result: String = StringDecoder.decode(""),
        desc: String = "",
        reason: String = "",
        type: String = StringDecoder.decode("")
    ) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                type,
                keyword,
                result,
                desc,
                format,
                screenTitle,
                reason,
                page
            )
        )
    }

    /**
     * The Bluetooth guide link is visible only while the Bluetooth row is not open.
     */
    private fun updateBluetoothOpenStatus() {
        val isOpen = mBluetoothOpenClickable
        setOpenStatus(isOpen, findViewById(R.id.tvBluetoothOpen))
        findViewById<View>(R.id.tvBluetoothGuide).visibility =
            if (isOpen) View.GONE else View.VISIBLE
    }

    /**
     * The setting button works the other way from the Bluetooth guide: it is visible only once the
     * floating window row is open.
     */
    private fun updateFloatingWindowStatus() {
        val isOpen = mFloatingWindowOpenClickable
        setOpenStatus(isOpen, findViewById(R.id.tvWindowOpen))
        findViewById<View>(R.id.abSetting).visibility =
            if (isOpen) View.VISIBLE else View.GONE
    }

    /**
     * True below Android 6 (M) or when draw-overlay permission is granted. It is checked again on
     * every read, so a grant made in settings shows up on the next access.
     */
    private val mFloatingWindowOpenClickable: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || com.blankj.utilcode.util.PermissionUtils.isGrantedDrawOverlays()

    private val mLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            updateBluetoothOpenStatus()
            updateFloatingWindowStatus()
        }
    }

    override fun onPopupShow() {
        super.onPopupShow()
        report(
            "",
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            if (mFloatingWindowOpenClickable) StringDecoder.decode("") else ""
        )
    }

    override fun onPopupDismiss() {
        // Removing the observer before dismissing stops later ON_START events from updating a
        // closed popup.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.removeObserver(mLifecycleObserver)
        }
        super.onPopupDismiss()
        report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            if (mFloatingWindowOpenClickable) StringDecoder.decode("") else ""
        )
    }

    override fun initView() {
        // Adding an observer to a lifecycle that has already started replays ON_START at once,
        // which gives both rows their first state.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(mLifecycleObserver)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvBluetoothOpen).setOnClickListener {
            if (mBluetoothOpenClickable) return@setOnClickListener
            report(
                StringDecoder.decode(""),
                desc = StringDecoder.decode(""),
                reason = if (mFloatingWindowOpenClickable) StringDecoder.decode("") else ""
            )
            // After the tap is reported, control goes to ActivityJumper with a delay argument of
            // 200.
            ActivityJumper.jumpAfterDelay(context, 200)
        }
        findViewById<TextView>(R.id.tvWindowOpen).setOnClickListener {
            if (mFloatingWindowOpenClickable) return@setOnClickListener
            report(
                StringDecoder.decode(""),
                desc = StringDecoder.decode(""),
                reason = if (mFloatingWindowOpenClickable) StringDecoder.decode("") else ""
            )
            // enableSkipAd runs before the overlay request. onGranted is left empty because the
            // ON_START observer redraws the row; a denial only shows a short toast.
            FullScreenAdController.enableSkipAd()
            com.blankj.utilcode.util.PermissionUtils.requestDrawOverlays(object :
                com.blankj.utilcode.util.PermissionUtils.SimpleCallback {
                override fun onGranted() {
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
        findViewById<TextView>(R.id.tvBluetoothGuide).setOnClickListener {
            CourseWidgetLauncher.showNewBluetooth(context)
        }
        // Taps do nothing until the overlay permission holds. After that, a tap passes 0 to the
        // callback and closes the popup.
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener {
            if (mFloatingWindowOpenClickable) {
                callback.call(0)
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_airpods_permission
    }
}
