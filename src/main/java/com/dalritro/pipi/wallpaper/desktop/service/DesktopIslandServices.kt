/*
 * Runs a bound service that draws two overlay windows over other apps: a full-screen background
 * layer and a smaller island window placed near the top of the screen. Binding returns an inner
 * binder that builds the views through DesktopIslandManager, positions the island from a stored
 * bean, and adds both windows to the WindowManager in show. The binder's state field keeps show
 * from adding a second pair of views until removeViews resets it. Destroying the service releases
 * the most recently returned binder, which removes any views it still holds.
 */
package com.dalritro.pipi.wallpaper.desktop.service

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
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecoder

class DesktopIslandServices : Service() {
    /**
     * Holds only the binder from the latest onBind call, so onDestroy releases only that binder's
     * views.
     */
    var binder: DesktopIslandBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        return DesktopIslandBinder().also { binder = it }
    }

    override fun onCreate() {
        super.onCreate()
        // Puts the process in the foreground through the app's helper as soon as the service is
        // created.
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    @Suppress("DEPRECATION")
    private fun createWmParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            format = PixelFormat.RGBA_8888
            alpha = 0.8f
            width = ScreenUtils.getScreenWidth()
            height = (ScreenUtils.getScreenHeight())
            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = 0
        }
    }

    @Suppress("DEPRECATION")
    private fun createIslandParams(): WindowManager.LayoutParams {
        val islandParams = WindowManager.LayoutParams().apply {
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

            format = PixelFormat.RGBA_8888
            gravity = Gravity.START or Gravity.TOP
        }
        return islandParams
    }

    inner class DesktopIslandBinder : Binder() {

        private var islandView: ViewGroup? = null

        /**
         * Created on first use, from the application context, and cast to WindowManager.
         */
        private val windowManager by lazy {
            application.getSystemService(StringDecoder.decode("")) as WindowManager
        }

        private val islandParams by lazy { createIslandParams() }

        private var containerView: ViewGroup? = null

        private val wmParams by lazy { createWmParams() }

        val service: DesktopIslandServices
            get() = this@DesktopIslandServices

        var wallPaper: WallPaperBean? = null
        /**
         * 0 means no views are attached and 1 means show has run, as read by isIdle and isShown.
         */
        private var state: Int = 0

        /**
         * Dimensions are recomputed from dp on each read. islandX centers the unscaled island
         * horizontally: at density 3 on a 1080 px screen, (1080 - 531) / 2 = 274.5.
         */
        private val islandY: Float
            get() = ConvertUtils.dp2px(89f).toFloat()
        private val islandWidth: Int
            get() = ConvertUtils.dp2px(177f)
        private val islandHeight: Int
            get() = ConvertUtils.dp2px(36f)
        private val islandX: Float
            get() = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(177f)) / 2f

        private val isIdle: Boolean
            get() = state == 0

        private val isShown: Boolean
            get() = state == 1

        /**
         * Adds the background before the island, so the island window sits above it. Returns at
         * once if already shown. The island's x, y, width and height are written into the shared
         * islandParams just before the island is added.
         */
        fun show() {
            try {
                if (isShown) return
                Tag.log(StringDecoder.decode(""))
                state = 1
                containerView =
                    DesktopIslandManager.createFloatBackgroundView(this@DesktopIslandServices.applicationContext)
                windowManager.addView(containerView, wmParams)
                islandView = DesktopIslandManager.createFloatIslandView(
                    this@DesktopIslandServices.applicationContext
                )
                islandParams.run {
                    val bean = this@DesktopIslandBinder.computeIslandBean()
                    x = bean.x.toInt()
                    y = bean.y.toInt()
                    width = (bean.width)
                    height = (bean.height)
                }
                windowManager.addView(islandView, islandParams)
            } catch (e: Exception) {
            }
        }


        /**
         * Hides both views, then detaches whichever exist from the WindowManager. Clearing the
         * fields and resetting state to idle lets a later show build fresh views.
         */
        fun removeViews() {
            containerView?.visibility = View.GONE
            islandView?.visibility = View.GONE
            containerView?.let {
                windowManager.removeView(it)
            }
            islandView?.let {
                windowManager.removeView(it)
            }
            containerView = null
            islandView = null
            state = 0
        }

        fun release() {
            removeViews()
        }

        /**
         * Scales the island about its own center and then shifts it by the stored offset. At
         * density 3 with scale 1.2 and offset 0: x = 274.5 - (0.2 * 531) / 2 = 221.4, width = 637.
         * With no stored bean, the default position and size are used at scale 1.
         */
        private fun computeIslandBean(): DesktopIsLandBean {
            val islandBean = DesktopIslandManager.getIslandBean()
            var result =
                if (islandBean == null) {
                    null
                } else {
                    DesktopIsLandBean(
                        x = this@DesktopIslandBinder.islandX - ((islandBean.scale - 1f) * this@DesktopIslandBinder.islandWidth) / 2 + islandBean.x,
                        y = this@DesktopIslandBinder.islandY - ((islandBean.scale - 1f) * this@DesktopIslandBinder.islandHeight) / 2 + islandBean.y,
                        width = (this@DesktopIslandBinder.islandWidth * islandBean.scale).toInt(),
                        height = (this@DesktopIslandBinder.islandHeight * islandBean.scale).toInt(),
                        scale = islandBean.scale,
                    )
                }
            // Reached only when DesktopIslandManager has no saved bean.
            if (result == null) {
                result = DesktopIsLandBean(
                    x = this@DesktopIslandBinder.islandX,
                    y = this@DesktopIslandBinder.islandY,
                    width = this@DesktopIslandBinder.islandWidth,
                    height = this@DesktopIslandBinder.islandHeight,
                    scale = 1.0f,
                )
            }
            return result
        }
    }
}
