/*
 * Runs the app's startup sequence as a chain of steps on the main thread and then decides which
 * screen opens after the launcher. Each step is posted as a LaunchMessage to one Handler, and each
 * network or SDK callback posts the next step, so the steps run in a fixed order: init,
 * experiments, main tab config, ad switch, app config, ad loading, user info, and finally routing.
 * Both the success and failure callbacks post the next message, so a failed request does not stall
 * the chain. Only the privacy check and the guide listener can hold it back. Routing ends in one
 * of three paths: straight navigation, a splash ad and then navigation, or a VIP offer page. The
 * shared navigated flag lets only the first of these take effect.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABEnum
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.vip.GrantVipForLaunchAct
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.WidgetPopHelper
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import unnamed.PageIntentFactory
import unnamed.AdSlotController
import unnamed.AdContainer
import unnamed.AdStatistics
import unnamed.AppGate
import unnamed.AnalyticsManager2
import unnamed.ApiCallbacks
import unnamed.AppInitializer
import unnamed.AppUserManager
import unnamed.DailyRecordStore
import unnamed.DeviceInitializer
import unnamed.ErrorListener
import unnamed.ErrorMonitor
import unnamed.EventReporter4
import unnamed.ExperimentConfig
import unnamed.GuideController
import unnamed.InterstitialAdHelper
import unnamed.IntentRecorder
import unnamed.LaunchIntentHandler
import unnamed.OperationScheduler
import unnamed.PageEventAdapter
import unnamed.ResultListener
import unnamed.StartupManager
import unnamed.StringDecoder
import unnamed.TabRepository
import unnamed.ValueCallback

/**
 * Holds the launcher activity it drives; every route it takes ends by starting another activity
 * and finishing this one.
 */
class LauncherPresenter(var activity: MyLauncherActivity) {

