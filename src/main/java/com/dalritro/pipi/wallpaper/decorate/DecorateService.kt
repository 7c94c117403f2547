/*
 * Shows a full-screen, see-through video overlay above other apps, driven through a bound service.
 * Binding creates a DecorateBinder, whose show() inflates a view, hands its TextureView to a
 * shared ExoPlayer, adds it as an overlay window and starts playing the cached wallpaper file.
 * hide() pauses the player and removes the window, and visibleState keeps show and hide from
 * running twice in a row. The service also starts MyForegroundService when it is created, and
 * releases the binder when it is destroyed.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.Service
import android.content.Context
import android.content.Intent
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
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import com.google.android.exoplayer2.ExoPlayer
import unnamed.DecorateManager
import com.google.android.exoplayer2.MediaItem
import unnamed.StringDecoder

class DecorateService : Service () {

    private var binder: DecorateBinder ? = null

    /**
     * Each bind creates a fresh binder and replaces the field, so onDestroy can only hide the
     * overlay of the most recent binder.
     */
    override fun onBind (intent: Intent): IBinder? {
        Tag.info (StringDecoder.decode (""))
        binder = DecorateBinder ()
        return binder
    }

    override fun onDestroy () {
        super.onDestroy ()
        binder?.release ()
    }

    /**
     * The foreground service is started here, before any client binds and calls show.
     */
    override fun onCreate () {
        super.onCreate ()
        Tag.info (StringDecoder.decode (""))
        MyForegroundService.start (this)
    }

    override fun onStartCommand (intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand (intent, flags, startId)
    }

    /**
     * The window manager, the window params and the player are all lazy, so they are built on the
     * first show() and reused after that.
     */
    inner class DecorateBinder : Binder () {

        private  var visibleState = 0 //1 显示  0 消失
        private var currentBean: WallPaperBean ? = null
        private  var view: ViewGroup? = null
        private val winManagerLazy: Lazy<WindowManager> = lazy {
            (getSystemService (StringDecoder.decode ("")) as WindowManager)
        }
        /**
         * TYPE_APPLICATION_OVERLAY is the overlay type from Android O onward, and older versions
         * fall back to TYPE_PHONE.
         */
        private val wmParams: WindowManager.LayoutParams by lazy {
            val wmParams = WindowManager.LayoutParams ()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE
            }
            // NOT_TOUCHABLE and NOT_FOCUSABLE let touches and keys pass through to the apps
            // underneath, so the overlay is only something to look at.
            wmParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or  //强制窗口在屏幕范围内
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_FULLSCREEN or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            wmParams.format = PixelFormat.RGBA_8888
            // The window alpha multiplies with the TextureView alpha set in createView, so a
            // savedOpacity of 0.6 makes the video show at about 0.3.
            wmParams.alpha = 0.5f
            wmParams.width = ScreenUtils.getScreenWidth ()
            wmParams.height = ScreenUtils.getScreenHeight ()
            wmParams.gravity = Gravity.START or Gravity.TOP
            wmParams.x = 0
            wmParams.y = 0
            wmParams
        }

        /**
         * The player is muted, starts as soon as it has media, and is reused for every show/hide
         * cycle rather than rebuilt.
         */
        private val exoPlayerLazy: Lazy<ExoPlayer> = lazy {
            ExoPlayer
                .Builder(this@DecorateService)
                .build()
                .apply {
                    // Repeat mode 1 is ExoPlayer's repeat-one mode, so the single wallpaper video
                    // loops.
                    setRepeatMode (1)
                    setVolume (0f)
                    setPlayWhenReady (true)
                    prepare()
                }
        }

        fun show() {
            try {
                // A second show() while the overlay is visible does nothing, so a second window is
                // never stacked on top.
                if (isShowing) return
                visibleState = 1
                // The view has to be created first, because createView binds the player to the
                // TextureView before the window is added and playback starts.
                view = createView (this@DecorateService)
                winManager.addView (view, wmParams)
                playVideo (this@DecorateService)
            } catch (e: Exception) {
            }
        }

        private val isShowing: Boolean
            get() = visibleState == 1

        /**
         * The player is paused but not released, so a later show() can set a new media item on the
         * same instance.
         */
        fun hide() {
            if (visibleState == 0) return
            exoPlayer.pause ()
            view?.visibility = View.GONE
            view?.let {
                winManager.removeView (it)
            }
            view = null
            visibleState = 0
        }

        val isHidden: Boolean
            get() = visibleState == 0

        fun setCurrentBean(bean: WallPaperBean?) {
            currentBean = bean
        }

        fun getCurrentBean(): WallPaperBean? = currentBean

        private val winManager: WindowManager
            get() = winManagerLazy.value

        private val exoPlayer: ExoPlayer
            get() = exoPlayerLazy.value

        /**
         * Nothing plays if there is no cached wallpaper or its local file is missing, and in that
         * case the overlay stays on screen with no video.
         */
        fun playVideo(context: Context) {
            DecorateManager.getCachedWallPaper ()?.let {
                WallPaperModuleHelper.getLocalWallpaperPath (context, it).let { path ->
                    val file = File (path)
                    if (file.exists ()) {
                        val uri = Uri.fromFile (file)
                        val mediaItem: MediaItem = MediaItem.fromUri (uri)
                        exoPlayer.setMediaItem (mediaItem)
                        exoPlayer.play()
                    }
                }
            }

        }

        fun createView(context: Context): ViewGroup {
            // The layout is inflated with no parent, so its root layout params are ignored and
            // wmParams alone sets the window size.
            val inflate = (LayoutInflater.from (context)
                .inflate (R.layout.layout_decorate_view_window, null) as ViewGroup?)!!

            val videoView: TextureView = inflate.findViewById (R.id.player)

            videoView.alpha = DecorateManager.savedOpacity
            exoPlayer.setVideoTextureView(videoView)
            return inflate
        }

        /**
         * Releasing only hides the overlay, and the ExoPlayer instance is left as it is.
         */
        fun release() {
            hide ()
        }

    }
}
