/*
 * Binds wallpaper items in a list: each bound row shows the like count and cover image, then gets
 * a freshly built ExoPlayer that loops the item's video. One player field is shared by the whole
 * adapter, so binding any row first releases the player made for the row bound before it. The
 * player listener does the visual switch: only when playback reaches the ready state does it
 * attach the player to the row's video view, start playback and hide the cover. releasePlayer
 * frees the last player once the list is no longer shown.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.google.android.exoplayer2.ExoPlayer
import unnamed.ImageLoader
import com.google.android.exoplayer2.MediaItem
import unnamed.StringDecoder

/**
 * 热门推荐的壁纸列表适配器
 */
class PopularRecommendAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_popular_recommend) {

    private val logTag = StringDecoder.decode("")
    /**
     * Holds at most one player at a time; it is null after releasePlayer until the next bind.
     */
    private var player: ExoPlayer? = null

    /**
     * Builds, configures and prepares a player for one row; the row's views change only later,
     * from the ready callback.
     */
    private fun setupVideoPlayer(holder: BaseViewHolder, dataBean: WallPaperBean) {
        releasePlayer()
        player = ExoPlayer.Builder(context).build().apply {
            // Loops the single media item, so a short clip replays like a live wallpaper.
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    Tag.log(StringDecoder.decode(""))
                }

                override fun onPlaybackStateChanged(state: Int) {
                    super.onPlaybackStateChanged(state)
                    when (state) {
                        Player.STATE_IDLE -> Tag.log(StringDecoder.decode(""))
                        Player.STATE_BUFFERING -> Tag.log(StringDecoder.decode(""))
                        // Switching views here rather than at bind keeps the cover visible until
                        // the video can render, so the row never shows an empty surface.
                        Player.STATE_READY -> {
                            Tag.log(StringDecoder.decode(""))
                            holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                                .useController = false // 关闭媒体播放控制器
                            holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                                .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM //适应窗口
                            holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                                .visibility = View.VISIBLE //显示视频播放窗口
                            holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView)
                                .player =
                                this@PopularRecommendAdapter.player //播放器中的视频，显示到播放器上
                            // play() is called here because playback is not requested before
                            // prepare().
                            this@PopularRecommendAdapter.player?.play() //播放器启动
                            holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage).visibility =
                                View.GONE //视频正在播放，隐藏封面
                        }
                        Player.STATE_ENDED -> {
                            Tag.log(StringDecoder.decode(""))
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Tag.log(StringDecoder.decode("") + error.errorCodeName)
                }
            })
        }
        // The !! throws if the item has no video URL, ending the bind after the cover has already
        // been requested.
        Tag.log(StringDecoder.decode("") + dataBean.videoUrl!!)
        val build = MediaItem.fromUri(dataBean.videoUrl!!)
        player?.setMediaItem(build)
        player?.videoScalingMode = 2
        // When isFirstStart returns true the video plays silently (volume 0); otherwise it plays
        // at full volume (1).
        val isMute = WallPaperModuleHelper.instance.isFirstStart()
        Log.d(logTag, StringDecoder.decode("") + isMute)
        if (isMute) {
            player?.volume = 0f
        } else {
            player?.volume = 1f
        }
        //准备播放
        player?.prepare()

    }

    /**
     * Safe calls make this a no-op when no player exists, so it can be called repeatedly.
     */
    fun releasePlayer() {
        player?.pause()
        player?.release()
        player = null
    }

    /**
     * Each bind replaces the shared player, so the most recently bound row is the one whose video
     * plays.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text = item.likeNumStr + StringDecoder.decode("")
        ImageLoader.with(context).load(item.wallpaperImg)
            .into(holder.itemView.findViewById(R.id.popularRecommendImage))
        setupVideoPlayer(holder, item)
        Tag.log(StringDecoder.decode("") + holder.itemId)
    }
}
