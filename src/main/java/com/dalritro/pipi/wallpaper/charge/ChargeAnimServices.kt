/*
 * Runs the charging animation as a bound service that draws a full-screen overlay window. Creating
 * the service starts MyForegroundService. Clients bind to get a ChargeBinder and call show, which
 * adds the float view built by ChargeManager and starts its wallpaper video, and removeWindow or
 * release to take it down. The binder's state field keeps show from adding a second overlay, and
 * onDestroy releases the latest binder's window.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 *
 * @description: 充电动画服务
 */
class ChargeAnimServices : Service() {

    /**
     * Replaced on every onBind, so onDestroy releases only the window of the most recently created
     * binder.
     */
    var binder: ChargeBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        this.binder = ChargeBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class ChargeBinder : android.os.Binder() {

        var wallPaper: WallPaperBean? = null

        private var windowView: ViewGroup? = null

        // 0: no window attached, 1: window showing
        private var state = 0

        private val winManager: WindowManager by lazy {
            // Resolved on first use from a decoded service name; the cast throws if that service
            // is not a WindowManager.
            application.getSystemService(StringDecoder.decode("")) as WindowManager
        }

        private val wmParams: WindowManager.LayoutParams by lazy {
            WindowManager.LayoutParams().apply {
                // TYPE_PHONE is deprecated for overlays from Android O onward, where
                // TYPE_APPLICATION_OVERLAY is required.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                // Together these let the overlay appear over the lock screen, wake the screen and
                // keep it on, and take no key focus, so key input stays with other windows.
                flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        )
                format = PixelFormat.RGBA_8888
                // The size is read once, when the lazy params are first built, so a later rotation
                // does not resize the overlay.
                width = ScreenUtils.getScreenWidth()
                height = ScreenUtils.getScreenHeight()
                gravity = Gravity.START or Gravity.TOP
                x = 0
                y = 0
            }
        }

        private fun isShowing(): Boolean {
            return state == 1
        }

        /**
         * With no window attached, this only resets state, so isIdle reports true afterward.
         */
        fun removeWindow() {
            windowView?.visibility = View.GONE
            windowView?.let { winManager.removeView(it) }
            windowView = null
            state = 0
        }

        fun isIdle(): Boolean {
            return state == 0
        }

        fun release() {
            removeWindow()
        }

        fun show() {
            // Any exception from tracking, view building or addView is swallowed, so callers get
            // no signal that the overlay failed.
            try {
                // The event is sent before the showing check, so every call is counted, even when
                // the overlay is already up.
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                if (isShowing()) {
                    return
                }
                state = 1
                windowView = ChargeManager.buildFloatView(applicationContext)
                winManager.addView(windowView, wmParams)
                ChargeManager.applyWallpaperVideo(application)
            } catch (e: Exception) {
            }
        }

        fun getService() = this@ChargeAnimServices
    }

}
