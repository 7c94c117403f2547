/*
 * Shows one wallpaper passed in the launching intent as JSON, loops its video, and lets the user
 * add it to a list. readIntentExtras fills wallPaper and postType, and initView depends on them.
 * initView attaches the one lazily built player to the view and starts playback; onStart, onStop
 * and onDestroy resume, pause and release that same player. Adding checks a limit, posts the
 * wallpaper on EventBus, then shows progress for one second before closing.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import unnamed.WallpaperListEvent
import unnamed.AppUserManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import unnamed.SensorsTracker
import unnamed.StringDecoder

class MultiWallpaperDetailAct : BaseActivity() {

    companion object {
        /**
         * Shared by every instance, so a call to setExtraKey changes the key that later launches
         * are read with.
         */
        private var extraKey = StringDecoder.decode("")
        fun getExtraKey() = extraKey
        fun setExtraKey(extraKey: String) {
            this.extraKey = extraKey
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_multi_wallpaper_detail
    var wallPaper: WallPaperBean? = null
    var postType = MulticlassWallpaperListAct.PostType.COL.code

    /**
     * Built on first access; REPEAT_MODE_ONE restarts the single item when it ends.
     */
    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            setVolume(1.0f)
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // A parse failure is only printed and leaves wallPaper null, so initView sets up no player
        // and adding does nothing past tracking.
        try {
            wallPaper = GsonUtils.fromJson(intent.getStringExtra(extraKey), WallPaperBean::class.java)
            // A missing extra gives 1, not the COL code assigned at the declaration.
            postType = intent.getIntExtra(MulticlassWallpaperListAct.getExtraKeyName(), 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        super.initView()
        wallPaper?.let { bean ->

            // exoPlayer 播放动图
            findViewById<StyledPlayerView>(R.id.playerView)?.apply {
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                player = exoPlayer
            }
            playVideo(bean)

        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener { onAddClick(it) }
    }


    private fun playVideo(bean: WallPaperBean) {
        // Without a video URL no media is set, so the player stays idle.
        val videoUrl = bean.videoUrl ?: return
        val mediaItem = MediaItem.fromUri(videoUrl)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.play()
    }


    private fun onAddClick(v: View) {
        // Tracked before the null check, so it fires even with no wallpaper, sending an empty id.
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            (wallPaper?.id ?: "").toString(),
            MulticlassWallpaperListAct.getListKey(postType)
        ))

        val bean = wallPaper ?: return
        // checkLimit(1) asks room for one more item; false stops here with no event posted.
        if (!MulticlassWallpaperAct.checkLimit(1)) {
            return
        }
        // Wrapped in a one-element list.
        EventBus.getDefault().post(WallpaperListEvent(arrayListOf(bean)))
        AppUserManager.showProgressBar(StringDecoder.decode(""), activity = this)
        // 1 秒后隐藏进度并关闭页面
        Handler(Looper.getMainLooper()).postDelayed({
            AppUserManager.hideProgressBar(this)
            ToastUtils.showShort(StringDecoder.decode(""))
            finish()
        }, 1000)
    }

    private fun onBackClick(v: View) {
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        ))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here.
        exoPlayer.release()
    }

    override fun onStop() {
        super.onStop()
        // Paused rather than released, so onStart can resume from the same position.
        exoPlayer.pause()
    }
    
    override fun onStart() {
        super.onStart()
        exoPlayer.play()
        
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            (wallPaper?.id ?: "").toString(),
            MulticlassWallpaperListAct.getListKey(postType)
        ))
    }
}
