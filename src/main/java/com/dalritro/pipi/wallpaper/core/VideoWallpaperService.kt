/*
 * Plays a locally stored video as the live wallpaper, using one ExoPlayer per engine. The service
 * keeps the most recently created VideoEngine, passes intent commands (switch, mute, unmute) to it
 * and releases it on destroy. The engine builds its player in onCreate. Surface, visibility and
 * command callbacks then post their work as Handler messages to the player's application looper,
 * so player calls run on that thread. Attaching a surface calls refreshWallpaper. In SINGLE mode
 * it loads the saved wallpaper; in MULTICLASS mode it loads the next entry of the saved set, which
 * can also advance on a double tap or on a timer.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

import unnamed.PlaybackEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 视频动态壁纸服务
 * 继承系统提供的WallpaperService，通过onCreateEngine返回的Engine对象播放视频并绘制到壁纸上
 */
class VideoWallpaperService : WallpaperService() {

    /**
     * Only the last engine returned by onCreateEngine is kept, so commands and onDestroy reach
     * only that engine.
     */
    private var engine: VideoEngine? = null
    /**
     * Set by preparePlayer after a video is loaded, and read by the error listener to put the
     * wallpaper id into the tracking event.
     */
    private var currentWallpaper: WallPaperBean? = null


    override fun onCreateEngine(): Engine {
        Log.e(logTag, StringDecoder.decode(""))
        // Storing the engine here is what lets onStartCommand and onDestroy reach it.
        return VideoEngine().also {
            engine = it
        }
    }

    override fun onDestroy() {
        // super.onDestroy is posted to the player's looper, so it runs only while the engine still
        // holds a player. release() then queues the player release behind it on the same looper
        // and clears the reference.
        engine?.looper?.apply {
            Handler(this).post {
                super.onDestroy()
            }
        }
        engine?.release()
    }

    /**
     * The command is a string extra under commandExtraKey. An unknown or missing command, or no
     * engine yet, does nothing. The switch command reloads with isSetWallPaper = true, so a
     * PlaybackEvent is posted once the new video is prepared.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.run {
            engine?.apply {
                val command = getStringExtra(commandExtraKey)
                if (TextUtils.equals(command, commandSwitch)) {
                    refreshWallpaper(true)
                } else if (TextUtils.equals(command, commandMute)) {
                    mute()
                } else if (TextUtils.equals(command, commandUnmute)) {
                    unmute()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class VideoEngine : Engine() {


        /**
         * Created in onCreate and set to null in onDestroy and release. Every method that uses it
         * posts to its application looper and does nothing while it is null.
         */
        private var player: ExoPlayer? = null

        private var gestureDetector: GestureDetector? = null


        /**
         * Null before onCreate and after release. Callers use it to post work onto the player's
         * thread.
         */
        val looper: Looper?
            get() {
                return this.player?.getApplicationLooper()
            }


