/*
 * Previews one magic wallpaper. The static preview image shows first while ElementGroupLoader
 * fetches the background and any element images not yet on disk. This activity, as the loader's
 * PositionCallback, then gets notifyChanged or setPosition. notifyChanged swaps in a GLSurfaceView
 * with a touch-fed MagicRenderer and a MagicElementView, and enables the set button. A set click
 * reports an event, then reaches applyWallpaper either directly or through the support-author
 * dialog and a rewarded ad. A set counts only when the chooser returns while MakeStatusManager
 * still marks it as magic.
 */
package com.dalritro.pipi.wallpaper.magic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import unnamed.ActionRunnable
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.ElementGroupLoader
import unnamed.EventRecord
import unnamed.ImageLoader
import unnamed.Keyword
import unnamed.MagicElementView
import unnamed.MagicRenderer
import unnamed.MagicShareHelper
import unnamed.MakeStatusManager
import unnamed.PageEventAdapter
import unnamed.PositionCallback
import unnamed.PreviewState
import unnamed.ReportEventType
import unnamed.ReportSender
import unnamed.ResultCallback2
import unnamed.StringDecoder
import java.io.File

/**
 * 魔法壁纸预览：先显示预览图，下载底图和表情素材后换成可触摸的实时预览（[MagicRenderer]），
 * 可选表情，设置时走会员/广告校验，再打开动态壁纸选择器（结果回到 requestCode 300）
 */
class MagicPreviewActicity : BaseActivity(), PositionCallback {

    /**
     * Named launcher, which is how InteractSelectionListAdapter calls
     * MagicPreviewActicity.launcher.launch.
     */
    companion object launcher {
        private const val EXTRA_BEAN = "magic_bean"
        private const val EXTRA_CATEGORY = "magic_category"

        fun start(
            context: Context,
            bean: MagicBean,
            category: CategoryBean? = null,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent = Intent(context, MagicPreviewActicity::class.java)
            intent.putExtra(EXTRA_BEAN, bean)
            intent.putExtra(EXTRA_CATEGORY, category)
            startPage(context, intent, pageTag)
        }

        /**
         * Same as start but with no category, so the set-click event carries no category code.
         */
        fun launch(context: Context, bean: MagicBean, pageTag: PageTag = PageTag.UNKNOWN) =
            start(context, bean, null, pageTag)
    }

    private var bean: MagicBean? = null
    private var category: CategoryBean? = null
    /**
     * Null until showPreview runs, so onResume and onPause do nothing for the GL view before then.
     */
    private var glSurfaceView: GLSurfaceView? = null
    private var renderer: MagicRenderer? = null

    override fun getLayoutId(): Int = R.layout.activity_magic_preview

    override fun useDefaultStatusBar(): Boolean = false

    override fun initView() {
        // NatureMagicItemFragment puts the bean under its own key
        val bean = (intent.getSerializableExtra(EXTRA_BEAN)
            ?: intent.getSerializableExtra(StringDecoder.decode(""))) as? MagicBean
        // A missing extra, or one that is not a MagicBean, closes the page before any view is
        // bound.
        if (bean == null) {
            finish()
            return
        }
        this.bean = bean
        category = intent.getSerializableExtra(EXTRA_CATEGORY) as? CategoryBean
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { finish() }
        ImageLoader.with(this).load(bean.previewImage).into(findViewById<ImageView>(R.id.magicPreviewImage))
        findViewById<ImageView>(R.id.labelVip).visibility = if (bean.vipFeatures == 1) View.VISIBLE else View.GONE
        findViewById<BoomTextView>(R.id.magicSetWallpaper).apply {
            setBackgroundResource(
                if (AppUserManager.isNatureTheme()) R.drawable.bg_theme_c35_nature else R.drawable.bg_common_button_c35
            )
            isEnabled = false // 预览就绪后可设置
            setOnClickListener { onSetWallpaperClick(bean) }
        }

        // 底图和表情素材都在本地后才能渲染
        MakeStatusManager.setMakePageEvent(bean.id.toString(), bean.elementGroup.firstOrNull()?.materialNo ?: "")
        // Each pair is a source URL and its local path, added only when the file is missing. The
        // background comes from sourceImage and each element from its imgUrl.
        val files = ArrayList<Pair<String?, String>>()
        val background = MakeStatusManager.getBackgroundPath(ShowType.preview)
        if (!File(background).exists()) files.add(bean.sourceImage to background)
        bean.elementGroup.forEach {
            val path = PreviewState.getMaterialPath(it.materialNo ?: "")
            if (!File(path).exists()) files.add(it.imgUrl to path)
        }
        // This activity is the callback that receives the loader's notifyChanged and setPosition.
        ElementGroupLoader.downloadAll(files, bean.id, this)
    }

    /** 底图和素材已就绪：显示实时预览 */
    override fun notifyChanged(position: Int) {
        // Loader callbacks are posted to the UI thread before any views change. A finishing
        // activity skips building the GL view.
        runOnUiThread { if (!isFinishing) showPreview() }
    }

