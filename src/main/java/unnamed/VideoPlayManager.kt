/*
 * Drives one shared ExoPlayer across the pages of a RecyclerView detail list, playing the video of
 * whichever page is first completely visible. Callers fill holderMap with a CachedItem per adapter
 * position. prepareItem waits, by re-posting a handler message every 10 ms, until the target
 * position is cached; refreshVisibleItems then resets the neighbouring pages, picks a local cached
 * file or a remote URL, and playUri attaches the player to that page's StyledPlayerView. When the
 * player turns READY, the listener hides the page's cover and progress views, stamps a start time
 * on the bean and records an event; finishPlayback later reports the elapsed time. setContext and
 * setAdapter must be called before prepareItem, since initPlayer and refreshVisibleItems return
 * early while either is null.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference

class VideoPlayManager {
    /**
     * Needed by initPlayer to build the player and by refreshVisibleItems to resolve the cache
     * path; while it is null both return without doing anything.
     */
    private var context: Context? = null
    /**
     * Built once by initPlayer and reused for every page; switching pages only changes its media
     * item and the view it renders into.
     */
    private var player: ExoPlayer? = null
    /**
     * The page view currently showing the player, held weakly so a recycled page view is not kept
     * alive; playUri detaches the old view before attaching the new one.
     */
    private var playerViewRef: WeakReference<StyledPlayerView?>? = null

    private var adapter: BaseDetailAdapter? = null

    /**
     * Keyed by adapter position. The page being played and its two neighbours are looked up here,
     * and a missing key means that page is skipped or, for the target page, that prepareItem keeps
     * waiting.
     */
    var holderMap: HashMap<Int, CachedItem> = HashMap()
    /**
     * The wallpaper whose watch time is being measured; set on the first READY for a new id and
     * cleared by finishPlayback or clearBean.
     */
    private var currentBean: WallPaperBean? = null
    /**
     * Only read by finishPlayback, which sends it with the duration report, or an empty string
     * when null.
     */
    private var currentUrl: String? = ""
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                FINISH_SCROLL -> {
                    val position = msg.arg1
                    // When the page for arg1 is not cached yet, the same message is posted again
                    // after 10 ms. This polling continues until the key appears or release removes
                    // pending messages.
                    if (holderMap.containsKey(position)) {
                        refreshVisibleItems()
                    } else {
                        val msg1 = obtainMessage(FINISH_SCROLL, position, 0)
                        sendMessageDelayed(msg1, 10)
                    }
                }
            }
        }
    }

    fun setAdapter(adapter: BaseDetailAdapter?) {
        this.adapter = adapter
    }

    fun getAdapter(): BaseDetailAdapter? = adapter

    /**
     * 准备播放视频
     * @param index 目标位置
     */
    fun prepareItem(index: Int = 0) {
        // Only wallpaper type 0, or a missing adapter, plays video; any other type returns without
        // scheduling anything.
        if ((adapter?.wallpaperType ?: 0) != 0) return
        // Same test as the handler. For example, prepareItem(3) with only positions 2 and 4 cached
        // posts FINISH_SCROLL with arg1 = 3 and polls until position 3 is stored.
        if (holderMap.containsKey(index)) {
            refreshVisibleItems()
        } else {
            val msg = handler.obtainMessage(FINISH_SCROLL, index, 0);
            handler.sendMessageDelayed(msg, 10)
        }
    }

    /**
     * 释放播放器所有资源
     */
    fun release() {
        try {
            Tag.log(StringDecoder.decode(""))
            // Pending messages are dropped first because a queued FINISH_SCROLL would otherwise
            // run refreshVisibleItems, and through playUri and initPlayer it would build a fresh
            // player after this release.
            handler.removeCallbacksAndMessages(null)
            player?.release()
            player = null
            playerViewRef = null
            // Runs last so the watch-time report is still sent on release; it does not use the
            // player, so clearing the player first does no harm.
            finishPlayback()
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        // Both guards make this a no-op when there is no context or a player already exists, which
        // lets playUri call it before every page change.
        context ?: return
        if (player != null) return
        player =
            ExoPlayer.Builder(context!!).build()
        // Loops the single media item so the wallpaper video replays endlessly.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.addListener(object : Player.Listener {
            override fun onMediaItemTransition(handleEvents: MediaItem?, reason: Int) {
                super.onMediaItemTransition(handleEvents, reason)
                Tag.log(StringDecoder.decode(""))
            }

            override fun onTrackSelectionParametersChanged(trackSelectionParameters: TrackSelectionParameters) {
                super.onTrackSelectionParametersChanged(trackSelectionParameters)
                Tag.log("${StringDecoder.decode("")}${trackSelectionParameters.maxVideoWidth}${StringDecoder.decode("")}${trackSelectionParameters.maxVideoHeight}")
            }

            override fun onPlayerError(eventTime: PlaybackException) {
                super.onPlayerError(eventTime)
                Tag.log("${StringDecoder.decode("")}${eventTime.getErrorCodeName()}")
            }

            override fun onPlaybackStateChanged(i: Int) {
                super.onPlaybackStateChanged(i)
                when (i) {
                    Player.STATE_IDLE -> Tag.log(StringDecoder.decode(""))
                    Player.STATE_BUFFERING -> Tag.log(StringDecoder.decode(""))
                    Player.STATE_READY -> {
                        Tag.log(StringDecoder.decode(""))
                        try {
                            val rv: RecyclerView = adapter!!.recyclerView
                            val layoutManager = rv.layoutManager!!
                            // The visible page is read at the moment READY fires. If it is not
                            // cached, the return leaves onPlaybackStateChanged entirely, so the
                            // play call below is skipped as well.
                            val currentPosition =
                                (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                            if (!holderMap.containsKey(currentPosition)) return          // 当前页面不一致，直接返回
                            val holderCache = holderMap[currentPosition]
                            val currentHolder = holderCache?.getHolder()
                            // 处理当前屏幕的进度条
                            val rlProgress: RelativeLayout? =
                                currentHolder?.itemView?.findViewById(R.id.rlProgress)
                            // Hiding the download progress and the cover image uncovers the
                            // StyledPlayerView that is now rendering the video.
                            rlProgress?.visibility = View.GONE
                            val ivScreen: ImageView? =
                                currentHolder?.itemView?.findViewById(R.id.ivDetail)
                            ivScreen?.visibility = View.GONE

                            val currentBeanTmp = holderCache?.getBean()
                            // The start time is stamped only when the id differs from currentBean,
                            // so a later READY for the same wallpaper, for example after
                            // rebuffering, keeps the first start time. The tracking event,
                            // however, is sent on every READY that has a bean.
                            if (currentBeanTmp != null) {
                                if (null == currentBean || currentBean!!.id != currentBeanTmp.id) {
                                    val nowTime = System.currentTimeMillis()
                                    currentBeanTmp.startPlayTime = nowTime
                                    currentBean = currentBeanTmp
                                    Tag.log(
                                        StringDecoder.decode("") + currentBean?.id + StringDecoder.decode("") + nowTime,
                                        StringDecoder.decode("")
                                    )
                                }
                                // 埋点
                                SensorsTracker.track2(
                                    StringDecoder.decode(""),
                                    SensorsTracker.buildEvent(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        currentBeanTmp.id.toString()
                                    )
                                )
                            }
                        } catch (error: Exception) {
                        }
                        // READY alone does not start playback here; this call resumes it when the
                        // player is not already playing.
                        if (player == null || !player!!.isPlaying) {
                            player?.play()
                        }
                    }
                    Player.STATE_ENDED -> Tag.log(StringDecoder.decode(""))
                }
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                super.onRepeatModeChanged(repeatMode)
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                super.onShuffleModeEnabledChanged(shuffleModeEnabled)
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                super.onPlaybackParametersChanged(playbackParameters)
            }

            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
            }

            override fun onPlaybackSuppressionReasonChanged(i: Int) {
                super.onPlaybackSuppressionReasonChanged(i)
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                i: Int
            ) {
                super.onPositionDiscontinuity(oldPosition, newPosition, i)
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
            }

            override fun onPlayerErrorChanged(playbackException: PlaybackException?) {
                super.onPlayerErrorChanged(playbackException)
            }

            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                super.onMediaMetadataChanged(mediaMetadata)
            }

            override fun onTracksChanged(tracks: Tracks) {
                super.onTracksChanged(tracks)
            }

            override fun onMetadata(metadata: Metadata) {
                super.onMetadata(metadata)
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, playbackState)
            }

            override fun onPositionDiscontinuity(repeatMode: Int) {
                super.onPositionDiscontinuity(repeatMode)
            }

            override fun onAudioSessionIdChanged(playbackState: Int) {
                super.onAudioSessionIdChanged(playbackState)
            }

            override fun onIsLoadingChanged(shuffleModeEnabled: Boolean) {
                super.onIsLoadingChanged(shuffleModeEnabled)
            }

            override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
                super.onSkipSilenceEnabledChanged(skipSilenceEnabled)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }

            override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
                super.onDeviceInfoChanged(deviceInfo)
            }

            override fun onVolumeChanged(volume: Float) {
                super.onVolumeChanged(volume)
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {
                super.onSurfaceSizeChanged(width, height)
            }

            override fun onSeekBackIncrementChanged(positionMs: Long) {
                super.onSeekBackIncrementChanged(positionMs)
            }

            override fun onCues(trackGroups: List<Cue>) {
                super.onCues(trackGroups)
            }

            override fun onCues(cueGroup: CueGroup) {
                super.onCues(cueGroup)
            }

            override fun onLoadingChanged(shuffleModeEnabled: Boolean) {
                super.onLoadingChanged(shuffleModeEnabled)
            }

            override fun onSeekForwardIncrementChanged(durationMs: Long) {
                super.onSeekForwardIncrementChanged(durationMs)
            }

            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                super.onTimelineChanged(timeline, reason)
            }

            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
                super.onAvailableCommandsChanged(availableCommands)
            }

            override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
                super.onPlaylistMetadataChanged(mediaMetadata)
            }

            override fun onMaxSeekToPreviousPositionChanged(positionMs: Long) {
                super.onMaxSeekToPreviousPositionChanged(positionMs)
            }

            override fun onDeviceVolumeChanged(reason: Int, enabled: Boolean) {
                super.onDeviceVolumeChanged(reason, enabled)
            }
        })
        // Prepares with no media item yet; playUri sets the item after attaching the view.
        player?.prepare()
    }

    fun getPlayer(): ExoPlayer? = player

    /**
     * 加载广告
     * @param activity context
     * @param holder 主容器
     */
    private fun loadAd(activity: Activity, holder: BaseViewHolder) {
        // 隐藏和显示广告也走配置
        val result = AppUserManager.isDeviceCodeMatch(212)
        // The ad is shown only when the device-code check passes. The page's flLoadDetailAd
        // container travels as the controller's extra, so the callback can find it again.
        if (result) {
            val fl = holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            AdSlotController.Builder(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                AdType.FLOW,
            ).withExtra(fl).withListener(object : PageEventAdapter() {
                // On this callback the container is emptied and given a 296 x 286 dp white rounded
                // frame with 16 dp padding on every side but the bottom. An AdContainer wrapping
                // that frame is then passed to loadAd.
                override fun onPagePaused(adSlotController: AdSlotController) {
                    val container = adSlotController.extra
                    if (container is ViewGroup) {
                        container.removeAllViews()
                        val root = FrameLayout(activity)
                        root.background =
                            activity.resources?.getDrawable(com.sunny.qtbz.R.drawable.bg_white_c16)
                        root.setPadding(
                            ConvertUtils.dp2px(16f),
                            ConvertUtils.dp2px(16f),
                            ConvertUtils.dp2px(16f),
                            0
                        )
                        container.addView(
                            root,
                            FrameLayout.LayoutParams(
                                ConvertUtils.dp2px(296f),
                                ConvertUtils.dp2px(286f)
                            )
                        )

                        val adContainer = AdContainer()
                        adContainer.setContainerView(root)
                        adSlotController.loadAd(
                            activity,
                            adContainer
                        )
                    }
                }
            }).build()
                .showAd(activity)
        }
    }

    /**
     * 恢复播放
     */
    fun play() {
        player?.play()
    }

    /**
     * 设置上下文
     * @param context
     */
    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * 获取上下文
     * @return
     */
    fun getContext(): Context? {
        return context
    }

    /**
     * 暂停播放
     */
    fun pause() {
        player?.pause()
    }

    /**
     * 设置播放url
     * @param uri 播放地址
     * @param holder 容器
     */
    private fun playUri(uri: Uri, holder: BaseViewHolder) {
        try {
            initPlayer()
            // Prepare comes before setMediaItem; the player then loads the new item, and the
            // listener's READY handling takes over.
            player?.prepare()
            val playerView = holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            // The previous view is detached first so that only one StyledPlayerView renders the
            // shared player; stale page views show nothing.
            playerViewRef?.get()?.player = null
            playerViewRef = WeakReference(playerView)
            playerView.player = player
            val mediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
        } catch (e: Exception) {
        }
    }

    /**
     * 结束播放并上报播放时长
     */
    fun finishPlayback() {
        // With no bean being timed there is nothing to report, and the method returns without any
        // change.
        if (null == currentBean) return
        val nowTime = System.currentTimeMillis()
        val startPlayTime = currentBean?.startPlayTime ?: 0L
        // A report is sent only when a start time was stamped and the clock has moved forward. For
        // example, start 1000 and now 4500 give playTime = 3500 ms.
        if (startPlayTime != 0L && nowTime > startPlayTime) {
            val playTime = nowTime - startPlayTime
            Tag.log(
                "${StringDecoder.decode("")}${currentBean?.id}${StringDecoder.decode("")}$playTime",
                StringDecoder.decode("")
            )
            // 埋点
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    playTime.toString(),
                    currentBean?.id.toString(),
                    AppUserManager.getSex(),
                    currentUrl ?: ""
                )
            )
        }
        // Cleared whether or not a report was sent, so the next READY starts timing afresh.
        currentBean = null
    }

    /**
     * Drops the timed bean without sending a duration report, unlike finishPlayback.
     */
    fun clearBean() {
        currentBean = null
    }

    fun getCurrentBean(): WallPaperBean? = currentBean

    fun setCurrentUrl(url: String?) {
        currentUrl = url
    }

    fun getCurrentUrl(): String? = currentUrl

    fun mute() {
        player?.setVolume(0f)
    }

    fun unmute() {
        player?.setVolume(1f)
    }

    /**
     * Replaces the reference without releasing the old player or adding the listener; because it
     * is non-null afterwards, initPlayer will not build its own.
     */
    fun setPlayer(player: ExoPlayer?) {
        this.player = player
    }

    fun refreshVisibleItems() {
        val context = this.context ?: return
        // The player is paused before any page switch, so the previous video stops even when the
        // method returns early below.
        player?.pause()
        val adapter = this.adapter ?: return
        val rv: RecyclerView = adapter!!.recyclerView
        val layoutManager = rv.layoutManager
        val currentPosition =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

        // Neighbours are reset so they show their cover image and an empty, hidden ad container.
        // For example, at currentPosition 5, pages 4 and 6 are reset.
        val topIndex = currentPosition - 1
        val bottomIndex = currentPosition + 1

        if (holderMap.containsKey(topIndex)) {
            holderMap.get(topIndex)?.getHolder()?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility =
                View.VISIBLE
            holderMap.get(topIndex)?.getHolder()?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.visibility =
                View.GONE
            holderMap.get(topIndex)?.getHolder()?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
                ?.removeAllViews()
        }
        if (holderMap.containsKey(bottomIndex)) {
            holderMap.get(bottomIndex)?.getHolder()?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility =
                View.VISIBLE
            holderMap.get(bottomIndex)?.getHolder()?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.visibility =
                View.GONE
            holderMap.get(bottomIndex)?.getHolder()?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
                ?.removeAllViews()
        }
        Tag.log(StringDecoder.decode(""))
        if (!holderMap.containsKey(currentPosition)) return
        val holderCache = holderMap[currentPosition]
        val currentHolder: BaseViewHolder? = holderCache?.getHolder()
        val currentVideoBean: WallPaperBean? = holderCache?.getBean()
        if (currentHolder == null) return
        if (currentVideoBean == null) return
        // The pulse animation on the set-wallpaper button depends on a device-code check.
        if (AppUserManager.isDeviceCodeMatch(227)) {
            val mTvSetWallpaper = currentHolder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            mTvSetWallpaper.startPulseAnimation()
        }

        // The current page's ad container is also hidden and cleared, so an ad is shown only when
        // the download path below loads a new one.
        currentHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).visibility =
            View.GONE
        currentHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).removeAllViews()
        val fileName = WallPaperModuleHelper.getWallpaperCachePath(context, currentVideoBean)
        val nFile = File(fileName)

        var nUri: Uri
        // A file at the cache path means the video is played from disk. Otherwise the cover and
        // progress stay visible, an ad is loaded, a download is started, and the video streams
        // from the network meanwhile.
        if (nFile.exists()) {
            Tag.log("${StringDecoder.decode("")}${currentVideoBean.designer}")
            nUri = Uri.fromFile(nFile)
        } else {
            Tag.log("${StringDecoder.decode("")}${currentVideoBean.designer}")
            if (holderMap.containsKey(currentPosition)) {
                holderMap.get(currentPosition)?.getHolder()?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility =
                    View.VISIBLE
                currentHolder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility =
                    View.VISIBLE
                loadAd(adapter!!.activity, currentHolder)
            }
            DownloadHelper.startDownload(currentVideoBean)
            // TextUtils.isEmpty is true for both null and "", so either case falls back to
            // downloadUrl.
            nUri = if (!TextUtils.isEmpty(currentVideoBean.videoUrl)) {
                Uri.parse(currentVideoBean.videoUrl)
            } else {
                Uri.parse(currentVideoBean.downloadUrl)
            }
        }
        // Binds the chosen uri to this page; cover and progress are hidden later by the READY
        // handler, not here.
        playUri(nUri, currentHolder)
    }

    companion object {
        /**
         * The only message code the handler handles; arg1 carries the adapter position to wait
         * for.
         */
        const val FINISH_SCROLL = 0x00010001
    }

}