        inner class EngineGestureListener : GestureDetector.SimpleOnGestureListener() {

            /**
             * A double tap advances the set only when auto switching is on and its mode is
             * DOUBLE_CLICK. The event still goes to the default handler, and its return value is
             * returned.
             */
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                if (MulticlassWallpaperSetHelper.isAutoSetEnabled() && MulticlassWallpaperSetHelper.getAutoMode() == AutoMode.DOUBLE_CLICK) {
                    Tag.log(StringDecoder.decode(""))
                    nextWallpaper()
                }
                return super.onDoubleTap(e)
            }

        }


        /**
         * The player must exist before the surface callbacks arrive, because they post through its
         * looper and skip their work when it is null.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Tag.log(StringDecoder.decode("") + Thread.currentThread().name)

            initPlayer()

            initGestureDetector()
        }

        override fun onDestroy() {
            super.onDestroy()
            Tag.log(StringDecoder.decode("") + Thread.currentThread().name)

            // The posted release captures the player, and the field is cleared at once, so later
            // callbacks see no player and do nothing.
            player?.also {
                Handler(it.getApplicationLooper()).post {
                    releasePlayer(it)
                }

            }
            this.player = null
        }

        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int
        ) {
            super.onOffsetsChanged(
                xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset
            )

        }

        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            Tag.log(StringDecoder.decode("") + Thread.currentThread().name)

        }

        /**
         * Attaching the surface also calls refreshWallpaper, so the first video is loaded here and
         * not in onCreate.
         */
        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            Tag.log(StringDecoder.decode("") + Thread.currentThread().name)

            player?.apply {
                Handler(this.getApplicationLooper()).post {
                    attachSurface(this, holder, this@VideoEngine)
                }
            }
        }

        /**
         * Stops rather than releases the player, so it can be used again when a new surface is
         * attached.
         */
        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            Tag.log(StringDecoder.decode("") + Thread.currentThread().name)

            player?.apply {
                Handler(this.getApplicationLooper()).post {
                    stopPlayer(this)
                }
            }
        }

        /**
         * Gestures are processed only in MULTICLASS mode, the only mode in which a double tap
         * moves to the next wallpaper.
         */
        override fun onTouchEvent(event: MotionEvent?) {
            if (wallpaperMode != WallpaperMode.MULTICLASS) return
            gestureDetector?.onTouchEvent(event)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Tag.log(StringDecoder.decode("") + Thread.currentThread().name)
            Tag.log(StringDecoder.decode("") + isVisible)



            // The visible flag is passed into the posted task, so the play or pause decision uses
            // the value from this callback.
            player?.apply {
                Handler(this.getApplicationLooper()).post {
                    applyVisibility(
                        visible, this
                    )
                }

            }
        }


        /**
         * The player is bound to Looper.myLooper(), falling back to the main looper. setupPlayer
         * is posted to that looper so the listener is registered on the player's thread.
         */
        private fun initPlayer() {
            if (Looper.myLooper() == null) {
                Looper.prepare()
                Looper.loop()
            }
            this.player = ExoPlayer.Builder(this@VideoWallpaperService)
                .setLooper(Looper.myLooper() ?: Looper.getMainLooper()).build()
            player?.apply {
                this.getApplicationLooper()?.also { looper ->
                    Handler(looper).post {
                        setupPlayer(this@VideoEngine, this@VideoWallpaperService)
                    }
                }
            }

        }

        private fun initGestureDetector() {
            this.gestureDetector =
                GestureDetector(baseContext, EngineGestureListener())
        }


        /**
         * Each call replaces any earlier timer, so only one schedule is live. ONE_HOUR gives
         * 3600000 ms, SIX_HOUR 21600000 ms and TEN_HOUR 36000000 ms. Any other mode, such as
         * DOUBLE_CLICK, gives 0 and schedules nothing, but the old timer is still cancelled. The
         * task repeats at that period and calls nextWallpaper on the timer thread, which creates a
         * fresh timer again while auto set is enabled.
         */
        private fun scheduleAutoSwitch() {
            wallpaperTimer?.cancel()
            wallpaperTimer = Timer()
            val delay = when (MulticlassWallpaperSetHelper.getAutoMode()) {
                AutoMode.ONE_HOUR -> 3600000L
                AutoMode.SIX_HOUR -> 3600000L * 6
                AutoMode.TEN_HOUR -> 3600000L * 10
                else -> 0L
            }
            if (delay == 0L) return
            Tag.log(StringDecoder.decode("") + delay)
            wallpaperTimer?.schedule(object : TimerTask() {
                override fun run() {
                    nextWallpaper()
                }
            }, delay, delay)
        }

        /**
         * Load path for SINGLE mode: it cancels any auto-switch timer, then loads the saved
         * wallpaper. It returns quietly if nothing is saved or the player is gone.
         */
        fun updateWallpaper(isSetWallPaper: Boolean = false) {
            wallpaperTimer?.cancel()
            val wallpaperBean = WallPaperModuleHelper.getSavedWallpaperBean() ?: return
            player ?: return
            loadWallpaper(wallpaperBean, isSetWallPaper)
        }

        /**
         * playlistIndex is taken modulo the list size and then incremented. For example, with 3
         * items and index 4, the item at position 1 loads and the index becomes 5. A missing or
         * empty set, or a released player, returns before the index changes.
         */
        fun nextWallpaper(isSetWallPaper: Boolean = false) {
            Tag.log(StringDecoder.decode(""))
            val wallpaperList = MulticlassWallpaperSetHelper.getSavedWallpaperSet()?.list
                ?: return
            if (wallpaperList.size == 0) return
            player ?: return
            loadWallpaper(wallpaperList[playlistIndex % wallpaperList.size], isSetWallPaper)
            playlistIndex++
            if (MulticlassWallpaperSetHelper.isAutoSetEnabled()) {
                scheduleAutoSwitch()
            }
        }

        /**
         * In MULTICLASS mode the index is reset to the set's saved index first, so a refresh
         * starts again from that entry instead of continuing.
         */
        fun refreshWallpaper(isSetWallPaper: Boolean) {
            when (wallpaperMode) {
                WallpaperMode.MULTICLASS -> {
                    resetPlaylistIndex()
                    nextWallpaper(isSetWallPaper)
                }

                else -> updateWallpaper(isSetWallPaper)
            }
        }

        /**
         * Falls back to 0 when no set is saved.
         */
        fun resetPlaylistIndex() {
            playlistIndex = MulticlassWallpaperSetHelper.getSavedWallpaperSet()?.index
                ?: 0
        }

        /**
         * Owned by scheduleAutoSwitch and cancelled by updateWallpaper.
         */
        var wallpaperTimer: Timer? = null
        var playlistIndex = -1
        var wallpapers: ArrayList<WallPaperBean>? = null

        /**
         * A missing or empty local path ends the load. The bean and flag are passed on so that
         * currentWallpaper and the PlaybackEvent match the video actually prepared.
         */
        private fun loadWallpaper(wallpaperBean: WallPaperBean, isSetWallPaper: Boolean = false) {
            val videoPath = wallpaperBean.localPathBean?.path ?: ""
            Tag.log(StringDecoder.decode("") + videoPath)
            if (TextUtils.isEmpty(videoPath)) {
                return
            }
            player?.apply {
                Handler(this.getApplicationLooper()).post {
                    preparePlayer(
                        videoPath, this, this@VideoEngine, this@VideoWallpaperService, wallpaperBean, isSetWallPaper
                    )
                }
            }

        }

        /**
         * Posted to the player's thread. applyVisibility and preparePlayer set the volume again
         * from isFirstStart, so a mute lasts only until the next visibility change or video load.
         */
        fun mute() {
            player?.apply {
                Handler(this.getApplicationLooper()).post {
                    muteVolume(this)
                }
            }

        }

        fun unmute() {
            player?.apply {
                Handler(this.getApplicationLooper()).post {
                    unmuteVolume(this)
                }
            }
        }

        /**
         * Called from the service's onDestroy. Any exception thrown by release on the player's
         * thread is caught and printed.
         */
        fun release() {
            player?.apply {
                Handler(this.getApplicationLooper()).post {
                    releasePlayerSafely(this)
                }
            }
            this.player = null
        }

        /**
         * Runs on the player's thread. It sets single-item looping so each video repeats,
         * registers the listener and prepares the player.
         */
        private fun setupPlayer(
            engine: VideoEngine,
            service: VideoWallpaperService
        ) {
            engine.player?.repeatMode = Player.REPEAT_MODE_ONE
            engine.player?.addListener(object : Player.Listener {

                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
                }

                // On an error the player is stopped. If a wallpaper has been loaded, a tracking
                // event is sent with the current category name (empty if there is none), the
                // wallpaper id and the error code name.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + error.errorCodeName)
                    engine.player?.stop()

                    service.currentWallpaper?.apply {
                        SensorsTracker.track2(
                            StringDecoder.decode(""), SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                null,
                                StringDecoder.decode(""),
                                DetailPresenter.getCurrentCategory()?.name ?: "",
                                this.id.toString(),
                                0,
                                null,
                                null,
                                error.errorCodeName,
                                null,
                                0,
                                null
                            )
                        )
                    }
                }

                // Only READY acts: playback starts if the engine is visible. A video prepared
                // while hidden waits for onVisibilityChanged.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))

                        }
                        Player.STATE_BUFFERING -> {
                            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))

                        }
                        Player.STATE_READY -> {
                            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
                            if (engine.isVisible) {
                                engine.player?.play()

                            }
                        }
                        Player.STATE_ENDED -> {
                            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))

                        }
                    }
                }
            })
            Tag.log(StringDecoder.decode(""))
            engine.player?.prepare()
        }

        /**
         * Volume starts at 0 while isFirstStart() is true, otherwise at 1. The engine's current
         * visibility decides play or pause. currentWallpaper is updated after prepare, and a
         * PlaybackEvent goes to EventBus only for loads marked isSetWallPaper.
         */
        private fun preparePlayer(
            videoPath: String, player: ExoPlayer, engine: VideoEngine,
            service: VideoWallpaperService, wallpaper: WallPaperBean, isSetWallPaper: Boolean
        ) {
            val mediaItem = MediaItem.fromUri(videoPath)
            player.setMediaItem(mediaItem)

            player.setVideoScalingMode(2)
            player.setVolume(if (WallPaperModuleHelper.isFirstStart()) 0F else 1F)
            player.prepare()
            if (engine.isVisible) {
                player.play()
            } else {
                player.pause()
            }
            service.currentWallpaper = wallpaper

            if (isSetWallPaper)
                EventBus.getDefault()
                    .post(PlaybackEvent())
        }

        private fun stopPlayer(player: ExoPlayer) {
            player.stop()
        }

        /**
         * When visible, the volume is set again from isFirstStart each time and playback resumes
         * if it is not running. When hidden, playback pauses.
         */
        private fun applyVisibility(visible: Boolean, player: ExoPlayer) {
            if (visible) {
                val isFirstStart = WallPaperModuleHelper.isFirstStart()
                Tag.log(StringDecoder.decode("") + isFirstStart)
                if (isFirstStart) {
                    player.setVolume(0F)
                } else {
                    player.setVolume(1F)
                }
                if (!player.isPlaying) {
                    Tag.log(StringDecoder.decode(""))
                    player.play()
                }
            } else {
                if (player.isPlaying) {
                    Tag.log(StringDecoder.decode(""))
                    player.pause()
                }
            }
        }

        /**
         * Runs on the player's thread. refreshWallpaper, called from here, posts its load back to
         * the same looper, so the video is prepared after the surface is set.
         */
        private fun attachSurface(player: ExoPlayer, holder: SurfaceHolder?, engine: VideoEngine) {
            player.setVideoSurfaceHolder(holder)
            engine.refreshWallpaper(isSetWallPaper = false)
        }

        private fun muteVolume(player: ExoPlayer) {
            player.setVolume(0F)
        }

        private fun unmuteVolume(player: ExoPlayer) {
            player.setVolume(1F)
        }

        private fun releasePlayer(player: ExoPlayer) {
            player.release()

        }

        private fun releasePlayerSafely(player: ExoPlayer) {
            try {
                player.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private val logTag = StringDecoder.decode("")

        /**
         * Public keys that callers use to build command intents. SoundController sends commandMute
         * and commandUnmute under commandExtraKey.
         */
        @JvmField
        val commandExtraKey = StringDecoder.decode("")
        @JvmField
        val commandSwitch = StringDecoder.decode("")
        @JvmField
        val commandMute = StringDecoder.decode("")
        @JvmField
        val commandUnmute = StringDecoder.decode("")

        /**
         * One mode shared across the process by all engines. It is changed through
         * setMulticlassMode and setSingleMode, and read by refreshWallpaper and onTouchEvent.
         */
        private var wallpaperMode = WallpaperMode.SINGLE

        /**
         * True only when the current live wallpaper's service class name and package both match
         * this service, compared ignoring case. With no wallpaper info the result is false.
         */
        private fun isWallpaperActive(context: Context): Boolean {
            return WallpaperManager.getInstance(context)?.wallpaperInfo?.let {
                VideoWallpaperService::class.java.name.equals(it.serviceName, ignoreCase = true)
                        && context.packageName.equals(it.packageName, ignoreCase = true)
            } ?: false
        }

        /**
         * Sends its intent only when this service is the active live wallpaper.
         */
        fun startIfActive(context: Context) {
            if (isWallpaperActive(context)) {
                Intent(context, VideoWallpaperService::class.java).run {
                    putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                    context.startService(this)
                }
            }
        }

        /**
         * Unlike startIfActive, starts the service whether or not it is the active wallpaper.
         */
        fun startService(context: Context) {
            Intent(context, VideoWallpaperService::class.java).run {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                context.startService(this)
            }
        }

        fun resumeIfActive(context: Context) {
            if (isWallpaperActive(context)) {
                Intent(context, VideoWallpaperService::class.java).run {
                    putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                    context.startService(this)
                }
            }
        }


        fun setMulticlassMode() {
            wallpaperMode = WallpaperMode.MULTICLASS
        }

        fun setSingleMode() {
            wallpaperMode = WallpaperMode.SINGLE
        }

        fun getWallpaperMode(): WallpaperMode {
            return wallpaperMode
        }

        /** Switches the running video wallpaper's sound (the operation notification's sound switch). */
        val controller = SoundController()

        /**
         * Commands are dropped when this service is not the active wallpaper. Otherwise they reach
         * onStartCommand, which mutes or unmutes through the engine.
         */
        class SoundController {
            fun start(context: Context) = send(context, commandUnmute)

            fun stop(context: Context) = send(context, commandMute)

            private fun send(context: Context, command: String) {
                if (isWallpaperActive(context)) {
                    Intent(context, VideoWallpaperService::class.java).run {
                        putExtra(commandExtraKey, command)
                        context.startService(this)
                    }
                }
            }
        }

    }

}
