package com.dalritro.pipi.wallpaper.vip

import android.content.Context

import com.google.android.exoplayer2.Player

import unnamed.AudioPlayer

class VipProductVideoPlayerFactory(private val context: Context) :
    Function0<AudioPlayer> {
    // Builds a muted player that loops the current item.
    override fun invoke(): AudioPlayer {
        val player = AudioPlayer.Builder(context).build()
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.addListener(object : Player.Listener {})
        player.setVolume(0f)
        return player
    }

}
