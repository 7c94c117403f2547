/*
 * Previews a chosen video on a looping ExoPlayer and installs it as a video wallpaper. initView
 * calls initPlayer, which loads the file and binds the player to playerView once it is ready. The
 * lifecycle methods share the same lazily built player: they play it in onStart, pause it in
 * onStop and release it in onDestroy. loadWallpaper starts the helper with request code 500.
 * onActivityResult handles that code and shows a success dialog if a video wallpaper is active.
 * onSuccess copies the source into the app's external files directory under fileName() before
 * handing off to the base class.
 */
package com.dalritro.pipi.wallpaper.make.video

import android.content.Intent
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import kotlinx.android.synthetic.main.activity_make_video.makeVideoPlayer
import com.google.android.exoplayer2.ExoPlayer
import unnamed.DialogFactory
import com.google.android.exoplayer2.MediaItem
import unnamed.StringDecoder
import unnamed.AndroidApi
import java.io.File

open class MakeVideoActivity : MakeBaseActivity() {

    override fun getFileNamePrefix(): String {
        return StringDecoder.decode("")
    }

    /**
     * The name is the wallpaper id, then three decoded pieces, then the extension MimeTypeMap
     * gives for the stored MIME type. onSuccess and loadWallpaper both call this, so the copied
     * file and the name given to the helper match.
     */
    fun fileName(): String {
        return StringBuffer(wallpaperParameters?.id)
            .append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""))
            .append(
                MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(wallpaperParameters?.mimeType)
            ).toString()
    }

    override fun getMaxFileSize(): Long {
        return 1024L * 1024 * 50 // 50M
    }

    /**
     * The player is created on first access. That happens in initPlayer during initView, or in
     * onStart, whichever comes first.
     */
    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this@MakeVideoActivity).build()
    }

    /**
     * Subclasses can set this to false to keep the player from being bound to playerView. Playback
     * still starts when the player is ready.
     */
    open var playerAttached = true

    override fun getWallpaperKind(): Int {
        return 0
    }

    override fun getEventName(): String {
        return StringDecoder.decode("")
    }

    override fun getPageId(): String {
        return StringDecoder.decode("")
    }

    override fun getPageName(): String {
        return StringDecoder.decode("")
    }

    override fun getMakeType(): String {
        return StringDecoder.decode("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_video
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 500 is the request code that loadWallpaper passes to setUserMadeWallpaper.
        if (requestCode == 500) {
            if (WallPaperModuleHelper.isVideoWallpaperActive(this)) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
                DialogFactory.Builder(this).setCancelable(false).asCustom(
                    MakeWallpaperSetUpDialog(
                        this,
                        SetUpDialogType.success,
                        null,
                        getPageName()
                    )
                ).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        exoPlayer.play()
    }

    override fun onStop() {
        super.onStop()
        exoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 永远不要忘记释放播放器
        exoPlayer.stop()
        exoPlayer.release()
    }

    override fun loadWallpaper() {
        val isSelfVideoListEnabled = WallPaperModuleHelper.isVideoWallpaperActive(this)
        val helper = WallPaperModuleHelper
        // If a video wallpaper is already active, the success dialog shows at once.
        // setUserMadeWallpaper below runs either way.
        if (isSelfVideoListEnabled) {
            DialogFactory.Builder(this).setCancelable(false).asCustom(
                MakeWallpaperSetUpDialog(
                    this,
                    SetUpDialogType.success,
                    null,
                    getPageName()
                )
            ).show()
        }
        helper.setUserMadeWallpaper(this, fileName(), 500)
    }

    override fun onSuccess() {
        val targetPath =
            getExternalFilesDir(StringDecoder.decode(""))?.absolutePath + File.separator + fileName()
        // The base onSuccess runs only after the copy succeeds. A failed copy goes to onFailure
        // instead.
        if (AndroidApi.copyFile(wallpaperParameters?.path, targetPath)) {
            Tag.logDefault(StringDecoder.decode("") + targetPath)
            super.onSuccess()
        } else {
            onFailure()
        }
    }

    /**
     * Open so that a subclass can supply a different view. The default is the layout's
     * makeVideoPlayer.
     */
    open val playerView: StyledPlayerView
        get() = makeVideoPlayer

    override fun initView() {
        super.initView()
        // Base view setup runs first, then the player is configured.
        initPlayer()
    }

    open fun initPlayer() {
        // Loops the single media item indefinitely.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(i: Int) {
                super.onPlaybackStateChanged(i)
                when (i) {
                    // Once the media is ready, the view is attached with controls hidden and zoom
                    // resizing, which fills the view and crops the overflow.
                    Player.STATE_READY -> {
                        if (playerAttached) {
                            playerView.setUseController(false)
                            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            playerView.setPlayer(exoPlayer)
                        }
                        exoPlayer.play()
                    }
                }
            }

            override fun onPlayerError(e: PlaybackException) {
                super.onPlayerError(e)
                Toast.makeText(applicationContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        })
        // The path must be non-null here, or `!!` throws.
        val path = wallpaperParameters?.path!!
        exoPlayer.setMediaItem(MediaItem.fromUri(path))
        exoPlayer.setVideoScalingMode(2)
        // The listener is registered before prepare, so the READY transition that prepare leads to
        // is not missed.
        exoPlayer.prepare()
    }
}
