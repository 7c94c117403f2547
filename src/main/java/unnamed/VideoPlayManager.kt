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
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.ui.StyledPlayerView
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
    private var context: Context? = null
    private var player: AudioPlayer? = null
    private var playerViewRef: WeakReference<StyledPlayerView?>? = null

    private var adapter: BaseDetailAdapter? = null

    var holderMap: HashMap<Int, CachedItem> = HashMap()
    private var currentBean: WallPaperBean? = null
    private var currentUrl: String? = ""
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                FINISH_SCROLL -> {
                    val position = msg.arg1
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
        if ((adapter?.getWallpaperType() ?: 0) != 0) return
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
            Tag.debugTag(StringDecoder.decode(""))
            handler.removeCallbacksAndMessages(null)
            player?.release()
            player = null
            playerViewRef = null
            finishPlayback()
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        context ?: return
        if (player != null) return
        player =
            AudioPlayer.Builder(context!!).build()
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.想转玩玩玩转转玩转(object : Player.u60f3u7545u7545u7545u8f6c {
            override fun 想畅玩玩想想(handleEvents: MediaItem?, reason: Int) {
                super.想畅玩玩想想(handleEvents, reason)
                Tag.debugTag(StringDecoder.decode(""))
            }

            override fun 玩想想想玩玩想想(trackSelectionParameters: TrackSelectionParams) {
                super.玩想想想玩玩想想(trackSelectionParameters)
                Tag.debugTag("${StringDecoder.decode("")}${trackSelectionParameters.primaryValue}${StringDecoder.decode("")}${trackSelectionParameters.secondaryValue}")
            }

            override fun 转想玩转转想玩想(eventTime: PlaybackException) {
                super.转想玩转转想玩想(eventTime)
                Tag.debugTag("${StringDecoder.decode("")}${eventTime.getErrorCodeName()}")
            }

            override fun 转玩畅转玩玩玩玩(i: Int) {
                super.转玩畅转玩玩玩玩(i)
                when (i) {
                    Player.STATE_IDLE -> Tag.debugTag(StringDecoder.decode(""))
                    Player.STATE_BUFFERING -> Tag.debugTag(StringDecoder.decode(""))
                    Player.STATE_READY -> {
                        Tag.debugTag(StringDecoder.decode(""))
                        try {
                            val rv: RecyclerView = adapter!!.想转想转畅()
                            val ylm = rv.layoutManager!!
                            val currentPosition =
                                (ylm as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                            if (!holderMap.containsKey(currentPosition)) return          // 当前页面不一致，直接返回
                            val holderCache = holderMap[currentPosition]
                            val currentHolder = holderCache?.getHolder()
                            // 处理当前屏幕的进度条
                            val rlProgress: RelativeLayout? =
                                currentHolder?.itemView?.findViewById(R.id.rlProgress)
                            rlProgress?.visibility = View.GONE
                            val ivScreen: ImageView? =
                                currentHolder?.itemView?.findViewById(R.id.ivDetail)
                            ivScreen?.visibility = View.GONE

                            val currentBeanTmp = holderCache?.getBean()
                            if (currentBeanTmp != null) {
                                if (null == currentBean || currentBean!!.getId() != currentBeanTmp.getId()) {
                                    val nowTime = System.currentTimeMillis()
                                    currentBeanTmp.setStartPlayTime(nowTime)
                                    currentBean = currentBeanTmp
                                    Tag.debugTag(
                                        StringDecoder.decode("") + currentBean?.getId() + StringDecoder.decode("") + nowTime,
                                        StringDecoder.decode("")
                                    )
                                }
                                // 埋点
                                SensorsTracker.track2(
                                    StringDecoder.decode(""),
                                    SensorsTracker.buildEvent(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        action = StringDecoder.decode(""),
                                        wallpaperId = currentBeanTmp.getId().toString()
                                    )
                                )
                            }
                        } catch (error: Exception) {
                        }
                        if (player == null || !player!!.isPlaying) {
                            player?.play()
                        }
                    }
                    Player.STATE_ENDED -> Tag.debugTag(StringDecoder.decode(""))
                }
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                super.onRepeatModeChanged(repeatMode)
            }

            override fun 想想想想畅转转玩玩转(shuffleModeEnabled: Boolean) {
                super.想想想想畅转转玩玩转(shuffleModeEnabled)
            }

            override fun 想想玩想玩转畅想转想(playbackParameters: PlaybackParameters) {
                super.想想玩想玩转畅想转想(playbackParameters)
            }

            override fun 想想玩想畅想想想玩() {
                super.想想玩想畅想想想玩()
            }

            override fun 想想转想玩畅玩畅(i: Int) {
                super.想想转想玩畅玩畅(i)
            }

            override fun 想玩转玩转玩想想畅转(
                oldPosition: Player.u8f6cu7545u8f6cu7545u73a9u73a9u73a9u60f3u7545,
                newPosition: Player.u8f6cu7545u8f6cu7545u73a9u73a9u73a9u60f3u7545,
                i: Int
            ) {
                super.想玩转玩转玩想想畅转(oldPosition, newPosition, i)
            }

            override fun 想畅想畅玩玩想想转畅(videoSize: VideoSize) {
                super.想畅想畅玩玩想想转畅(videoSize)
            }

            override fun 想畅玩想转转玩(playbackException: PlaybackException) {
                super.想畅玩想转转玩(playbackException)
            }

            override fun 想转想转畅(mediaMetadata: MediaMetadata) {
                super.想转想转畅(mediaMetadata)
            }

            override fun 想转畅畅畅(trackGroups: TrackFormatInfo, trackSelections: TrackSelections) {
                super.想转畅畅畅(trackGroups, trackSelections)
            }

            override fun 想转转玩畅转(metadata: Metadata) {
                super.想转转玩畅转(metadata)
            }

            override fun 想转转畅想想想转畅转(playWhenReady: Boolean, playbackState: Int) {
                super.想转转畅想想想转畅转(playWhenReady, playbackState)
            }

            override fun 玩畅玩转玩想畅想想畅(playWhenReady: Boolean, playbackState: Int) {
                super.玩畅玩转玩想畅想想畅(playWhenReady, playbackState)
            }

            override fun 玩畅畅想想畅(repeatMode: Int) {
                super.玩畅畅想想畅(repeatMode)
            }

            override fun 玩畅转畅(playbackState: Int) {
                super.玩畅转畅(playbackState)
            }

            override fun 玩转想想想畅畅玩(shuffleModeEnabled: Boolean) {
                super.玩转想想想畅畅玩(shuffleModeEnabled)
            }

            override fun 玩转畅转想想玩畅转(skipSilenceEnabled: Boolean) {
                super.玩转畅转想想玩畅转(skipSilenceEnabled)
            }

            override fun 畅想转玩畅想玩转玩玩(isPlaying: Boolean) {
                super.畅想转玩畅想玩转玩玩(isPlaying)
            }

            override fun 畅想转玩畅畅(deviceInfo: DeviceInfo) {
                super.畅想转玩畅畅(deviceInfo)
            }

            override fun 畅玩想玩玩想玩() {
                super.畅玩想玩玩想玩()
            }

            override fun 畅畅想畅想想畅想想玩(volume: Float) {
                super.畅畅想畅想想畅想想玩(volume)
            }

            override fun 畅畅转想(width: Int, height: Int) {
                super.畅畅转想(width, height)
            }

            override fun 畅畅转转(positionMs: Long) {
                super.畅畅转转(positionMs)
            }

            override fun 畅转想转(trackGroups: List<*>) {
                super.畅转想转(trackGroups)
            }

            override fun 畅转畅想畅玩转想转(cueGroup: CueGroup) {
                super.畅转畅想畅玩转想转(cueGroup)
            }

            override fun 转想想玩转畅(shuffleModeEnabled: Boolean) {
                super.转想想玩转畅(shuffleModeEnabled)
            }

            override fun 转想想畅畅畅玩(durationMs: Long) {
                super.转想想畅畅畅玩(durationMs)
            }

            override fun 转想畅畅玩(player: Player, events: Player.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c) {
                super.转想畅畅玩(player, events)
            }

            override fun 转想畅转想想想(timeline: Timeline, reason: Int) {
                super.转想畅转想想想(timeline, reason)
            }

            override fun 转畅玩想想(availableCommands: Player.u8f6cu60f3u73a9u7545u60f3) {
                super.转畅玩想想(availableCommands)
            }

            override fun 转畅玩转转转转(playbackInfo: PlaybackInfo) {
                super.转畅玩转转转转(playbackInfo)
            }

            override fun 转转想玩畅转(mediaMetadata: MediaMetadata) {
                super.转转想玩畅转(mediaMetadata)
            }

            override fun 转转畅想转玩(positionMs: Long) {
                super.转转畅想转玩(positionMs)
            }

            override fun 转转转畅(reason: Int, enabled: Boolean) {
                super.转转转畅(reason, enabled)
            }
        })
        player?.prepare()
    }

    fun getPlayer(): AudioPlayer? = player

    /**
     * 加载广告
     * @param activity context
     * @param holder 主容器
     */
    private fun loadAd(activity: Activity, holder: BaseViewHolder) {
        // 隐藏和显示广告也走配置
        val result = AppUserManager.isDeviceCodeMatch(212)
        if (result) {
            val fl = holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            AdSlotController.Builder(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                AdType.FLOW,
            ).withExtra(fl).withListener(object : PageEventAdapter() {
                override fun onAdLoaded(adSlotController: AdSlotController) {
                    val container = adSlotController.getAdContainer()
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
            player?.prepare()
            val playerView = holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            playerViewRef?.get()?.player = null
            playerViewRef = WeakReference(playerView)
            playerView.player = player
            val mediaItem = MediaItem.fromUri(uri)
            player?.玩畅畅畅玩畅转畅畅(mediaItem)
        } catch (e: Exception) {
        }
    }

    /**
     * 结束播放并上报播放时长
     */
    fun finishPlayback() {
        if (null == currentBean) return
        val nowTime = System.currentTimeMillis()
        val startPlayTime = currentBean?.getStartPlayTime() ?: 0L
        if (startPlayTime != 0L && nowTime > startPlayTime) {
            val playTime = nowTime - startPlayTime
            Tag.debugTag(
                "${StringDecoder.decode("")}${currentBean?.getId()}${StringDecoder.decode("")}$playTime",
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
                    currentBean?.getId().toString(),
                    AppUserManager.getSex(),
                    currentUrl ?: ""
                )
            )
        }
        currentBean = null
    }

    fun clearBean() {
        currentBean = null
    }

    fun getCurrentBean(): WallPaperBean? = currentBean

    fun setCurrentUrl(url: String?) {
        currentUrl = url
    }

    fun getCurrentUrl(): String? = currentUrl

    fun mute() {
        player?.畅转转想转畅想玩想畅(0f)
    }

    fun unmute() {
        player?.畅转转想转畅想玩想畅(1f)
    }

    fun setPlayer(player: AudioPlayer?) {
        this.player = player
    }

    fun refreshVisibleItems() {
        val context = this.context ?: return
        player?.pause()
        val adapter = this.adapter ?: return
        val rv: RecyclerView = adapter!!.想转想转畅()
        val layoutManager = rv.layoutManager
        val currentPosition =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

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
        Tag.debugTag(StringDecoder.decode(""))
        if (!holderMap.containsKey(currentPosition)) return
        val holderCache = holderMap[currentPosition]
        val currentHolder: BaseViewHolder? = holderCache?.getHolder()
        val currentVideoBean: WallPaperBean? = holderCache?.getBean()
        if (currentHolder == null) return
        if (currentVideoBean == null) return
        if (AppUserManager.isDeviceCodeMatch(227)) {
            val mTvSetWallpaper = currentHolder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            mTvSetWallpaper.startPulseAnimation()
        }

        currentHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).visibility =
            View.GONE
        currentHolder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).removeAllViews()
        val fileName = WallPaperModuleHelper.getWallpaperCachePath(context, currentVideoBean)
        val nFile = File(fileName)

        var nUri: Uri
        if (nFile.exists()) {
            Tag.debugTag("${StringDecoder.decode("")}${currentVideoBean.getDesigner()}")
            nUri = Uri.fromFile(nFile)
        } else {
            Tag.debugTag("${StringDecoder.decode("")}${currentVideoBean.getDesigner()}")
            if (holderMap.containsKey(currentPosition)) {
                holderMap.get(currentPosition)?.getHolder()?.itemView?.findViewById<ImageView>(R.id.ivDetail)?.visibility =
                    View.VISIBLE
                currentHolder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility =
                    View.VISIBLE
                loadAd(adapter!!.getActivity(), currentHolder)
            }
            DownloadHelper.startDownload(currentVideoBean)
            nUri = if (!TextUtils.isEmpty(currentVideoBean.getVideoUrl())) {
                Uri.parse(currentVideoBean.getVideoUrl())
            } else {
                Uri.parse(currentVideoBean.getDownloadUrl())
            }
        }
        playUri(nUri, currentHolder)
    }

    companion object {
        const val FINISH_SCROLL = 0x00010001
    }

}
