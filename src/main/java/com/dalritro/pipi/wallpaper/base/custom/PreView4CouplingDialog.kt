/*
 * Shows a full-screen preview of a wallpaper video behind a lock overlay, and the video starts
 * only after the lock view reports it was dismissed. A lazily built ExoPlayer loads the media
 * paused and is attached to playerView after onCreate. While the dialog is shown, the outside
 * VideoPlayManager is paused; it plays again on dismiss. The companion flag `resumed` tracks
 * whether the dialog is showing. The lifecycle handlers pause the preview on stop and restart it
 * on start only once unlocked, and onDestroy releases it.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback
import unnamed.VideoPlayManager

/**
 * @Description:
 * 双人cp对话框
 */
class PreView4CouplingDialog(
    context: Context,
    bean: WallPaperBean,
    var mediaPlayerHelper: VideoPlayManager,
) :
    BaseFullScreenPopupView(context) {

    /**
     * Gets 1 when clSetCp is tapped; if it was never set, that tap only dismisses.
     */
    private var resultCallback: ValueCallback<Int>? = null
    var mContext: Context = context
    var wallPaperBean: WallPaperBean = bean

    /**
     * Returns this so it can be chained right after construction.
     */
    fun setResultCallback(resultCallback: ValueCallback<Int>?): PreView4CouplingDialog {
        this.resultCallback = resultCallback
        return this
    }

    /**
     * Created on first access, normally from the posted playerView setup or from the lock
     * callback.
     */
    private val exoPlayer by lazy {
        ExoPlayer.Builder(context).build().apply {

            repeatMode = Player.REPEAT_MODE_ONE // 单曲循环
            //本地有则播放本地
            val wallPaperCachePath =
                WallPaperModuleHelper.getWallpaperCachePath(mContext, wallPaperBean)
            val file = File(wallPaperCachePath)
            // Picks the source: the cached file if it exists; otherwise videoUrl unless it is null
            // or empty, since TextUtils.isEmpty treats null as empty; otherwise downloadUrl.
            val uri = if (file.exists()) {
                Uri.fromFile(file)
            } else {
                if (!TextUtils.isEmpty(wallPaperBean.videoUrl)) {
                    Uri.parse(wallPaperBean.videoUrl)
                } else {
                    Uri.parse(wallPaperBean.downloadUrl)
                }
            }

            val mediaItem = MediaItem.fromUri(uri)

            setMediaItem(mediaItem)
            // Prepared so it is ready when unlocked, but held paused until the lock view's
            // listener calls play.
            prepare()
            pause()
        }
    }
    /**
     * Stays true until the lock view's dismiss listener runs; onStartEvent restarts playback only
     * when it is false.
     */
    var lock = true
    override fun onCreate() {
        super.onCreate()

        // Deferred with post, so the player is bound after onCreate returns; any earlier player is
        // detached before the new one is set.
        findViewById<StyledPlayerView>(R.id.playerView)?.post {
            findViewById<StyledPlayerView>(R.id.playerView)?.setPlayer(null)
            findViewById<StyledPlayerView>(R.id.playerView)?.resizeMode =
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            findViewById<StyledPlayerView>(R.id.playerView)?.useController = false
            findViewById<StyledPlayerView>(R.id.playerView)?.player = exoPlayer
        }
        findViewById<LockView>(R.id.lockView).setWallPaperBean(wallPaperBean)
        // Unlocking tracks an event, clears lock and starts the preview.
        findViewById<LockView>(R.id.lockView).setDismissListener(object : ValueCallback<Int> {
            override fun call(p: Int) {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                    ),
                )
                lock = false
                exoPlayer.play()
            }
        })

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                ),
            )
            // Close only dismisses; resultCallback is not called.
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSetCp).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                ),
            )
            // Dismisses first, so onDismiss resumes the outside player before the callback gets 1.
            dismiss()
            resultCallback?.call(1)
        }

    }

    override fun onShow() {
        super.onShow()
        // Pauses the outside player so only this preview plays; onDismiss resumes it.
        mediaPlayerHelper.pause()
        // Sets the companion flag, which is shared by every instance.
        resumed = true
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ),
        )
    }

    /**
     * These annotated handlers run only while this object observes a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeEvent() {
        // 恢复时暂停外部播放器
        mediaPlayerHelper.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartEvent() {
        // After a stop, playback resumes only if the lock was already dismissed.
        if (!lock)
            exoPlayer.play()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseEvent() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopEvent() {
        exoPlayer.pause()
    }

    /**
     * Stops and releases the player, so it cannot be used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.apply {
            stop()
            release()
        }
        // Unbinds the view from the released player.
        findViewById<StyledPlayerView>(R.id.playerView).player = null
    }

    override fun onDismiss() {
        super.onDismiss()
        mediaPlayerHelper.play()
        resumed = false
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_preview_for_cp
    }

    /**
     * Holds a single process-wide flag: onShow sets it to true, onDismiss sets it to false, and
     * isResumed exposes it.
     */
    companion object ResumeStateAccessor {
        // 弹窗是否处于显示状态
        private var resumed = false
        var isResumed: Boolean
            get() = resumed
            set(value) {
                resumed = value
            }
    }
}
