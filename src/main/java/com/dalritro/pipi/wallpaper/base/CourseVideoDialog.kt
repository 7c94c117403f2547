/*
 * Shows a full-screen popup that plays the video at type.url in a looping ExoPlayer, with a close
 * button and the player's own controls. The player is built on first use in onCreate, where it is
 * attached to the view, and onDestroy pauses and releases it.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType
) :
    BaseFullScreenPopupView(mContext) {
    /**
     * Built lazily when onCreate assigns it to the view; it starts playing once prepared and
     * repeats the single item forever.
     */
    private val videoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(mContext).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
            setMediaItem(MediaItem.fromUri(type.url))
            volume = 1f
            prepare()
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        val playerView = findViewById<StyledPlayerView>(R.id.playerView)
        playerView.useController = true
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        playerView.player = videoPlayer
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_course_video

    override fun onDestroy() {
        super.onDestroy()
        // After release the same instance stays held by the lazy delegate, so it must not be used
        // again.
        with(videoPlayer) {
            pause()
            release()
        }
    }
}
