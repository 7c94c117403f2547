/*
 * Shows a full-screen overlay window that holds the text unlock view, with a looping video
 * wallpaper behind it, and removes the window when the user unlocks. Clients bind to the service
 * and drive the overlay through TextLockBinder. show() inflates the layout, starts a ten-second
 * clock refresh timer, adds the window and starts playback. hide() pauses the player and removes
 * the window. A state flag of 0 or 1 guards both calls, so repeated calls do nothing, and
 * onDestroy releases the binder's timer and window.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.layout_text_un_lock_view.view.*
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 锁屏服务
 */
class TextLockService : Service() {

    private var binder: TextLockBinder? = null

    /**
     * Owns the overlay window, its layout params, the player and the clock timer. state is 1 from
     * the start of show() until hide() completes, and 0 otherwise.
     */
    inner class TextLockBinder : Binder() {
        var timer: Timer? = null
        private var rootLayout: ViewGroup? = null//根view
        private var state: Int = 0

        /**
         * Resolved on first use with the service's context, so no lookup happens until the overlay
         * is first shown.
         */
        private val winManager: WindowManager by lazy {//WindowManager
            getSystemService(StringDecoder.decode("")) as WindowManager
        }
        /**
         * Built once and reused for every addView. The type is TYPE_APPLICATION_OVERLAY from
         * Android O and TYPE_PHONE before it. The window fills the screen from the top-left
         * corner, never takes key focus, lets outside touches through, shows over the keyguard and
         * keeps the screen on.
         */
        private val wmParams: WindowManager.LayoutParams by lazy {//布局参数
            val params = WindowManager.LayoutParams()
            params.run {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                format = PixelFormat.RGBA_8888
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.START or Gravity.TOP
                x = 0
                y = 0
            }

            params
        }
        /**
         * Built once per binder with single-item repeat, zero volume and play-when-ready. The same
         * player is reused across every show and hide cycle, and hide() only pauses it.
         */
        private val exoPlayer: ExoPlayer by lazy {
            ExoPlayer.Builder(this@TextLockService).build().apply {//播放器
                setRepeatMode(Player.REPEAT_MODE_ONE)
                setVolume(0f)
                setPlayWhenReady(true)
                prepare()
            }
        }

        /**
         * Cancels the clock timer before hiding, so no refresh is posted for a removed layout.
         * hide() itself does nothing when the overlay is already hidden.
         */
        fun release() {
            timer?.cancel()
            hide()
        }

        /**
         * 播放视频
         */
        fun playVideo(context: Context) {
            // Does nothing when no wallpaper is cached or its local file is missing. Otherwise it
            // replaces the player's item and sets the volume to 1.0 or 0.0 from the lock sound
            // setting, which overrides the builder's muted default.
            TextLockManager.getCachedWallpaper()?.let {
                val videoPath = WallPaperModuleHelper.getLocalWallpaperPath(context, it)
                val file = File(videoPath)
                val isFileExist = file.exists()
                if (isFileExist) {
                    val videoUri = Uri.fromFile(file)
                    val mediaItem = MediaItem.fromUri(videoUri)
                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.setVolume(if (TextLockManager.isLockSoundEnabled()) 1.0f else 0.0f)
                    exoPlayer.play()
                }
            }
        }

        /**
         * 隐藏锁屏文字
         */
        fun hide() {
            // The early return makes repeated calls harmless and keeps removeView from running for
            // a view that is not in the window.
            if (state == 0) return
            exoPlayer.pause()
            rootLayout?.visibility = View.GONE
            rootLayout?.let { winManager?.removeView(it) }
            // Clearing the reference makes any refresh already posted by the timer skip its work.
            rootLayout = null
            state = 0
        }

        /**
         * 是否被隐藏
         */
        fun isHidden(): Boolean {
            // Reads only the flag, which show() sets before the window is actually added.
            return state == 0
        }

        /**
         * 获取锁屏布局
         */
        fun getTextLockViewLayout(context: Context): ViewGroup {
            // Inflated without a parent so the window manager can own it. Each call builds a fresh
            // view tree bound to this binder.
            val rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_text_un_lock_view, null) as ViewGroup
            with(rootView) {
                textLockView.setMode(LockViewMode.UNLOCK)
                // FINISH_UNLOCK tracks the event, notifies TextLockManager and removes the
                // overlay. ERROR_UNLOCK tracks the event and replaces the hint's color and text
                // while the lock stays up. Other states are ignored.
                textLockView.setLockViewStateChangeListener { state ->
                    if (state == LockViewState.FINISH_UNLOCK) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                        TextLockManager.onUnlock()
                        this@TextLockBinder.hide()
                    } else if (state == LockViewState.ERROR_UNLOCK) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                        tvHintInfo.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        tvHintInfo.setText(StringDecoder.decode(""))
                    }
                }

