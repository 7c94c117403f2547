/*
 * Plays one sound resource at a time with ExoPlayer. Every playSound call releases any existing
 * player and builds a fresh one, so a new sound cuts off the one still playing. Callers must call
 * release when they are done so the player is freed.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

class SoundPlayer {

    private var player: ExoPlayer? = null

    private fun createPlayer(context: Context) {
        player = ExoPlayer.Builder(context).build().apply {
            setRepeatMode(Player.REPEAT_MODE_OFF)
            setVolume(1f)
        }
    }

    fun release() {
        player?.release()
        player = null
    }

    fun playSound(context: Context, sound: WoodenFishSound) {
        release(); createPlayer(context)
        player?.apply {
            val soundUri =
                StringDecoder.decode("") + context.packageName + "/" + sound.resId
            val mediaItem = MediaItem.fromUri(soundUri)
            addMediaItem(mediaItem)
            prepare()
            play()
        }
    }
}
