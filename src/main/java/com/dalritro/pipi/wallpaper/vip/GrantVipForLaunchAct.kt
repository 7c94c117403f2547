/*
 * Shows a VIP purchase page at launch and sends the user on to MainActivity once they pay or close
 * the page. A product tap is tracked, may first require login, and then becomes a PayArg handed to
 * PayManager. Back presses go to the Detain4ClickBackHelper presenter, whose scene picks either
 * the ad-backed exit or the paid path. Two flags are kept: isExiting blocks repeat exits, and
 * mainLaunched ensures MainActivity is started at most once, whether through AliPayHelper.onPaid
 * or the exit path.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AppInitializer
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.Detain4ClickBackHelper
import unnamed.PageEventAdapter
import unnamed.PayArg
import unnamed.RecyclerHelper
import unnamed.ResultCallback2
import unnamed.SensorsTracker
import unnamed.StringDecoder

class GrantVipForLaunchAct : BaseVipActivity() {

    /**
     * Set only in exitWithAd and never cleared, so once an exit starts, any later back press is
     * ignored.
     */
    private var isExiting = false
    /**
     * Needed because more than one ad callback, plus the AliPayHelper onPaid hook, can each reach
     * openMainActivity.
     */
    private var mainLaunched = false
    /**
     * Records pay clicks and, on back, decides which Detain4ClickBackScene to report.
     */
    var presenter = Detain4ClickBackHelper(this)
    private val aliPayHelper: AliPayHelper = AliPayHelper(this)

    override fun getLayoutId() = R.layout.activity_vip_for_launch

    override fun initView() {
        super.initView()
        findViewById<VipProductView>(R.id.vipProductView).also {
            // The LAUNCH_VIP scene is set in initView, which runs before initListener wires the
            // purchase callback onto the same view.
            it.scene = VipProductView.Scene.LAUNCH_VIP
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }
        findViewById<VipProductView>(R.id.vipProductView).also {
            // A product tap is tracked first; payment then starts at once unless AppInitializer is
            // enabled and no user profile is cached, in which case a non-cancelable LoginDialog
            // must succeed before startPayment runs.
            it.openVipCallback = { bean ->
                presenter.recordPayClick()
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.showGoodsName.toString(),
                        findViewById<VipProductView>(R.id.vipProductView).payType.code,
                        eventHelper?.fromPage ?: ""
                    )
                )
                if (AppInitializer.isEnabled() && !AppUserManager.hasCachedUserProfile()) {
                    DialogFactory.Builder(this).setCancelable(false).asCustom(
                        LoginDialog(
                            this
                        ).withLoginSuccessCallBack { startPayment(bean) }
                    )
                        .show()
                } else {
                    startPayment(bean)
                }
            }
        }
    }

    /**
     * The pay type is read from VipProductView at call time, so the one chosen when the user taps
     * is what gets logged, tracked and paid with.
     */
    private fun startPayment(bean: VipProductBean) {
        val payType = findViewById<VipProductView>(R.id.vipProductView).payType
        Tag.log(StringDecoder.decode("") + payType.des)
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                bean.showGoodsName.toString(),
                payType.code,
                eventHelper?.fromPage ?: ""
            )
        )
        // Only auto-renewal products are given to aliPayHelper, whose onPaid hook (set in
        // initData) closes this page and opens MainActivity.
        if (PayManager.isAutoRenewalProduct(bean)) {
            aliPayHelper.vipProduct = bean
        }
        // A success result is turned into onPayResult(0), the same path taken when the back
        // presenter reports PAY_SUCCESSFUL.
        PayArg(this, bean).also {
            it.callback = object : ResultCallback2<Int, Int> {
                override fun onSuccess(code: Int) {
                    this@GrantVipForLaunchAct.onPayResult(0)
                }

                override fun onError(errorCode: Int) {
                }
            }
            it.payType = payType
            // The shared eventHelper gets the chosen payMode before it is attached, so payment
            // events carry the pay type.
            val helper = eventHelper
            helper?.payMode = payType
            it.eventHelper = helper
            it.aliPayHelper = aliPayHelper
            // The agreement CheckBox inside VipProductView is passed along with the rest of the
            // payment arguments.
            it.checkBox = findViewById<VipProductView>(R.id.vipProductView).findViewById<CheckBox>(R.id.cbAgree)
        }.let { PayManager.startPay(it) }
    }

    override fun initData() {
        super.initData()
        // The page ad is requested here, and aliPayHelper gets its eventHelper before any purchase
        // can reach it.
        loadAdForPage()
        aliPayHelper.eventHelper = eventHelper
        aliPayHelper.onPaid = {
            super.onBackPressed()
            openMainActivity()
        }
    }

    /**
     * Clears RecyclerHelper, closes any popup still held by WallPaperModuleHelper, then schedules
     * the page to close.
     */
    override fun onPayResult(code: Int) {
        RecyclerHelper.reset()
        WallPaperModuleHelper.popupViewRef?.get()?.dismiss()
        scheduleFinish()
    }

    /**
     * 显示保留VIP弹窗
     */
    private fun showRetainDialog(bean: VipProductBean) {
        // Taking the offer in the RetainVipDialog sends the chosen product into the normal
        // startPayment flow.
        DialogFactory.Builder(this).asCustom(RetainVipDialog(this, bean, {}) { vipProductBean ->
            startPayment(vipProductBean)
        }).show()
    }

    override fun onBackPressed() {
        if (isExiting) {
            return
        }
        // The presenter decides the scene: CLOSE starts the ad-backed exit, PAY_SUCCESSFUL reuses
        // onPayResult, and any other scene leaves the page open.
        presenter.show(eventHelper) { scene ->
            when (scene) {
                Detain4ClickBackScene.CLOSE -> exitWithAd()
                Detain4ClickBackScene.PAY_SUCCESSFUL -> onPayResult(0)
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view lookup is null-checked before release() is called; aliPayHelper is released
        // afterwards.
        findViewById<VipProductView>(R.id.vipProductView)?.release()
        aliPayHelper.release()
    }

    /**
     * 关闭页面
     */
    private fun exitWithAd() {
        // Setting the flag before the ad loads also blocks onBackPressed while the ad is still on
        // screen.
        if (isExiting) {
            return
        }
        isExiting = true
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper?.fromPage ?: ""
            )
        )
        loadLaunchAd {
            // onFinished can be called by several listener callbacks, so the same close-and-open
            // code may run more than once. Exceptions are only printed, and mainLaunched stops a
            // second MainActivity from starting.
            try {
                super.onBackPressed()
                openMainActivity()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every onStart, so coming back to the page from the background is recorded
        // again.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper?.fromPage ?: ""
            )
        )
    }

    private fun loadAdForPage() {
        AdSlotController.Builder(AdTag.AD_11003)
            .build().showAd(this)
    }

    /**
     * A progress bar is shown first. The created, started, resumed and stopped callbacks each hide
     * it and run onFinished, destroyed only hides it, and paused puts the ad into flLaunch4Ad.
     */
    private fun loadLaunchAd(onFinished: () -> Unit) {
        AppUserManager.showProgressBar(msg = StringDecoder.decode(""), activity = this)
        AdSlotController.Builder(AdTag.AD_11003).withListener(object :
            PageEventAdapter() {
            override fun onPageCreated(qa: AdSlotController) {
                hideLoading()
                onFinished()
            }

            override fun onPageStarted(qa: AdSlotController) {
                hideLoading()
                onFinished()
            }

            override fun onPageResumed(qa: AdSlotController) {
                hideLoading()
                onFinished()
            }

            override fun onPagePaused(qa: AdSlotController) {
                // The ad container wraps flLaunch4Ad, and llLaunchAd is made visible before qa
                // loads the ad into that container.
                AdContainer().apply {
                    setContainerView(findViewById(R.id.flLaunch4Ad))
                }.also {
                    val llLaunchAd = findViewById<LinearLayout?>(R.id.llLaunchAd)
                    llLaunchAd?.visibility = View.VISIBLE
                }.let {
                    qa.loadAd(this@GrantVipForLaunchAct, it)
                }
            }

            override fun onPageStopped(qa: AdSlotController) {
                hideLoading()
                onFinished()
            }

            override fun onPageDestroyed(qa: AdSlotController) {
                hideLoading()
            }

        }).build().showAd(this)
    }

    /**
     * Only the first call starts MainActivity; later calls do nothing.
     */
    private fun openMainActivity() {
        if (!mainLaunched) {
            mainLaunched = true
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    /**
     * After a 1000 ms delay on the main looper, the progress bar is hidden and the back flow runs
     * again, so the presenter decides how the page closes.
     */
    private fun scheduleFinish() {
        AppUserManager.showProgressBar(msg = StringDecoder.decode(""), activity = this)
        Handler(Looper.getMainLooper()).postDelayed({
            AppUserManager.hideProgressBar(this@GrantVipForLaunchAct)
            onBackPressed()
        }, 1000)
    }

    private fun hideLoading() {
        AppUserManager.hideProgressBar(this)
    }

    companion object {
        /**
         * The helper is stored in eventHelper before the activity starts, since the Intent carries
         * no extras and the page reads eventHelper directly.
         */
        fun start(context: Context, helper: EventHelper) {
            eventHelper = helper
            context.startActivity(Intent(context, GrantVipForLaunchAct::class.java))
        }
    }
}
