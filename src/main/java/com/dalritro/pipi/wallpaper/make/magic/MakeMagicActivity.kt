/*
 * Shows a preview image for a magic wallpaper and, once the user saves it, turns it into a live
 * OpenGL preview. readIntentExtras loads previewBitmap from the incoming path, and initView
 * displays it. saveWallpaper writes that bitmap into the cache folder and asks homePresenter for a
 * single magic bean. The bean arrives in showSingleMagic and goes to magicPresenter. notifyChanged
 * then builds the GLSurfaceView and MagicRenderer on the UI thread, so it needs magicBean to be
 * set first. EventBus is registered in readIntentExtras and unregistered in onDestroy; in between,
 * IntHolder events may show an interstitial ad.
 */
package com.dalritro.pipi.wallpaper.make.magic

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import kotlinx.android.synthetic.main.activity_make_magic.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AndroidApi
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.IntHolder
import unnamed.MagicBeanPresenter
import unnamed.MagicElementView
import unnamed.MagicListener
import unnamed.MagicRenderer
import unnamed.MagicShareHelper
import unnamed.MakeStatusManager
import unnamed.PositionCallback
import unnamed.StringDecoder

/**
 * 魔法壁纸制作页
 */
class MakeMagicActivity : MakeBaseActivity(), MagicListener, PositionCallback {

    /**
     * Cache folder shared by saveWallpaper and startSetWallpaper; each appends
     * wallpaperParameters.id and a decoded suffix to it.
     */
    private val pathPrefix = WallPaperModuleHelper.getCacheFilePath()

    /**
     * readIntentExtras registers this activity as the single-magic callback, so the result of
     * requestSingleMagic reaches showSingleMagic.
     */
    private var homePresenter = HomePresenter(this)

    // ======= 魔法表情相关 =======
    private var magicBean: MagicBean? = null
    private var magicPresenter = MagicBeanPresenter(this)
    /**
     * Built once by setupMagicView; glSurfaceView and magicRenderer are replaced each time
     * initGlView runs.
     */
    private var magicElementView: MagicElementView? = null
    private var magicRenderer: MagicRenderer? = null
    private var glSurfaceView: GLSurfaceView? = null

