/*
 * Plays one audio file from the app's assets for each scene, first releasing any clip still
 * playing.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.media.MediaPlayer
import unnamed.StringDecoder

/**
 * 跳到系统权限页时播放的语音提示
 */
object VoiceHintHelper {

    enum class SceneType(val audioPath: String) {
        FLOAT(StringDecoder.decode("")),
        ACCESSIBILITY(StringDecoder.decode(""))
    }

    private var player: MediaPlayer? = null

    fun play(context: Context, sceneType: SceneType) {
        player?.release()
        player = null
        try {
            val fd = context.assets.openFd(sceneType.audioPath)
            player = MediaPlayer().apply {
                setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                // The descriptor can be closed once setDataSource has returned.
                fd.close()
                setOnCompletionListener {
                    it.release()
                    // The identity check keeps an earlier player that finishes from clearing the
                    // reference to a newer one.
                    if (player === it) player = null
                }
                prepare()
                start()
            }
        } catch (e: Exception) {
            player?.release()
            player = null
        }
    }
}