    // Launch steps run one after another; each step posts the next message when it is done.
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so steps posted from background callbacks run on the UI thread,
        // where starting activities and touching views is allowed.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LaunchMessage.INIT.code -> initApp()
                LaunchMessage.REQUEST_AB_CODE.code -> requestMainTab()
                // The widget popup check runs here, before the main tab request, while the
                // launcher is still waiting on the remaining requests.
                LaunchMessage.REQUEST_MAIN_TAB.code -> {
                    showWidgetPop()
                    requestMainTabConfig()
                }
                LaunchMessage.REQUEST_AD_SWITCH.code -> requestAdOpenState()
                LaunchMessage.REQUEST_APP_CONFIG.code -> requestAppConfig()
                LaunchMessage.REQUEST_PLATFORM_INFO.code -> requestPlatformInfo()
                LaunchMessage.REQUEST_USER_INFO.code -> checkUserState()
                // The VIP product buttons are set up before routing, so the pages that routing may
                // open already have them.
                LaunchMessage.EXECUTE_AD_AND_GO.code -> {
                    PayManager.initInfo4SupportAuthorDialogButtonByVipProductList()
                    decideLaunchRoute()
                }
            }
        }
    }

    /**
     * Set by the first call to routeFromLaunch or showLaunchVip. Any later call returns at once,
     * so the activity starts at most one next screen and finishes only once.
     */
    private var navigated = false

    /**
     * The fetched experiment value is not used; the callback only moves the chain on.
     */
    private fun requestMainTab() {
        ExperimentConfig.fetchExperiments(object : ValueCallback<Int> {
            override fun call(value: Int) {
                postLaunchMessage(LaunchMessage.REQUEST_MAIN_TAB)
            }
        })
    }

    fun startLaunch() {
        postLaunchMessage(LaunchMessage.INIT)
    }

    /**
     * Drops only messages already queued. A request still in flight can post its next step after
     * this call.
     */
    fun cancelMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The branches are checked in order and the first match wins. For example, a first launch with
     * the guide due opens the guide even if the intent also carries a push payload.
     */
    private fun routeFromLaunch() {
        if (navigated) return
        navigated = true

        when {
            AppUserManager.isFirstLaunch() && GuideController.shouldShow() -> GuideController.show(activity)
            DayRecommendActivity.readFlagFromIntent(activity.intent) -> {
                DayRecommendActivity.launch(activity, true)
            }
            PushNotificationCustomManager.isPushIntent(activity.intent) -> {
                PushNotificationCustomManager.handlePushIntent(activity, activity.intent)
            }
            LaunchIntentHandler.canHandle(activity.intent) -> {
                LaunchIntentHandler.handle(activity, activity.intent)
            }
            MyAppWidgetHelper.matchesIntent(activity.intent) -> {
                val pendingIntentId =
                    activity.intent.getIntExtra(StringDecoder.decode(""), 0)
                activity.startActivity(
                    PageIntentFactory.createIntent(
                        activity,
                        pendingIntentId
                    )
                )
            }
            else -> {
                val mainTabIndex =
                    activity.intent.getBooleanExtra(StringDecoder.decode(""), false)
                activity.startActivity(
                    Intent(activity, MainActivity::class.java).apply {
                        putExtra(
                            StringDecoder.decode(""),
                            mainTabIndex
                        )
                    }
                )
            }
        }
        // Runs after every branch, including the guide, so the launcher never stays in the back
        // stack.
        activity.finish()
    }

    private fun showLaunchVip() {
        if (navigated) return
        navigated = true

        GrantVipForLaunchAct.start(activity, EventHelper().apply {
            fromPage = PageTag.LAUNCH.des
        })
        // decideLaunchRoute only offers this page when DailyRecordStore.isSignedInToday is false.
        // This call is made before the launcher finishes.
        DailyRecordStore.markSignedIn()
        activity.finish()
    }

    /**
     * The final step is posted only when GuideController calls onFinish. The listener is
     * registered only after the device info result arrives, and the result mode is only logged.
     */
    private fun checkUserState() {
        AppUserManager.requestDeviceInfo(object : AppUserManager.ResultCallback {
            override fun onResult(mode: Int) {
                Tag.logDefault(StringDecoder.decode("") + mode)
                GuideController.setListener(object : GuideController.Listener {
                    override fun onFinish() {
                        postLaunchMessage(LaunchMessage.EXECUTE_AD_AND_GO)
                    }
                })
            }
        })
    }

    /**
     * Returns true when no guide, day recommend, push or launch intent route applies. Otherwise it
     * returns true only for a widget intent. A push intent makes the first test false, so the
     * result then comes from MyAppWidgetHelper.matchesIntent.
     */
    private fun shouldShowWidgetPop(): Boolean {
        return when {
            !GuideController.shouldShow()
                && !DayRecommendActivity.readFlagFromIntent(activity.intent)
                && !PushNotificationCustomManager.isPushIntent(activity.intent)
                && !LaunchIntentHandler.canHandle(activity.intent) -> true
            else -> MyAppWidgetHelper.matchesIntent(activity.intent)
        }
    }

    private fun showWidgetPop() {
        OperationScheduler.refreshAll()
        if (shouldShowWidgetPop()) {
            WidgetPopHelper.show(activity)
        }
    }

    /**
     * The interstitial ad starts loading before the route is chosen, so it loads in parallel with
     * whichever path is taken.
     */
    private fun decideLaunchRoute() {
        InterstitialAdHelper.load(activity)
        when {
            // Checked first, so these users skip both the splash ad and the VIP offer.
            AppUserManager.hasVipOne() -> routeFromLaunch()
            AppUserManager.hasCachedUserProfile() -> showAdThenGo(::routeFromLaunch)
            // In Kotlin && binds tighter than ||, so the last test means IAP mode, or IAA mode and
            // not the first day. An IAA user on day one fails it and falls through to the ad path.
            !DailyRecordStore.isSignedInToday
                && shouldShowWidgetPop()
                && !AppUserManager.hasAnyVip()
                && (AppUserManager.isIapMode() || AppUserManager.isIaaMode() && !AppUserManager.isFirstDay()
                    ) -> showLaunchVip()
            else -> showAdThenGo(::routeFromLaunch)
        }
    }

    /**
     * All steps go through here, so callbacks on any thread are handed to the main-looper Handler.
     */
    private fun postLaunchMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * A missing body or a missing adOpenState counts as 1 and enables ads. A value other than 0 or
     * 1 leaves the current ad state unchanged.
     */
    private fun requestAdOpenState() {
        EventReporter4().reportDefault(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val adBean = data?.let { d ->
                    GsonUtils.fromJson(d.optString(StringDecoder.decode("")), AdBean::class.java)
                }
                Tag.log(
                    StringDecoder.decode("") + adBean?.adOpenState
                )
                when (adBean?.adOpenState ?: 1) {
                    0 -> AdManager.disableAd()
                    1 -> AdManager.enableAd()
                }
                postLaunchMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure(data: JSONObject?) {
                Tag.log(StringDecoder.decode(""))
                postLaunchMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })

        // Starts right after the request is sent, without waiting for its reply.
        AdManager.startRefreshTimer()
    }

    fun requestAppConfig() {
        EventReporter4().reportAppConfig(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                Tag.logDefault(StringDecoder.decode("") + data)
                val innerBean = data?.let { d ->
                    GsonUtils.fromJson(d.optString(StringDecoder.decode("")), InnerAdConfigBean::class.java)
                }
                // Receives null when the response body is null, and is still called in that case.
                AdManager.setAdConfig(innerBean)
                postLaunchMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }

            override fun onFailure(data: JSONObject?) {
                Tag.logDefault(StringDecoder.decode("") + data)
                postLaunchMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }
        })
    }

    /**
     * The chain moves on only when AdManager.loadAd calls back, so a load that never calls back
     * stops startup here.
     */
    fun requestPlatformInfo() {
        AdManager.loadAd {
            postLaunchMessage(LaunchMessage.REQUEST_USER_INFO)
        }
    }

    private fun requestMainTabConfig() {
        EventReporter4().reportMainTabConfig(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val mainTabBean = data?.let { d ->
                    GsonUtils.fromJson(d.optString(StringDecoder.decode("")), MainTabBean::class.java)
                }
                Tag.logDefault(StringDecoder.decode(""))
                // Set on success even if the parsed bean is null. A failure leaves the existing
                // value as it was.
                AppUserManager.mainTab = mainTabBean
                postLaunchMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure(data: JSONObject?) {
                Tag.logDefault(StringDecoder.decode(""))
                postLaunchMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }
    /**
     * The callback can be reached from several page events. Only the first call of routeFromLaunch
     * does anything, because it checks the navigated flag.
     */
    private fun showAdThenGo(callback: () -> Unit) {
        AdSlotController.Builder(AdTag.AD_11001)
            .withListener(object : PageEventAdapter() {
                // Starts as true and is not changed anywhere in this listener.
                var shouldInvoke = true
                override fun onPageCreated(controller: AdSlotController) {
                    if (shouldInvoke) callback()
                }

                override fun onPageStarted(controller: AdSlotController) {
                    if (shouldInvoke) callback()
                }

                // Unlike the created and started events, this one does not check shouldInvoke.
                override fun onPageResumed(controller: AdSlotController) {
                    callback()
                }

                // The ad view container is set and the llLaunchAd wrapper is made visible inside
                // the apply block, before loadAd is called.
                override fun onPagePaused(controller: AdSlotController) {
                    controller.loadAd(activity, AdContainer().apply {
                        setContainerView(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                        activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility =
                            View.VISIBLE
                    })
                }

                override fun onPageStopped(controller: AdSlotController) {
                    callback()
                }

                override fun onPageDestroyed(controller: AdSlotController) {
                    super.onPageDestroyed(controller)

                }
            })
            .build()
            .showAd(activity)

    }
    /**
     * Ads on the main activity are turned off and the SDKs are set up before any request step, and
     * the launch intent is recorded here.
     */
    private fun initApp() {
        MainActivityAdManage.setAdEnabled(false)
        Widget4DynamicWallpaperManager.loadWidgets(activity)
        AdStatistics.initialize()
        AnalyticsManager2.init(activity.application)
        StartupManager.track()
        DeviceInitializer.setup(activity.applicationContext)
        IntentRecorder.record(activity.intent)
        // A missing extra becomes an empty source, so TabRepository.setSource never gets null.
        val safeSource = activity.intent.getStringExtra(StringDecoder.decode("")) ?: ""
        TabRepository.setSource(safeSource)

        // The next step is posted only after AppInitializer calls back and the privacy gate does
        // not block.
        AppInitializer.start(object : ValueCallback<Int> {
            override fun call(value: Int) {
                requestPrivacyThen {
                    PayManager.getVipProduct4SinglePay()
                    postLaunchMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })
        ErrorMonitor.setListener(object : ErrorListener {
            override fun onError(code: Int, message: String?) {
                Tag.logDefault(StringDecoder.decode("") + code + StringDecoder.decode("") + message)
            }
        })
        PiPiABManager.postAB(PiPiABEnum.All)
        NewAppWidgetManager.initialize(activity.applicationContext)
    }

    /**
     * The static BaseVipActivity.eventHelper is set before the activity starts, so the VIP page
     * can read where it was opened from. Any exception is only printed.
     */
    private fun goToGrantVip(activity: MyLauncherActivity) {
        try {
            BaseVipActivity.eventHelper = EventHelper().apply {
                fromPage = StringDecoder.decode("")

            }
            val intent = Intent(activity, GrantVipAct::class.java).apply {
                putExtra(StringDecoder.decode(""), true)
            }
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * When the gate reports blocked, the callback is never run and nothing else is posted from
     * here.
     */
    fun requestPrivacyThen(callback: () -> Unit) {
        AppGate.getInstance().requestCheck(
            object : ResultListener {
                override fun onResult(blocked: Boolean) {
                    if (!blocked) callback()
                }
            }
        )
    }
}