                tvForgetPwd.setOnClickListener { onForgetPwdClick(it) }
                // Passing the secret protection removes the whole overlay, while closing it only
                // hides the protection panel and leaves the lock view in place.
                pwdProtectView.setSecretProtectionListener(object :
                    TextLockSecretProtectionView.SecretProtectionListener {
                    override fun onSuccess() {
                        this@TextLockBinder.hide()
                    }

                    override fun onClose() {
                        pwdProtectView.visibility = View.GONE
                    }
                })
                // Points the shared player's video output at this layout's TextureView. A new
                // layout is inflated on every show(), so the output is rebound each time.
                with(exoPlayer) {
                    val videoTextureView = findViewById<TextureView>(R.id.player)
                    setVideoTextureView(videoTextureView)
                }
            }
            return rootView
        }

        /**
         * 显示锁屏文字
         */
        fun show() {
            try {
                // state is set to 1 before the view is built, so a repeated show() returns at
                // once.
                if (isShowing()) return
                state = 1
                rootLayout = getTextLockViewLayout(this@TextLockService)
                startTimer()
                winManager.addView(rootLayout, wmParams)
                SensorsTracker.track2(StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    ))
                // Runs last, after the window and its TextureView have been added.
                playVideo(this@TextLockService)
            } catch (_: Exception) {
            }
        }

        /**
         * 是否显示
         */
        private fun isShowing(): Boolean {
            return state == 1
        }

        /**
         * Cancels any earlier timer, so only one refresh loop runs. The first tick comes 10 s
         * after show and then every 10 s: shown at 12:00:05, it refreshes at 12:00:15, 12:00:25
         * and so on. Each tick is posted to the main thread because the views are touched there.
         */
        private fun startTimer() {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    runOnMainThread { updateTime() }
                }
            }, 10_000, 10_000)
        }

        /**
         * Does nothing once hide() has cleared rootLayout. Each run builds two Locale.CHINA
         * formatters and writes the same instant into the time and date views.
         */
        private fun updateTime() {
            rootLayout?.let {
                //获取当前时间
                val nowTime = Date()
                val hhmmTime = SimpleDateFormat(
                    StringDecoder.decode(""),
                    Locale.CHINA
                ).format(nowTime)
                val dateTime = SimpleDateFormat(
                    StringDecoder.decode(""),
                    Locale.CHINA
                ).format(nowTime)
                it.findViewById<TextView>(R.id.tvTime).text = hhmmTime
                it.findViewById<TextView>(R.id.tvDate).text = dateTime
            }
        }

        /**
         * Only tracks the tap and shows a short toast. It does not open pwdProtectView.
         */
        private fun onForgetPwdClick(view: View) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            ToastUtils.showShort(StringDecoder.decode(""))
        }

    }

    override fun onBind(intent: Intent): IBinder? {
        // Each bind stores a fresh TextLockBinder, so onDestroy releases only the most recent one.
        binder = TextLockBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Started on every creation, before any client binds.
        MyForegroundService.start(this)
        //启动前台服务保活机制
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

}
