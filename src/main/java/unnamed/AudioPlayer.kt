/*
 * Keeps at most one `ExoPlayer`. `play` releases any current player, builds a new one on the
 * application context, forwards state changes to the caller's listener, and releases the player
 * once playback ends.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/** Plays one audio file at a time (the desktop-audio widget's voice); the player is let go when it ends. */
class AudioPlayer {

    private var player: ExoPlayer? = null

    fun play(context: Context, path: String, listener: Player.Listener) {
        // Releasing first means a second `play` call stops the previous sound instead of playing
        // over it.
        release()
        // Using the application context keeps the player from holding on to an Activity.
        val exoPlayer = ExoPlayer.Builder(context.applicationContext).build()
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                listener.onPlaybackStateChanged(playbackState)
                // The caller's listener hears `STATE_ENDED` first, and only then is the player
                // released, so that listener receives no later states from it.
                if (playbackState == Player.STATE_ENDED) {
                    release()
                }
            }
        })
        exoPlayer.setMediaItem(MediaItem.fromUri(path))
        exoPlayer.prepare()
        exoPlayer.play()
        player = exoPlayer
    }

    fun release() {
        player?.release()
        player = null
    }
}
