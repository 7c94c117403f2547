package unnamed

import android.content.Context
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

class SoundPlayer {

    private var player: fa? = null

    private fun createPlayer(context: Context) {
        player = fa.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c(context).想想想想畅转转玩玩转().apply {
            setRepeatMode(Player.REPEAT_MODE_OFF)
            畅转转想转畅想玩想畅(1f)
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
                FlagManager.getDecodeString("") + context.packageName + "/" + sound.resId
            val mediaItem = qa.想畅畅畅转(soundUri)
            畅玩玩想(mediaItem)
            prepare()
            play()
        }
    }
}
