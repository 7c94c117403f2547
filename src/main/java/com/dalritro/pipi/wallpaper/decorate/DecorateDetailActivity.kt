/*
 * Plays a looping video preview of a wallpaper bean and lets the user pick two checkbox options
 * and an opacity, then saves those choices into DecorateManager and stores the wallpaper. A tap on
 * the set button runs onSetClick, which may go through WallPaperModuleHelper and a reward ad
 * before it reaches applyDecorateSettings. That method copies the checkbox states and the opacity
 * into DecorateManager, asks for permissions when needed, and hands off to performSetDecorateView,
 * which saves the local file at once or downloads it first. The bean and the preview flag come
 * from readIntentExtras, and start builds that intent. The ExoPlayer is created only after the
 * texture view is laid out, plays in onStart, pauses in onStop and is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.TextureView
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.ActivityHelper
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AppUserManager
import com.google.android.exoplayer2.ExoPlayer
import unnamed.DecorateManager
import com.google.android.exoplayer2.MediaItem
import unnamed.PageEventAdapter
import unnamed.ResultCallback2
import unnamed.ResultCallback3
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

class DecorateDetailActivity : BaseActivity() {


    /**
     * Stays null if the intent extra is missing or has the wrong type; then the preview shows no
     * media and applyDecorateSettings does nothing past writing the three settings.
     */
    private var wallPaperBean: WallPaperBean? = null
    /**
     * When true, the set button skips the reward-ad check and applies the settings directly.
     */
    private var isPreview: Boolean = false
    /**
     * Opacity percent from the drag bar, default 100; applyDecorateSettings copies it into
     * DecorateManager.opacity.
     */
    private var progress = 100
    /**
     * Null until the block posted in setupPlayerView runs, so every lifecycle call uses a safe
     * call.
     */
    private var player: ExoPlayer? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_decorate_detail
    }

    override fun initView() {
        super.initView()

        val title = findViewById<TextView>(R.id.tvTitle)
        title.text = StringDecoder.decode("")
        setupPlayerView()
    }

    override fun initListener() {
        // The back row sends a tracking event, then closes the screen.
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            finish()
        }

        val progressBar = findViewById<DragProgressBar>(R.id.dragProgress)
        // Maps the percent onto the preview alpha in the range 0.1 to 0.5: 100 gives 1 * 0.4 + 0.1
        // = 0.5, 50 gives 0.3 and 0 gives 0.1, so the video never fully hides.
        progressBar.setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                // The field is stored before the UI post, so applyDecorateSettings reads the
                // latest value even while the label update is still queued; runOnUiThread keeps
                // the view changes on the main thread whichever thread calls the callback.
                this@DecorateDetailActivity.progress = progress
                val nowprogress = "$progress%"
                runOnUiThread {
                    findViewById<TextView>(R.id.tvAlphaNum).text = nowprogress
                    findViewById<TextureView>(R.id.playerView).alpha =
                        progress.toFloat() / 100 * 0.4F + 0.1F
                }
            }
        })
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            onSetClick()
        }
        // Sends a tracking event, then opens AppSwitchActivity.
        findViewById<ImageView>(R.id.imgSwitchDetail).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            startActivity(Intent(this, AppSwitchActivity::class.java))
        }

        // Only swaps the preview image; the choice is not saved by applyDecorateSettings.
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbWx -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_wx)
                }

                R.id.rbQq -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_qq)
                }
            }
        }
    }

    private fun onSetClick() {
        // A second tap on tvSet within 1000 ms returns here, which keeps a double tap from
        // starting two apply or ad flows.
        if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvSet), 1000L)) return

        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        // At least one of the two checkboxes must be ticked; otherwise a toast is shown and
        // nothing is saved.
        if (!findViewById<CheckBox>(R.id.cbWxChoose).isChecked
            && !findViewById<CheckBox>(R.id.cbQqChoose).isChecked
        ) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        // The helper decides whether the user may set the wallpaper now: onSuccess applies at
        // once, and onError leads to the reward-ad flow, which applies the settings from its page
        // callbacks.
        if (shouldShowRewardAd() && !isPreview) {
            WallPaperModuleHelper.handleSetWallpaperClick(
                activity = this@DecorateDetailActivity,
                helper = EventHelper().apply {
                    // also sets beanType on the same object the field holds, so the activity's
                    // bean is marked WALLPAPER_DYNAMIC before it is handed to the helper.
                    bean = wallPaperBean.also {
                        it?.beanType = BeanType.WALLPAPER_DYNAMIC
                    }
                    actionType = 5
                    beanType = StringDecoder.decode("")
                    fromPage = StringDecoder.decode("")
                },
                object : ResultCallback2<Int, Int> {
                    override fun onSuccess(result: Int) {
                        applyDecorateSettings()
                    }

                    // 未能直接设置时，先展示激励广告
                    override fun onError(result: Int) {
                        showRewardAd()
                    }
                }
            )
        } else {
            applyDecorateSettings()
        }
    }

    private fun applyDecorateSettings() {
        DecorateManager.apply {
            // The three settings are written before the bean is checked, so they are stored even
            // when wallPaperBean is null.
            DecorateManager.autoStart = this@DecorateDetailActivity.findViewById<CheckBox>(R.id.cbWxChoose).isChecked
            DecorateManager.floatingEnabled = this@DecorateDetailActivity.findViewById<CheckBox>(R.id.cbQqChoose).isChecked
            DecorateManager.opacity = this@DecorateDetailActivity.progress

            // Permissions are needed unless the API level is at least M, drawing over other apps
            // is granted and the accessibility check passes; below M they are always requested. A
            // callback value of 1 continues, and any other value shows a toast.
            wallPaperBean?.let { bean ->
                val needPermissions = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        PermissionUtils.isGrantedDrawOverlays() && isAccessibilityServiceEnabled(this@DecorateDetailActivity))

                if (needPermissions) {
                    requestPermission(this@DecorateDetailActivity, ValueCallback { value ->
                        if (value == 1) {
                            performSetDecorateView(bean)
                        } else {
                            ToastUtils.showShort(StringDecoder.decode(""))
                        }
                    })
                } else {
                    performSetDecorateView(bean)
                }
            }
        }
    }

    private fun performSetDecorateView(wallPaperBean: WallPaperBean) {
        // Uses the local wallpaper path, not the cache path that setupPlayerView plays from. If
        // the file is there it is saved and success is recorded, and the reset block closes the
        // screen; if not, the video is downloaded first.
        val path = WallPaperModuleHelper.getLocalWallpaperPath(this@DecorateDetailActivity, wallPaperBean)

        val lFile = File(path)
        if (lFile.exists()) {
            DecorateManager.saveWallPaper(this, wallPaperBean)
            WallPaperModuleHelper.recordSetSuccess(
                activity = this@DecorateDetailActivity,
                scene = SetSuccessScene.DECORATE_WALLPAPER,
                bean = wallPaperBean,
                pageTag = pageTag,
                reset = {
                    finish()
                }
            )
        } else {
            downLoadCompleteVideo2SetDecorateView(wallPaperBean)
        }
    }

    private fun downLoadCompleteVideo2SetDecorateView(wallPaperBean: WallPaperBean) {
        // Opens the progress panel with the hint for operateType 0 before the download starts.
        updateDownloadProgress(0)
        DownloadHelper.download(
            this@DecorateDetailActivity,
            wallPaperBean,
            object : ResultCallback3<WallPaperBean>{
                override fun onProgress(current: Int, total: Int) {
                    // Only the percent text is updated here; the panel was made visible by
                    // updateDownloadProgress.
                    val progressPercent = formatProgressPercent(current, total)
                    findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
                        .findViewById<TextView>(R.id.tvDownloadProgress)
                        .text = progressPercent
                }
                override fun onResult(result: WallPaperBean) {
                    // The panel is hidden before the destroyed check, and onResult hides the panel
                    // just as onComplete does.
                    hideDownloadProgress()
                    if (this@DecorateDetailActivity.isDestroyed) return

                    // Checks the file again after the download; if it is still missing, nothing
                    // more happens and the screen stays open with the panel hidden.
                    val lFile = File(
                        WallPaperModuleHelper.getLocalWallpaperPath(
                            this@DecorateDetailActivity,
                            wallPaperBean
                        )
                    )
                    if (lFile.exists()) {
                        DecorateManager.saveWallPaper(this@DecorateDetailActivity, wallPaperBean)

                        WallPaperModuleHelper.recordSetSuccess(
                            activity = this@DecorateDetailActivity,
                            scene = SetSuccessScene.DECORATE_WALLPAPER,
                            bean = wallPaperBean,
                            pageTag = pageTag,
                            reset = {
                                finish()
                            }
                        )
                    }
                }

                override fun onComplete() {
                    hideDownloadProgress()
                }

            }
        )
    }

    /**
     * 判断是否需要显示广告
     */
    private fun shouldShowRewardAd(): Boolean {
        // Returns true only when ads may be shown, the user has none of the three VIP levels, and
        // either the device code check with 288 passes or isVipDetained is false. Each failed
        // condition returns false at once.
        val canShowAd = AdManager.canShowAd()
        if (!canShowAd) return false
        val userManager = AppUserManager
        val noVipStatus = !userManager.hasVipOne() &&
                !userManager.hasVipTwo() &&
                !userManager.hasVipThree()
        if (!noVipStatus) return false
        val hasDeviceCodePermission = userManager.isDeviceCodeMatch(288) ||
                !WallPaperModuleHelper.isVipDetained()

        return canShowAd && noVipStatus && hasDeviceCodePermission
    }


    private fun showRewardAd() {
        // The trailing block shows a progress bar and then a motivational ad rendered into
        // flDetailDecorateAd. applyDecorateSettings is called from onPageCreated, onPageResumed
        // and onPageStopped, so if more than one of these fires, the settings are written and the
        // save flow runs once per callback.
        WallPaperModuleHelper.showSupportAuthorDialog(
            this@DecorateDetailActivity,
            EventHelper().apply {
                bean = wallPaperBean
                actionType = 5
                fromPage = StringDecoder.decode("")
            }
        ) {
            AppUserManager.showProgressBar(StringDecoder.decode(""), 1)
            AdSlotController.Builder(
                des = StringDecoder.decode(""),
                ad_id = StringDecoder.decode(""),
                ad_type = AdType.MOTIVATIONAL
            ).skipChecks()
                .withContainer(
                    AdContainer().apply {
                        setContainerView(findViewById<FrameLayout>(R.id.flDetailDecorateAd))
                    }
                )
                .withListener(object : PageEventAdapter() {

                    override fun onPageCreated(slotController: AdSlotController) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                        applyDecorateSettings()
                    }

                    override fun onPageDestroyed(slotController: AdSlotController) {
                        super.onPageDestroyed(slotController)
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                    }

                    override fun onPagePaused(slotController: AdSlotController) {
                        // The progress bar shown before the ad is hidden when the ad page pauses
                        // or stops.
                        AppUserManager.hideProgressBar()
                    }

                    override fun onPageResumed(slotController: AdSlotController) {
                        applyDecorateSettings()
                    }

                    override fun onPageStopped(slotController: AdSlotController) {
                        AppUserManager.hideProgressBar()
                        applyDecorateSettings()
                    }
                })
                .build()
                .showAd(this@DecorateDetailActivity)
        }
    }

    private fun setupPlayerView() {
        // post defers player creation until the texture view is attached, so setVideoTextureView
        // gets a view that exists.
        val playView = findViewById<TextureView>(R.id.playerView)
        playView?.post {
            player = ExoPlayer.Builder(this).build()
            player?.let {
                // Loops the single media item and starts as soon as it is ready, so no explicit
                // play call is needed after the media item is set.
                it.repeatMode = Player.REPEAT_MODE_ONE
                it.setPlayWhenReady(true)
                it.prepare()
                it.setVideoTextureView(playView)
                val wallPaperBean = wallPaperBean
                wallPaperBean?.let { bean ->
                    val localwallPaperPath =
                        WallPaperModuleHelper.getWallpaperCachePath(this, bean)
                    // The source is chosen in this order: the cached file if it exists, else
                    // videoUrl if it is non-empty, else downloadUrl, which is asserted non-null.
                    // With a null bean no media item is set.
                    val lFile = File(localwallPaperPath)
                    val uri: Uri
                    if (lFile.exists()) {
                        uri = Uri.fromFile(lFile)
                    } else {
                        val videoUrl = bean.videoUrl
                        if (!TextUtils.isEmpty(videoUrl)) {
                            uri = videoUrl!!.toUri()
                        } else {
                            uri = bean.downloadUrl!!.toUri()
                        }
                    }
                    val mediaItem = MediaItem.fromUri(uri)
                    it.setMediaItem(mediaItem)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and then releases the player, freeing its decoder and the surface it uses.
        player?.apply {
            stop()
            release()
        }
    }

    override fun onStart() {
        super.onStart()
        // On the first onStart the posted block has usually not run yet, so player is null and
        // this does nothing; playWhenReady handles that first start, and later starts resume after
        // onStop paused the player.
        player?.play()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // Pausing here keeps the video from playing while the screen is not visible.
        player?.pause()
    }


    /**
     * 显示下载进度面板，operateType 决定提示文案
     */
    private fun updateDownloadProgress(operateType: Int = 0) {
        // Shows the panel and clears the old percent text. The hint comes from operateType 0 or 1,
        // and any other value leaves the hint empty; this class only passes 0.
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress).isVisible = true
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        val text = when (operateType) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            else -> ""
        }
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = text
    }

    private fun hideDownloadProgress() {
        // Both texts are cleared, so the next time the panel opens it starts blank.
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress).isGone = true
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = ""
    }

    /**
     * Divides current by total, formats to two decimals with NumberUtils, multiplies by 100 and
     * truncates. For example, 512 of 2048 gives 0.25, then "0.25", then 25, then "25%", and 1 of 3
     * gives "0.33", then "33%". If formatting or parsing throws, an empty string is returned.
     */
    private fun formatProgressPercent(progress1: Int, total1: Int): String {
        val progress = progress1.toFloat()
        val total = total1.toFloat()
        val finalProgress = progress / total
        var percent = ""
        try {
            percent = (NumberUtils.format(finalProgress, 2)
                .toFloat() * 100).toInt().toString() + "%"
        } catch (e: Exception) {
        }
        return percent
    }

    companion object {
        /**
         * 启动活动
         * @param context 上下文
         * @param bean 壁纸bean
         */
        fun start(
            context: Context,
            bean: WallPaperBean,
            isFromSplash: Boolean = false,
            fromPage: PageTag = PageTag.UNKNOWN
        ) {
            // readIntentExtras gets the bean back with getSerializableExtra, and the page tag is
            // attached through ActivityHelper.
            val intent = Intent(context, DecorateDetailActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), isFromSplash)
                putExtra(StringDecoder.decode(""), bean)
                ActivityHelper.putPageTag(this, fromPage)
            }
            context.startActivity(intent)
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // The flag defaults to false when the extra is absent.
        isPreview = intent.getBooleanExtra(StringDecoder.decode(""), false)
        try {
            // A missing extra makes the cast throw; the exception is caught and printed, and
            // wallPaperBean stays null.
            wallPaperBean = intent.getSerializableExtra(StringDecoder.decode("")) as WallPaperBean
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
