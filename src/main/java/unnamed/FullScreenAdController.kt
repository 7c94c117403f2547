/*
 * Counts started activities, and when the count falls to zero, sets showAdOnStart and posts a
 * delayed main-thread message that marks adPending unless skipAd is set. The next
 * onActivityStarted cancels that message and runs handleActivityStarted. That method checks the
 * skip flag, the activity stack, the per-activity permission and the recommend-page state, then
 * either shows the full-screen ad or only posts PopupDismissEvent to a top MainActivity. The ad
 * view is added to the decor view in one listener callback and removed in others, and each shown
 * ad is recorded by AdFrequencyGuard. All state lives in this singleton and is changed from
 * lifecycle callbacks and the main-looper handler.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity
import org.greenrobot.eventbus.EventBus

/**
 * 全屏广告控制器
 * <p>
 * 监听 Activity 生命周期：应用切到后台并停留超过 [delayMillis] 后，
 * 再次回到前台时展示全屏广告，并触发广告关闭等事件。
 * 采用全局单例模式。
 */
object FullScreenAdController : Application.ActivityLifecycleCallbacks {

    /**
     * 标记广告是否待展示
     * 当延迟检查到达时设为 true，在 Activity 回到前台时展示广告
     */
    var adPending = false

    /**
     * 标记应用是否已切到后台
     * 所有 Activity 都 stopped 时设为 true，Activity 再次 started 时设为 false
     */
    var showAdOnStart = false

    /**
     * 延迟检查广告的超时时间（毫秒）
     * 当所有 Activity 都 stopped 后，静置一段时间再决定是否展示广告，
     * 这样用户如果在此期间再次唤起 App，就可以取消广告展示
     */
    var delayMillis: Long = 5000L

    /**
     * 延迟广告检查的 Handler 消息类型
     */
    private const val MSG_CHECK_AD = 0x10001

    /**
     * 已 started 的 Activity 个数
     * 用于判断应用是否处于前台
     */
    var startedCount = 0

    /**
     * 跳过广告的标志位
     * 由 [enableSkipAd] 设为 true，此时不再标记广告待展示
     */
    private var skipAd = false