    /** 下载失败 */
    override fun setPosition(position: Int) {
        runOnUiThread {
            // The loading view hides, but the set button stays disabled and the static preview
            // remains.
            findViewById<View>(R.id.magicPreviewLoading).visibility = View.GONE
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showPreview() {
        val bean = bean ?: return
        findViewById<View>(R.id.magicPreviewLoading).visibility = View.GONE
        val surfaceView = GLSurfaceView(this)
        // OpenGL ES 2.0, requested before setRenderer as GLSurfaceView requires.
        surfaceView.setEGLContextClientVersion(2)
        val renderer = MagicRenderer(this, ShowType.preview)
        surfaceView.setRenderer(renderer)
        this.renderer = renderer
        glSurfaceView = surfaceView
        findViewById<FrameLayout>(R.id.magicPreviewView).run {
            // Emptied first, so a repeated notifyChanged leaves one surface rather than two
            // stacked ones.
            removeAllViews()
            addView(surfaceView)
        }
        // Coordinates are copied on the UI thread before queueEvent because the MotionEvent can be
        // recycled before the GL thread runs. Down and move send the point to the renderer, and up
        // calls its onPause. Other actions, such as cancel, return false and are not consumed.
        surfaceView.setOnTouchListener { _, event ->
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    surfaceView.queueEvent { renderer.onTouch(x, y) }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    surfaceView.queueEvent { renderer.onPause() }
                    true
                }
                else -> false
            }
        }
        MagicElementView(findViewById(R.id.magicPreviewElements), bean.elementGroup, surfaceView).start()
        findViewById<View>(R.id.recyclerViewElements).visibility = View.VISIBLE
        findViewById<BoomTextView>(R.id.magicSetWallpaper).isEnabled = true
        // The static preview image is animated to its hidden state over 1200 ms, once the live
        // view is in place under it.
        AnimationUtils.animate(
            findViewById<ImageView>(R.id.magicPreviewImage), AnimationUtils.AnimationState.STATE_HIDDEN, 1200L
        )
    }

    /**
     * Builds a fresh helper on each call, so the set check and the support-author dialog each get
     * their own.
     */
    private fun eventHelper(bean: MagicBean) = EventHelper().apply {
        this.bean = bean
        actionType = 3
        beanType = StringDecoder.decode("")
        fromPage = StringDecoder.decode("")
    }

    private fun onSetWallpaperClick(bean: MagicBean) {
        // The click is reported before any VIP or ad check, so it is counted even when the
        // wallpaper is never set.
        val record = EventRecord(bean.id.toString(), Keyword.getPageName(), ReportEventType.clickType())
        record.categoryCode = category?.code ?: ""
        record.userType = AppUserManager.getUserType().toString()
        record.vipType = AppUserManager.getVipType().toString()
        ReportSender.reportInfo(record)
        // 会员壁纸先开通会员，否则看激励视频支持作者后设置
        WallPaperModuleHelper.handleSetWallpaperClick(this, eventHelper(bean), object : ResultCallback2<Int, Int> {
            // onSuccess applies the wallpaper at once. onError leads to the support-author path,
            // and its code is not read.
            override fun onSuccess(data: Int) {
                applyWallpaper(bean)
            }

            override fun onError(error: Int) {
                showRewardAdThenApply(bean)
            }
        })
    }

    private fun showRewardAdThenApply(bean: MagicBean) {
        WallPaperModuleHelper.showSupportAuthorDialog(this, eventHelper(bean), object : ActionRunnable {
            override fun run() {
                // A progress bar covers the wait for the ad. The ad plays in flDetailVideoAd with
                // checks skipped, and its listener hides the bar and applies the wallpaper.
                AppUserManager.showProgressBar(StringDecoder.decode(""), 1)
                AdSlotController.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL)
                    .skipChecks()
                    .withContainer(AdContainer().apply {
                        setContainerView(findViewById(R.id.flDetailVideoAd))
                    })
                    .withListener(object : PageEventAdapter() {
                        override fun onPageCreated(adSlotController: AdSlotController) {
                            applyWallpaper(bean)
                        }

                        override fun onPageStarted(adSlotController: AdSlotController) {
                            AppUserManager.hideProgressBar()
                        }

                        override fun onPageStopped(adSlotController: AdSlotController) {
                            AppUserManager.hideProgressBar()
                            applyWallpaper(bean)
                        }
                    }).build().showAd(this@MagicPreviewActicity)
            }
        })
    }

    /** 记下预览的底图和表情，打开动态壁纸选择器 */
    private fun applyWallpaper(bean: MagicBean) {
        // setMagic runs first because onActivityResult only records a set while isMagic still
        // holds.
        MakeStatusManager.setMagic(this)
        MagicShareHelper.shareMagicWallpaper(this, bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clearing the magic flag before recording keeps a repeated result for 300 from being
        // counted twice.
        if (requestCode == 300 && MakeStatusManager.isMagic(this)) {
            MakeStatusManager.clearMagic()
            WallPaperModuleHelper.recordSetSuccess(this, SetSuccessScene.GRAVITY_WALLPAPER, bean, pageTag)
        }
    }

    override fun onResume() {
        super.onResume()
        // GLSurfaceView needs the activity's onResume and onPause forwarded to start and stop its
        // render thread. Before showPreview there is no view to forward them to.
        glSurfaceView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        glSurfaceView?.onPause()
    }
}
