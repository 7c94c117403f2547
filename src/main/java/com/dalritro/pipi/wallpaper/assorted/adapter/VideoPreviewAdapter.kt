/*
 * Binds the horizontally paged combined-wallpaper items, each showing its cover image, and plays
 * the video of one page at a time through one shared ExoPlayer. convert loads the cover and, while
 * nothing is playing, posts playVideo(0) when position 0 is bound. playVideo moves the player from
 * the previous page's StyledPlayerView to the new one, shows the old cover again, and starts the
 * new item looping and muted. The first rendered frame hides the current cover. release frees the
 * player, and a later playVideo then builds a new one.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.ImageLoader

/**
 * 组合壁纸的视频预览（整页横滑）：每页先显示封面，一个播放器循环播放当前页的视频，出画面后隐藏封面。
 */
class VideoPreviewAdapter(val activity: Activity) :
    BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(R.layout.item_assorted_video_preview), LoadMoreModule {

    private var player: ExoPlayer? = null
    private var playingView: StyledPlayerView? = null
    private var playingCover: View? = null
    private var playingPosition = -1

    override fun convert(holder: BaseViewHolder, item: AssortedWallpaperBean) {
        val cover = holder.getView<ImageView>(R.id.imgCover)
        cover.visibility = View.VISIBLE
        ImageLoader.with(activity).load(item.imgUrl).into(cover)
        // Posting waits for layout, so that playVideo can find this holder through
        // findViewHolderForAdapterPosition; otherwise it could return early.
        if (playingPosition < 0 && holder.layoutPosition == 0) {
            holder.itemView.post { playVideo(0) }
        }
    }

    /**
     * Builds the player lazily once and keeps it. Every page reuses it, so only one video decodes
     * at a time.
     */
    private fun player(): ExoPlayer = player ?: ExoPlayer.Builder(activity).build().also {
        it.repeatMode = Player.REPEAT_MODE_ONE
        it.volume = 0f
        it.addListener(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                playingCover?.visibility = View.GONE
            }
        })
        player = it
    }

    fun playVideo(position: Int) {
        // Asking again for the position that is already playing does nothing, so repeated settle
        // callbacks for a page do not restart its video.
        if (activity.isFinishing || position == playingPosition) return
        val item = data.getOrNull(position) ?: return
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder ?: return
        playingCover?.visibility = View.VISIBLE
        playingView?.player = null
        val view = holder.getView<StyledPlayerView>(R.id.playerView)
        val player = player()
        view.player = player
        playingView = view
        playingCover = holder.getView(R.id.imgCover)
        playingPosition = position
        player.setMediaItem(MediaItem.fromUri(item.videoUrl))
        player.prepare()
        player.play()
    }

    fun release() {
        playingView?.player = null
        playingView = null
        playingCover = null
        playingPosition = -1
        player?.release()
        player = null
    }
}
