/*
 * Creates a new ExoPlayer from the stored context on each call. The caller owns each player and
 * releases it when done.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context

import com.google.android.exoplayer2.Player

import com.google.android.exoplayer2.ExoPlayer
import kotlin.jvm.functions.Function0

class VipProductVideoPlayerFactory(private val context: Context) :
    Function0<ExoPlayer> {
    // Builds a muted player that loops the current item.
    override fun invoke(): ExoPlayer {
        // Calls on this player must come from the thread that built it, since ExoPlayer binds to
        // that thread's Looper.
        val player = ExoPlayer.Builder(context).build()
        player.repeatMode = Player.REPEAT_MODE_ONE
        // The listener overrides nothing, so it reacts to no events.
        player.addListener(object : Player.Listener {})
        player.setVolume(0f)
        return player
    }

}