    /**
     * 主线程 Handler，用于执行延迟广告检查
     */
    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The message sets adPending only while skipAd is false; if enableSkipAd ran during
            // the wait, the next start resets the flags instead of showing an ad.
            if (msg.what == MSG_CHECK_AD && !skipAd) {
                adPending = true
                Tag.log(StringDecoder.decode(""))
            }
        }
    }

    /**
     * 触发延迟广告检查
     * 所有 Activity 都 stopped 后调用，延迟 [delayMillis] 毫秒后标记广告待展示
     */
    private fun startDelayedCheck(activity: Activity) {
        // Setting this is what makes onActivityStarted send the next start through
        // handleActivityStarted.
        showAdOnStart = true
        Tag.log(StringDecoder.decode(""))
        // 取消已有的延迟检查任务，防止重复触发
        mainHandler.removeCallbacksAndMessages(null)
        // 延迟后设置 adPending，此时如果用户没有再次唤起 App 则展示广告
        mainHandler.sendEmptyMessageDelayed(MSG_CHECK_AD, delayMillis)
    }

    /**
     * 判断 Activity 是否为目标页面且相应开关已开启
     */
    private fun isTargetActivity(activity: Activity): Boolean =
        activity::class.java.name == StringDecoder.decode("") &&
                FeatureManager.getInstance().isAdsEnabled()

    /**
     * 重置广告展示标志，准备下一次广告生命周期周期
     */
    private fun resetAdFlags() {
        // Clearing both flags limits a skip request to one return, and keeps a stale adPending
        // from showing an ad after a later short stay in the background.
        adPending = false
        skipAd = false
    }

    /**
     * 判断是否为主页面（用于处理 MainActivity 的广告禁用逻辑）
     */
    private fun isMainActivity(activity: Activity): Boolean =
        activity::class.java.name == MainActivity::class.java.name

    /**
     * 检查指定 Activity 是否存在于活动栈中
     */
    private fun isActivityInStack(activity: Activity): Boolean {
        // Matches by localClassName, so any instance of the same class in BaseActivity's list
        // counts; with no match, handleActivityStarted returns without resetting flags, and
        // adPending stays as it was.
        for (a in BaseActivity.activities()) {
            if (a.localClassName == activity.localClassName) return true
        }
        return false
    }

    /**
     * 处理 Activity 进入前台（started）的广告逻辑
     * 根据当前状态决定是否展示全屏广告，以及如何分发对话框消失事件
     */
    private fun handleActivityStarted(activity: Activity) {
        // Cleared on the first start after backgrounding, so later starts skip
        // handleActivityStarted until the count reaches zero again; the ad listener also reads
        // this flag before posting FullScreenAdClosedEvent.
        showAdOnStart = false
        Tag.log(
            StringDecoder.decode("") + activity.localClassName
        )

        // 取消延迟广告检查，因为用户已经唤起了 Activity
        mainHandler.removeCallbacksAndMessages(null)

        // 如果需要跳过广告，重置标志并直接跳过
        if (skipAd) {
            resetAdFlags()
            return
        }

        // 目标 Activity 不在栈中时，跳过处理
        if (!isActivityInStack(activity)) return

        // Activity 不允许展示广告时直接返回
        if (!shouldShowAd(activity)) {
            resetAdFlags()
            return
        }

        // 如果当前是主页面，禁用其广告逻辑
        if (isMainActivity(activity)) {
            Tag.log(StringDecoder.decode(""))
            MainActivityAdManage.setAdEnabled(false)
        }

        // Both conditions must hold to suppress the ad; if only one holds, the flow continues.
        val state = PopularRecommendActivity

        // 热门推荐页同时满足这两个状态时，不展示广告
        if (state.isWallpaperSetPending() && state.isCacheLoaded()) {
            resetAdFlags()
            return
        }

        // 清除推送角标
        JPushInterface.setBadgeNumber(activity.applicationContext, 0)

        // With delayMillis 5000, a return after 3 s finds the message cancelled and adPending
        // false, so only the popup event is posted; a return after 6 s finds adPending true and
        // shows the ad.
        if (adPending) {
            // 后台停留超过延迟时间，展示广告
            resetAdFlags()
            Tag.log(StringDecoder.decode(""))
            showFullScreenAd(activity)
        } else {
            // 不展示广告时直接通知主页面
            postMainActivityEvent()
        }
    }

    /**
     * 加载并展示全屏广告
     * 通过 [AdSlotController] 构建广告请求，在回调中挂载或移除广告视图，
     * 并通过 EventBus 发送广告关闭事件
     */
    private fun showFullScreenAd(activity: Activity) {
        // Both stay null until onPagePaused fills them, so earlier removeView calls do nothing
        // because of the safe call.
        var adViewContainer: ViewGroup? = null
        var containerView: View? = null

        val adController = AdSlotController.Builder(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            AdType.FULL
        ).withListener(object : PageEventAdapter() {
            override fun onPageCreated(controller: AdSlotController) {
                adViewContainer?.removeView(containerView)
                if (!showAdOnStart) EventBus.getDefault().post(FullScreenAdClosedEvent())
                postMainActivityEvent()
            }

            override fun onPageStarted(controller: AdSlotController) {
                adViewContainer?.removeView(containerView)
                if (!showAdOnStart) EventBus.getDefault().post(FullScreenAdClosedEvent())
            }

            override fun onPageResumed(controller: AdSlotController) {
                adViewContainer?.removeView(containerView)
                if (!showAdOnStart) EventBus.getDefault().post(FullScreenAdClosedEvent())
            }

            override fun onPagePaused(controller: AdSlotController) {
                try {
                    // Adds a full-size layout over the activity's decor view and passes its
                    // flAdRoot frame to loadAd; the references are kept so the other callbacks can
                    // remove that layout.
                    adViewContainer = activity.window.decorView as ViewGroup
                    containerView = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_ad_full_screen, null)
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    adViewContainer?.addView(containerView, params)
                    val adContainer = AdContainer()
                    adContainer.containerView =
                        containerView?.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAdRoot)
                    controller.loadAd(activity, adContainer)
                } catch (e: Exception) {
                }
            }

            override fun onPageStopped(controller: AdSlotController) {
                if (!showAdOnStart) EventBus.getDefault().post(FullScreenAdClosedEvent())
                postMainActivityEvent()
            }

            override fun onPageDestroyed(controller: AdSlotController) {
                AdFrequencyGuard.recordShow()
            }
        }).build()

        // A new controller is built for every ad shown, and its listener captures this activity,
        // so views go onto the activity that was just started.
        adController.showAd(activity)
    }

    /**
     * 当前栈顶为 MainActivity 时，通过 EventBus 发送 [PopupDismissEvent]
     */
    private fun postMainActivityEvent() {
        // The event is posted only when the top activity is a MainActivity; any other top
        // activity, or none, posts nothing.
        val top = BaseActivity.topActivity()
        if (top is MainActivity) {
            EventBus.getDefault().post(PopupDismissEvent())
        }
    }

    /**
     * 判断当前 Activity 是否允许展示广告
     */
    private fun shouldShowAd(activity: Activity): Boolean =
        if (activity is BaseActivity) activity.isAdAllowed() else false

    // ---- Activity 生命周期回调 ----

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 当前未使用
    }

    override fun onActivityResumed(activity: Activity) {
        // 当前未使用
    }

    override fun onActivityStarted(activity: Activity) {
        // The count is incremented before the flag check, so it stays correct even when the ad
        // path returns early.
        startedCount++
        Tag.log(StringDecoder.decode("") + activity.localClassName)
        if (showAdOnStart) {
            handleActivityStarted(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // 当前未使用
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        Tag.log(StringDecoder.decode("") + activity.localClassName)
        // Because the test is <= 0 rather than == 0, a count that has gone negative still starts
        // the delayed check.
        if (startedCount <= 0) {
            startDelayedCheck(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 当前未使用
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Hides the progress bar only when both conditions in isTargetActivity hold: the class
        // name matches and FeatureManager reports ads enabled.
        if (isTargetActivity(activity)) {
            AppUserManager.hideProgressBar()
        }
    }

    /**
     * 设置 [skipAd]，跳过下一次广告展示
     */
    fun enableSkipAd() {
        // The flag blocks a pending check message from setting adPending, and the next
        // handleActivityStarted resets it.
        skipAd = true
    }
}
