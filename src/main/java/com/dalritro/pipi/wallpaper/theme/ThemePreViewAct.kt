/*
 * Shows a full-screen preview of a theme: a wallpaper bean from the intent is either looped
 * silently in an ExoPlayer view or drawn as a still image, and the first carousel image of a theme
 * bean goes into a separate image view. readIntentExtras fills the two nullable bean fields, and
 * initView needs them filled first. Either bean can stay null, and its part of the screen then
 * stays as the layout defines it. onDestroy releases the lazily built player.
 */
package com.dalritro.pipi.wallpaper.theme

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.google.android.exoplayer2.ExoPlayer
import unnamed.ImageLoader
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import unnamed.StringDecoder

class ThemePreViewAct:BaseActivity() {

    companion object{
        @JvmField
        val EXTRA_WALLPAPER: String = StringDecoder.decode("")
    }

    /**
     * Built on first access. It loops its single media item forever, starts as soon as it is
     * prepared, and is muted.
     */
    val player by lazy {
        ExoPlayer.Builder(this)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = true
                volume = 0f
            }
    }

    var wallpaperBean:ThemeWallpaperBean? = null
    var themeBean:ThemeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_pre_view
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // An extra of another type fails the is check and is ignored, which leaves the field null
        // instead of throwing.
        intent.getSerializableExtra(EXTRA_WALLPAPER)?.apply {
            if (this is ThemeWallpaperBean){
                this@ThemePreViewAct.wallpaperBean = this
            }
        }
        intent.getSerializableExtra(ThemeDetailAct.themeBeanKey)?.apply {
            if (this is ThemeBean){
                this@ThemePreViewAct.themeBean = this
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        super.initView()
        // For any wpType other than 0 or 1, no visibility is changed and nothing is loaded.
        wallpaperBean?.apply {
            // 0: played in the video player, 1: shown as a still image
            when(wpType){
                0->{
                    // ZOOM fills the view by cropping instead of letterboxing. With the controller
                    // off, the preview shows no playback controls.
                    findViewById<StyledPlayerView>(R.id.playerView)?.apply {
                        visibility = View.VISIBLE
                        useController = false
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        player = this@ThemePreViewAct.player
                    }
                    findViewById<ImageView>(R.id.imgThemeBg).visibility = View.GONE
                    // The source is set after the view is bound. Because playWhenReady is true,
                    // playback begins as soon as prepare completes.
                    preparePlayerSource(this)
                }
                1->{
                    findViewById<ImageView>(R.id.imgThemeBg).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<StyledPlayerView>(R.id.playerView)?.visibility= View.GONE
                    loadBackground(this)
                }
            }
        }
        themeBean?.apply {
            val carousels = this.carousels
            // Only the first carousel entry is shown. A null or empty list leaves imgThemePre
            // untouched.
            if (carousels != null && carousels.size > 0){
                carousels[0].apply {
                    ImageLoader
                        .with(this@ThemePreViewAct)
                        .load(this.url)
                        .into(findViewById<ImageView>(R.id.imgThemePre))
                }
            }
        }
    }

    private fun preparePlayerSource(bean:ThemeWallpaperBean){
        val mediaItem = MediaItem.fromUri(bean.wpUrl)
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    private fun loadBackground(bean: ThemeWallpaperBean) {
        // For custom wallpapers, wpUrl is passed through Uri.parse before loading. Otherwise the
        // raw string goes straight to the loader.
        if (bean.isCustom) {
            ImageLoader
                .with(this)
                .load(Uri.parse(bean.wpUrl))
                .into(findViewById<ImageView>(R.id.imgThemeBg))
        } else{
            ImageLoader
                .with(this)
                .load(bean.wpUrl)
                .into(findViewById<ImageView>(R.id.imgThemeBg))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the player was never used, the lazy delegate creates it at this point just so it can
        // be released.
        player.release()
    }
}
