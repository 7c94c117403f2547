/*
 * Shows one touch wallpaper in a live OpenGL ES 2.0 preview that the user can drag across, and
 * lets them set it as their wallpaper. The activity reads a bean and a flag from its intent and
 * registers with EventBus. It then loads the full bean asynchronously, and on success bindBean
 * builds the GLSurfaceView and renderer, wires the set button and picks between the renderer's own
 * guide and a reset preview. Touch coordinates reach the renderer on the GL thread through
 * queueEvent, while lifecycle callbacks pause, resume and release it. Setting either runs a
 * membership check, which can fall back to an ad flow, or goes straight to GuideHelper; a passed
 * check, a finished ad page or a VIP event refreshes the preview.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import kotlinx.android.synthetic.main.activity_touch_wallpaper_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionRunnable
import unnamed.ActivityHelper
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.BeanLoader
import unnamed.DeviceVipInfo
import unnamed.GuideHelper
import unnamed.PageEventAdapter
import unnamed.ResultCallback2
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 触摸壁纸详情页
 * GLSurfaceView 实时预览
 */
class TouchWallpaperDetailAct : BaseActivity() {

    // region 字段

    var bean: TouchWallpaperBean? = null

    /**
     * Stays null until the full bean has loaded and setupGlView runs, which is why onResume and
     * onPause check it before use.
     */
    private var glSurfaceView: GLSurfaceView? = null
    /**
     * Used from two threads: the UI thread calls hasGuideText, showGuide and reset, while onTouch
     * and resetTouch run on the GL thread through queueEvent.
     */
    private var renderer: TouchWallpaperRenderer? = null
    /**
     * True while the lottie guide is visible; the first touch and the delayed hide in
     * showGuideAnimation both clear it, so whichever comes first hides the guide.
     */
    private var guideShowing = false
    private var showCheckMore = false
    /**
     * Incremented before the check in onStart, so the first start counts 1 and reports nothing
     * because bindBean reports after loading; each later start counts 2 or more and reports the
     * preview again.
     */
    private var startCount = 0 // 区分首次进入和从后台返回

    // endregion

    // region 生命周期

    override fun getLayoutId() = R.layout.activity_touch_wallpaper_detail

    /**
     * This registration pairs with the unregister in onDestroy, so DeviceVipInfo events reach
     * onMessageEvent for the activity's whole lifetime. The safe cast gives null when the extra is
     * missing or of another type, and loadData then stops early.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        EventBus.getDefault().register(this)
        bean = intent.getSerializableExtra(EXTRA_BEAN) as? TouchWallpaperBean
        showCheckMore = intent.getBooleanExtra(EXTRA_SHOW_CHECK_MORE, false)
    }

    override fun initListener() {
        super.initListener()

        imgBack.setOnClickListener { finish() }

        // 查看更多点击
        tvCheckMore.setOnClickListener { v ->
            val bean = bean

            // Tracks the click with the bean id, or an empty id when there is no bean, plus the
            // page tag, a variant picked by execVipFeatures == 1, and getResultType.
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bean?.id ?: "",
                    pageTag.info,
                    StringDecoder.decode(if (bean?.execVipFeatures == 1) "" else ""),
                    getResultType(),
                )
            )
            // Opens the list with this page's tag and then finishes, so the detail page does not
            // stay under the list.
            TouchWallpaperListAct.start(this, PageTag.TOUCH_WALLPAPER_DETAIL)
            finish()
        }
    }

    override fun initView() {
        // The check-more entry shows only when the launcher passed true; launch defaults it to
        // false.
        tvCheckMore.setVisibility(if (showCheckMore) View.VISIBLE else View.GONE)
    }

    override fun loadData() {
        super.loadData()
        // With no bean there is no load, so the GL view and the set button listener are never set
        // up.
        val bean = this.bean ?: return

        // 异步获取完整 bean
            BeanLoader(
                bean,
                object : ResultCallback2<TouchWallpaperBean, TouchWallpaperBean> {
                    override fun onSuccess(result: TouchWallpaperBean) {
                        Tag.logDefault(StringDecoder.decode(""))
                        // bindBean works with the loaded result, while the bean field still holds
                        // the intent's bean, which tracking, setWallpaper and requestVipCheck
                        // read.
                        bindBean(result) // 绑定数据
                    }

                    override fun onError(result: TouchWallpaperBean) {
                        // A failed load only shows a toast, so the page stays without a preview or
                        // a working set button.
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
                .load()
    }

    override fun onStart() {
        startCount++
        super.onStart()
        // Counts 1 or less only on the first start; see startCount.
        if (startCount > 1) {
            reportPreviewEvent()
        }
    }


    /**
     * GLSurfaceView needs onResume and onPause forwarded from the activity lifecycle. Both only
     * run once the loaded bean has created the view and renderer.
     */
    override fun onResume() {
        super.onResume()
        if (renderer != null) {
            if (glSurfaceView != null) {
                glSurfaceView!!.onResume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (renderer != null) {
            if (glSurfaceView != null) {
                glSurfaceView!!.onPause()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Called after unregistering, so no VIP event can refresh a released renderer.
        renderer?.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A return under REQUEST_CODE_VIP is recorded as a success only when GuideHelper reports
        // the wallpaper running; resultCode is not read.
        if (requestCode == REQUEST_CODE_VIP && GuideHelper.isWallpaperRunning(this)) {
            WallPaperModuleHelper.recordSetSuccess(
                activity = this,
                scene = SetSuccessScene.TOUCH_WALLPAPER,
                bean = bean,
                pageTag = pageTag,
            )
        }
    }

    // endregion


    // region 数据绑定
    private fun bindBean(bean: TouchWallpaperBean) {
        // 初始化 GL 预览
        setupGlView(bean)

        // 设置按钮
        tvSetWallpaper.setOnClickListener { v ->
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(if (renderer?.hasGuideText() == true) "" else ""),
                    StringDecoder.decode(""),
                    bean.id,
                    pageTag.info,
                    StringDecoder.decode(if (bean.execVipFeatures == 1) "" else ""),
                )
            )

            // Example: if ads can show and the renderer has no guide text, the click runs
            // requestVipCheck instead of setting. If ads cannot show, or guide text exists, it
            // sets directly.
            if (AdManager.canShowAd() && renderer?.hasGuideText() != true) {
                // 未显示文字，先走会员校验
                requestVipCheck()
                return@setOnClickListener
            }

            setWallpaper()
        }

        if (renderer != null) {
            // Ads off or any VIP, or guide text already present, resets the preview with the guide
            // animation. Otherwise the button text changes and the renderer draws its guide inside
            // rlGuideAnimContainer.
            if (!AdManager.canShowAd() || AppUserManager.hasAnyVip()) {
                showGuideAnimation()
                resetPreview()
            } else if (renderer!!.hasGuideText()) {
                showGuideAnimation()
                resetPreview()
            } else {
                tvSetWallpaper.setText(StringDecoder.decode(""))
                renderer?.showGuide(findViewById<RelativeLayout?>(R.id.rlGuideAnimContainer)!!)
            }
        }else{
            showGuideAnimation()
            resetPreview()
        }

        // 上报预览事件
        reportPreviewEvent()
    }

    /**
     * Runs after bindBean, after each refreshAll and on every start after the first, always
     * reading the bean field rather than the loaded result.
     */
    private fun reportPreviewEvent() {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                bean?.id ?: "",
                pageTag.info,
                StringDecoder.decode(if (bean?.execVipFeatures == 1) "" else ""),
                getResultType()
            )
        )
    }

