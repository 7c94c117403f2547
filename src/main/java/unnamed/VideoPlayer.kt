/*
 * Wraps one MediaPlayer whose commands run on a dedicated HandlerThread. Public methods post
 * message codes, and PlayerHandler carries out load, start, stop, pause, release, replay and reset
 * in queue order. A load resets the player and calls prepareAsync. The prepared callback then sets
 * the prepared flag and queues a start, and completion queues a replay, so a loaded video loops.
 * Surface, display and volume calls go straight to the player on the caller's thread.
 */
package unnamed

import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException

class VideoPlayer : BasePlayer() {
    /**
     * Its looper serializes all player commands. init starts it before the handler is built from
     * its looper.
     */
    private val handlerThread: HandlerThread =
        HandlerThread(StringDecoder.decode(""))
    private val onPreparedListener: MediaPlayer.OnPreparedListener
    private val onCompletionListener: MediaPlayer.OnCompletionListener
    private val onErrorListener: MediaPlayer.OnErrorListener
    private lateinit var handler: Handler
    private val mediaPlayer: MediaPlayer?

    // Runs the player commands on the background handler thread.
    inner class PlayerHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD -> {
                    // reset puts the player back to idle so setDataSource is allowed. prepareAsync
                    // returns at once, and onPrepared starts playback later. Only IOException is
                    // caught here.
                    if (this@VideoPlayer.mediaPlayer != null) {
                        try {
                            if (isPlaying()) {
                                this@VideoPlayer.mediaPlayer.stop()
                            }
                            this@VideoPlayer.mediaPlayer.reset()
                            this@VideoPlayer.mediaPlayer.setDataSource(getDataSource())
                            this@VideoPlayer.mediaPlayer.prepareAsync()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                MSG_STOP -> {
                    // Clearing the prepared flag makes isReady false, so a later START is ignored
                    // until a new load has prepared the player.
                    if (this@VideoPlayer.mediaPlayer != null && this@VideoPlayer.mediaPlayer.isPlaying) {
                        this@VideoPlayer.mediaPlayer.stop()
                        setPrepared(false)
                    }
                }
                MSG_START -> {
                    // A START queued before preparation finishes is dropped here; onPrepared
                    // queues its own start once the player is ready.
                    if (this@VideoPlayer.mediaPlayer != null && isReady()) {
                        this@VideoPlayer.mediaPlayer.start()
                    }
                }
                MSG_PAUSE -> {
                    if (this@VideoPlayer.mediaPlayer != null && this@VideoPlayer.mediaPlayer.isPlaying) {
                        this@VideoPlayer.mediaPlayer.pause()
                    }
                }
                MSG_RELEASE -> {
                    if (this@VideoPlayer.mediaPlayer != null) {
                        this@VideoPlayer.mediaPlayer.release()
                        setPrepared(false)
                    }
                }
                MSG_REPLAY -> {
                    if (this@VideoPlayer.mediaPlayer != null) {
                        try {
                            // Queued by onCompletion, so playback restarts from zero and loops. An
                            // IllegalStateException is printed instead of thrown.
                            this@VideoPlayer.mediaPlayer.seekTo(0)
                            this@VideoPlayer.mediaPlayer.start()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
                MSG_RESET -> {
                    if (this@VideoPlayer.mediaPlayer != null) {
                        try {
                            // Any exception from stop or reset is printed, and the prepared flag
                            // is cleared in either case.
                            if (isPlaying()) {
                                this@VideoPlayer.mediaPlayer.stop()
                            }
                            this@VideoPlayer.mediaPlayer.reset()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        setPrepared(false)
                    }
                }
            }
        }
    }

    override fun stopPlayback() {
        this.handler.sendEmptyMessage(4)
    }

    override fun isReady(): Boolean {
        return isPrepared()
    }

    override fun isPlaying(): Boolean {
        // Reports false without querying the player unless it is prepared. An exception from the
        // query is printed and treated as not playing.
        return if (this.mediaPlayer == null || !isReady()) {
            false
        } else try {
            this.mediaPlayer.isPlaying()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun load() {
        // A null or empty data source queues nothing.
        if (TextUtils.isEmpty(getDataSource())) {
            return
        }
        this.handler.sendEmptyMessage(2)
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        this.mediaPlayer!!.setDisplay(holder)
    }

    override fun resetPlayer() {
        this.handler.sendEmptyMessage(128)
    }

    override fun getDuration(): Long {
        return if (this.mediaPlayer == null) 0 else this.mediaPlayer.duration.toLong()
    }

    override fun releasePlayer() {
        this.handler.sendEmptyMessage(32)
    }

    override fun pausePlayback() {
        this.handler.sendEmptyMessage(16)
    }

    override fun setSurface(surface: Surface?) {
        this.mediaPlayer!!.setSurface(surface)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        this.mediaPlayer!!.setVolume(leftVolume, rightVolume)
    }

    override fun startPlayback() {
        this.handler.sendEmptyMessage(8)
    }

    private fun onPrepared(player: MediaPlayer) {
        setPrepared(true)
        this.handler.sendEmptyMessage(8)
    }

    private fun onVideoSizeChanged(player: MediaPlayer, width: Int, height: Int) {
        // Forwards the new video size to errorListener only when one is set.
        if (errorListener != null) {
            errorListener!!.onVideoSizeChanged(width, height)
        }
    }

    private fun onCompletion(player: MediaPlayer) {
        this.handler.sendEmptyMessage(64)
    }

    private fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener, which queues a replay.
        return false
    }

    /**
     * Each code is a distinct power of two. The public methods send these same values as literals
     * (for example 4 for stop), so the two must stay in sync.
     */
    companion object {
        private val TAG: String? = VideoPlayer::class.java.getSimpleName()
        private const val MSG_LOAD: Int = 2
        private const val MSG_START: Int = 8
        private const val MSG_STOP: Int = 4
        private const val MSG_PAUSE: Int = 16
        private const val MSG_RELEASE: Int = 32
        private const val MSG_REPLAY: Int = 64
        private const val MSG_RESET: Int = 128
    }

    /**
     * The thread must start before getLooper is read. The listeners are registered right after the
     * player is created, before any load can be queued.
     */
    init {
        this.onPreparedListener = MediaPlayer.OnPreparedListener { player: MediaPlayer -> onPrepared(player) }
        this.onCompletionListener = MediaPlayer.OnCompletionListener { player: MediaPlayer -> onCompletion(player) }
        this.onErrorListener = MediaPlayer.OnErrorListener { mp: MediaPlayer, `what`: Int, extra: Int -> onError(mp, `what`, extra) }
        this.handlerThread.start()
        this.handler = PlayerHandler(this.handlerThread.getLooper())
        this.mediaPlayer = MediaPlayer()
        this.mediaPlayer?.setOnPreparedListener(this.onPreparedListener)
        this.mediaPlayer?.setOnCompletionListener(this.onCompletionListener)
        this.mediaPlayer?.setOnErrorListener(this.onErrorListener)
        this.mediaPlayer?.setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener { player: MediaPlayer, width: Int, height: Int ->
            onVideoSizeChanged(
                player,
                width,
                height
            )
        })
    }
}