    /**
     * Null when the path could not be loaded; startSetWallpaper and saveWallpaper then return
     * early.
     */
    private var previewBitmap: Bitmap? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_make_magic
    }

    override fun getEventName(): String {
        return StringDecoder.decode("")
    }

    override fun getPageName(): String {
        return StringDecoder.decode("")
    }

    override fun getPageId(): String {
        return StringDecoder.decode("")
    }

    override fun getWallpaperKind(): Int {
        return 3
    }

    override fun getMakeType(): String {
        return StringDecoder.decode("")
    }

    override fun getFileNamePrefix(): String {
        return StringDecoder.decode("")
    }

    override fun getMaxFileSize(): Long {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        return 10 * 1024 * 1024L
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // A null result only shows a toast and the page stays open, so later steps must check
        // previewBitmap for null.
        previewBitmap = AndroidApi.图片转换(this, wallpaperParameters?.path)
        if (previewBitmap == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }

        EventBus.getDefault().register(this)
        homePresenter.assignSingleMagicCallback(this)
    }

    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.makeMagicImage)
            .setImageBitmap(previewBitmap)

    }

    override fun showSingleMagic(bean: MagicBean?) {

        // The bean must be non-null, because the `!!` below throws otherwise; it is marked as
        // user-made before it is handed on.
        this.magicBean = bean
        magicBean?.userMake = true

        magicPresenter.setUpMagicImage(
            magicBean!!,
        )
    }

    /**
     * 将点击坐标转发到 GL 渲染线程
     */
    private fun sendTouchPoint(makeMagicActivity: MakeMagicActivity, event: MotionEvent) {
        // Runs on the GL thread through queueEvent; x and y are the coordinates the touch event
        // reports for the surface view.
        makeMagicActivity.magicRenderer?.onTouch(event.x, event.y)
    }

    override fun notifyChanged(operation: Int) {
        // The callback may come from another thread, and views may only be created on the UI
        // thread.
        runOnUiThread {
            initGlViewTask(this@MakeMagicActivity)
        }
    }

    private fun setupMagicView() {
        // The element view is built only on the first call, even if initGlView runs again.
        if (magicElementView == null) {
            // 初始化角标 vip
            makeMagicInclude.findViewById<ImageView>(R.id.labelVip).setVisibility(View.INVISIBLE)

            // Needs a non-null elementGroup and glSurfaceView, so it is only called from
            // initGlView after the surface exists.
            magicElementView = MagicElementView(
                makeMagicInclude,
                magicBean?.elementGroup!!,
                glSurfaceView!!
            )
            magicElementView?.start()
        }
    }

    override fun startSetWallpaper() {

        if (previewBitmap == null || magicBean == null) {
            return
        }

        // Points the base class at the file that saveWallpaper wrote, for example pathPrefix +
        // "42" + suffix; a null id becomes the text "null".
        wallpaperParameters?.path = pathPrefix + wallpaperParameters?.id + StringDecoder.decode("")

        super.startSetWallpaper()
    }

    override fun loadWallpaper() {
        // Sets the flag that onActivityResult checks before showing the success dialog.
        MakeStatusManager.setMagic(this)
        MagicShareHelper.shareMagicWallpaper(
            this, magicBean!!
        )
    }

    override fun saveWallpaper() {
        if (null == previewBitmap) {
            // 在 onCreate 中检查合法性
            return
        }
        // The file name is wallpaperParameters.id plus a decoded suffix, the same pattern
        // startSetWallpaper uses.
        if (AndroidApi.保存图片到文件夹(
                previewBitmap!!,
                pathPrefix,
                wallpaperParameters?.id + StringDecoder.decode("")
            )
        ) {
            AppUserManager.按钮打点(StringDecoder.decode(""), 1)
            // Only after a successful save: this starts the chain showSingleMagic → magicPresenter
            // → notifyChanged → initGlView.
            homePresenter.requestSingleMagic()
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun setPosition(position: Int) {
        // The position value is ignored; the call is always reported as a failure, on the UI
        // thread.
        runOnUiThread {
            showMakeFailToast(this@MakeMagicActivity)
        }

    }

    private fun showMakeFailToast(makeMagicActivity: MakeMagicActivity) {
        AppUserManager.hideProgressBar()
        Toast.makeText(makeMagicActivity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    override fun onLoadFailed(code: Int) {
        AppUserManager.hideProgressBar()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGlView() {
        AppUserManager.hideProgressBar()

        // Needs at least one element with a non-null materialNo; an empty elementGroup throws
        // IndexOutOfBoundsException.
        MakeStatusManager.setMakePageEvent(
            wallpaperParameters?.id + StringDecoder.decode(""),
            magicBean!!.elementGroup[0].materialNo!!
        )
        glSurfaceView = GLSurfaceView(this)
        // Must be called before setRenderer, and GLSurfaceView accepts setRenderer only once, so
        // each run creates a new view.
        glSurfaceView!!.setEGLContextClientVersion(2)
        magicRenderer = MagicRenderer(this, ShowType.preview)
        glSurfaceView!!.setRenderer(magicRenderer)

        findViewById<FrameLayout>(R.id.makeMagicView).let {
            it.removeView(glSurfaceView)
            it.addView(glSurfaceView)
        }

        glSurfaceView!!.setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN
                || event.action == MotionEvent.ACTION_MOVE
            ) {
                // The event is copied because the framework may reuse the original after the
                // listener returns; the copy is recycled on the GL thread once it has been used.
                val touch = MotionEvent.obtain(event)
                glSurfaceView!!.queueEvent { sendTouchPoint(this@MakeMagicActivity, touch); touch.recycle() }
                return@setOnTouchListener true
            } else if (event.action == MotionEvent.ACTION_UP) {
                glSurfaceView!!.queueEvent { releaseTouchEvent(this@MakeMagicActivity) }
                return@setOnTouchListener true
            }
            false
        }
        setupMagicView()

        // 把样例图隐藏，然后展示表情
        val magicImage = findViewById<ImageView>(R.id.makeMagicImage)
        // Hides the sample image so that the GL surface beneath it shows.
        AnimationUtils.animate(
            magicImage, AnimationUtils.AnimationState.STATE_HIDDEN,
            1200
        )
    }

    private fun initGlViewTask(makeMagicActivity: MakeMagicActivity) {
        makeMagicActivity.initGlView()
    }

    /**
     * 释放渲染线程的触摸事件
     */
    private fun releaseTouchEvent(makeMagicActivity: MakeMagicActivity) {
        makeMagicActivity.magicRenderer?.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 300) {


            // The flag is cleared before the dialog is shown, so later results with request code
            // 300 don't show it again unless loadWallpaper sets it again.
            if (MakeStatusManager.isMagic(this)) {
                MakeStatusManager.clearMagic()
                DialogFactory.Builder(this)
                    .isAdFullScreen(false)
                    .asCustom(
                        MakeWallpaperSetUpDialog(
                            this, SetUpDialogType.success, null,
                            getPageName()
                        )
                    ).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IntHolder) {
        val adPropertyBean = AdManager.getAdConfig()
        // Without an ad config the probability is 30.
        val adProbability = if (adPropertyBean == null) {
            30
        } else {
            adPropertyBean.closedInsetScreensProbability
        }
        // Math.random() is in [0, 1), so this gives 0..99; with a probability of 30, the values
        // 0..29 show the ad, which is 30 of 100 cases. A probability of 0 never shows it, and 100
        // or more always does.
        val randomPosition = (Math.random() * 100).toInt()
        Tag.log(
            StringDecoder.decode("") + randomPosition + StringDecoder.decode("") + adProbability
        )
        if (randomPosition < adProbability) {
            // Builds an insert-type ad slot whose container is flLoadDetailAd2.
            val adManager = AdSlotController.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.INSERT)
                .skipChecks()
                .withContainer(
                    AdContainer().apply {
                        setContainerView(findViewById(R.id.flLoadDetailAd2))
                    }
                )
                .build()
            adManager.showAd(this)
        }
    }
}