    // endregion

    // region GLSurfaceView 初始化

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGlView(bean: TouchWallpaperBean) {
        // prepareBean runs before the renderer is built.
        GuideHelper.prepareBean(bean)

        glSurfaceView = GLSurfaceView(this)
        // The ES 2.0 context version must be set before setRenderer, which starts the GL thread.
        glSurfaceView!!.setEGLContextClientVersion(2)
        renderer = TouchWallpaperRenderer(this, TouchWallpaperRenderer.Type.PREVIEW)
        glSurfaceView!!.setRenderer(renderer)
        glContainer.removeView(glSurfaceView)
        glContainer.addView(glSurfaceView)

        glSurfaceView?.setOnTouchListener { v, event ->
            when (event.action) {
                // Down and move both feed the renderer. Returning true for ACTION_DOWN is what
                // makes Android deliver the rest of the gesture to this listener.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // 首次触摸时隐藏引导动画
                    if (guideShowing) {
                        lottieView.visibility = View.GONE
                        guideShowing = false
                    }
                    // 事件对象会被系统回收，先取出坐标再交给 GL 线程
                    val x = event.x
                    // The event is copied to plain floats first because the system recycles the
                    // MotionEvent object.
                    val y = event.y
                    // Queued so the renderer's touch state is only changed on the GL thread, in
                    // the same order as the events arrived.
                    glSurfaceView!!.queueEvent {
                        renderer?.onTouch(x, y)
                    }
                    true
                }

                // On lift, the tracking call and resetTouch both run on the GL thread. Other
                // actions, ACTION_CANCEL among them, return false and leave touch state unchanged.
                MotionEvent.ACTION_UP -> {
                    glSurfaceView!!.queueEvent {
                        // 事件上报
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                bean.id,
                                pageTag.info,
                                StringDecoder.decode(if (bean.execVipFeatures == 1) "" else ""),
                                getResultType(),
                            )
                        )

                        renderer?.resetTouch()
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Shared by bindBean and refreshAll: it clears the renderer, resets the button text and runs
     * the first-time guide logic.
     */
    private fun resetPreview() {
        renderer?.reset()
        tvSetWallpaper?.setText(StringDecoder.decode(""))
        showGuideAnimation()
    }

    // endregion

    // region 设置壁纸
    private fun setWallpaper() {
        val bean = bean ?: return
        // The callback records a success only when GuideHelper invokes it, with the same scene and
        // page tag as onActivityResult.
        GuideHelper.execSet(this@TouchWallpaperDetailAct, bean) {
            WallPaperModuleHelper.recordSetSuccess(
                activity = this@TouchWallpaperDetailAct,
                scene = SetSuccessScene.TOUCH_WALLPAPER,
                bean = bean,
                pageTag = pageTag,
            )
        }
    }

    /**
     * Action type 14 marks the support dialog. On confirm it shows a progress bar and loads ad
     * AD_44035, skipping checks. Page creation refreshes the preview, pause or stop hides the
     * progress bar, and stop also toasts. On destroy, special channels show AD_22020 on whichever
     * activity is on top.
     */
    private fun showBuyAd(bean: TouchWallpaperBean) {
        WallPaperModuleHelper.showSupportAuthorDialog(
            this, EventHelper().apply {
                this.bean = bean
                actionType = 14 },
            object : ActionRunnable {
                override fun run() {
                    AppUserManager.showProgressBar(StringDecoder.decode(""),1)
                    AdSlotController.Builder(AdTag.AD_44035)
                        .skipChecks()
                        .withListener(object : PageEventAdapter() {
                            override fun onPageCreated(adSlotController: AdSlotController) {
                                refreshAll()
                            }

                            override fun onPagePaused(adSlotController: AdSlotController) {
                                AppUserManager.hideProgressBar()
                            }

                            override fun onPageStopped(adSlotController: AdSlotController) {
                                AppUserManager.hideProgressBar()
                                ToastUtils.showShort(StringDecoder.decode(""))
                            }

                            override fun onPageDestroyed(adSlotController: AdSlotController) {
                                if (AdManager.isSpecialChannel()) {
                                    AdSlotController.Builder(AdTag.AD_22020)
                                        .autoShow()
                                        .skipChecks()
                                        .build()
                                        .showAd(ActivityUtils.getTopActivity())
                                }
                            }
                        })
                        .build()
                        .showAd(this@TouchWallpaperDetailAct)
                }
            })
    }

    // endregion

    // region 埋点辅助
    private fun getResultType(): String {
        // When ads cannot show, it returns before asking the renderer about guide text.
        if (!AdManager.canShowAd()) return ""

        return StringDecoder.decode(if (renderer?.hasGuideText() == true) "" else "")
    }

    // endregion

    // region 事件监听

    private fun requestVipCheck() {
        // Action type 13 marks this check. Success refreshes the preview. Failure opens showBuyAd
        // only when execVipFeatures is not 1.
        if (bean == null) return
        WallPaperModuleHelper.handleSetWallpaperClick(this, EventHelper().apply {
            this.bean = this@TouchWallpaperDetailAct.bean
            actionType = 13 }, object : ResultCallback2<Int, Int> {
            override fun onSuccess(result1: Int) {
                refreshAll()
            }

            override fun onError(result1: Int) {
                if (bean?.execVipFeatures != 1) showBuyAd(bean!!)
            }
        })
    }

    /**
     * Resets the preview and reports it again, shared by the check, ad and VIP paths.
     */
    private fun refreshAll() {
        resetPreview()
        reportPreviewEvent()
    }

    // endregion


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(vc: DeviceVipInfo) {
        // Delivered on the main thread, so it can touch views. Only vip == 1 refreshes; a null
        // deviceUserInfo is ignored.
        if (vc.deviceUserInfo?.vip == 1) {
            refreshAll()
        }
    }


    private fun showGuideAnimation() {
        // On first display the guide shows, the flag is saved at once, and a posted action hides
        // it after 3500 ms. Otherwise the guide stays hidden.
        if (!GuideHelper.isGuideShown()) {
            // 显示引导动画
            findViewById<View?>(R.id.lottieView)?.setVisibility(View.VISIBLE)
            guideShowing = true
            // 标记已显示引导
            SPUtils.getInstance().put(GUIDE_SHOWN_KEY, true)
            // 延迟隐藏
            findViewById<View?>(R.id.lottieView)?.postDelayed({
                findViewById<View?>(R.id.lottieView)?.visibility = View.GONE
                guideShowing = false
            }, 3500L)
        } else {
            // 已显示过引导，隐藏动画
            findViewById<View?>(R.id.lottieView)?.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Compared in onActivityResult to recognise the VIP return.
         */
        const val REQUEST_CODE_VIP = 300
        @JvmField
        val EXTRA_BEAN = StringDecoder.decode("")
        @JvmField
        val GUIDE_SHOWN_KEY = StringDecoder.decode("")
        @JvmField
        val EXTRA_SHOW_CHECK_MORE = StringDecoder.decode("")

        /**
         * The bean goes in as a Serializable extra, which readIntentExtras reads back with
         * getSerializableExtra. The page tag is stored through ActivityHelper before start.
         */
        fun launch(
            context: Context,
            bean: TouchWallpaperBean,
            showCheckMore: Boolean = false,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent = Intent(context, TouchWallpaperDetailAct::class.java)
            ActivityHelper.putPageTag(intent, pageTag)
            intent.putExtra(StringDecoder.decode(""), bean)
            intent.putExtra(StringDecoder.decode(""), showCheckMore)
            context.startActivity(intent)
        }
    }
}
