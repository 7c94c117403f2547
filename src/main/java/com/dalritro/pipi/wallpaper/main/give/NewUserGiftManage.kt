/*
 * Runs the new-user gift promotion: a floating entry view, a one-time gift dialog, reward dialogs,
 * and rewarded ads that can refresh the gift task state. Every entry point is gated on the user
 * not holding VIP, ads being allowed, and the remote config not setting showNewUserGift to 0; a
 * persisted boolean records whether the gift has already been shown. showFloatView stores and
 * binds the float view, and attachScrollListener only registers once that view exists, so call it
 * after showFloatView. The singleton also caches the gift user info (refetched after 10 seconds)
 * and the gift task bean (refetched after a rewarded ad when requested).
 */
package com.dalritro.pipi.wallpaper.main.give

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.bean.GiftUserInfo
import com.dalritro.pipi.wallpaper.main.give.bean.NewUserGiftBean
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserDoubleRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.RewardType
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource
import org.json.JSONObject
import unnamed.AdContainer
import unnamed.AdPopupHelper
import unnamed.AdSlotController
import unnamed.ApiCallbacks
import unnamed.AppUserManager
import unnamed.CustomToast
import unnamed.DialogFactory
import unnamed.EventReporter4
import unnamed.PageEventAdapter
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * A singleton that keeps a View reference; the annotation only silences the lint warning about
 * holding a View in a static field.
 */
@SuppressLint("StaticFieldLeak")
object NewUserGiftManage : RecyclerView.OnScrollListener() {

    // 存储SP的key
    private val shownKey = StringDecoder.decode("")
    /**
     * Set by showFloatView and cleared by hideFloatView; while it is null, attachScrollListener
     * and showFloatIfNotShown do nothing.
     */
    private var floatView: View? = null
    /**
     * Updated only on a successful fetch, so failed requests do not reset the 10-second window.
     */
    private var lastFetchTime = 0L
    private var giftUserInfo: GiftUserInfo? = null
    /**
     * Bound to the looper of the thread that first touches this object; it is used only for the
     * delayed hide.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)
    private var giftBean: NewUserGiftBean? = null

    /**
     * Any non-idle state shows the float and cancels the pending hide. For example, dragging then
     * settling keeps it visible; going idle schedules hideAfterScroll at 1500 ms, and scrolling
     * again within that time cancels it.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mainHandler.postDelayed({ hideAfterScroll() }, 1500)
        } else {
            showFloatIfNotShown()
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * A no-op unless showFloatView has already stored a view.
     */
    fun attachScrollListener(view: RecyclerView) {
        if (floatView == null) return
        view.addOnScrollListener(this)
    }

    /**
     * 是否显示其他界面引导悬浮窗
     */
    fun shouldShowNewUserGift(): Boolean {
        // A null config counts as enabled; only an explicit 0 turns the feature off. This differs
        // from isNewUserGiftEnabled only in the last condition.
        return !AppUserManager.hasVipOne()
                && AdManager.canShowAd()
                && !(AdManager.getAdConfig()?.showNewUserGift == 0)
                && !hasShown()
    }

    /**
     * 是否开启新用户福利
     */
    fun isNewUserGiftEnabled(): Boolean {
        return !AppUserManager.hasVipOne()
                && AdManager.canShowAd()
                && !(AdManager.getAdConfig()?.showNewUserGift == 0)
                && WallPaperModuleHelper.getTypeCount(WallpaperEnumType.AllWallpaper) == 1
    }

    /**
     * 显示其他界面引导悬浮窗
     */
    fun showFloatView(view: View) {
        // The same gate as the two checks above, without the shown flag, so a repeat call rebinds
        // the view each time.
        if (AppUserManager.hasVipOne() || !AdManager.canShowAd()
            || AdManager.getAdConfig()?.showNewUserGift == 0
        ) return
        // 初始化悬浮窗
        floatView = view
        bindFloatView()
        // Does not call markShown itself, so the dialog keeps appearing here until something else
        // sets the flag.
        if (hasShown()) {
            hideAfterScroll()
        } else {
            showNewUserGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.NewUserHome)
        }
    }

    /**
     * 滑动时显示新用户福利悬浮窗
     */
    fun showFloatIfNotShown() {
        // Only acts after the gift has been marked shown; posting defers the animation onto the
        // view's message queue.
        if (!hasShown()) return
        floatView?.post { showFloatAnimated() }
    }

    /**
     * 判断是否显示过
     */
    fun hasShown(): Boolean {
        return SPUtils.getInstance().getBoolean(shownKey, false)
    }

    /**
     * 标记已经显示过
     */
    fun markShown() {
        SPUtils.getInstance().put(shownKey, true)
    }


    /**
     * 绑定悬浮窗视图
     */
    private fun bindFloatView() {
        // 设置文案
        floatView?.findViewById<TextView>(R.id.freeRewardsText)
            ?.text = StringDecoder.decode("")
        // 设置背景图
        floatView?.findViewById<ImageView>(R.id.videoImageView)
            ?.setBackgroundResource(R.mipmap.ic_give_free_chance_vip_steer)
        floatView?.findViewById<ImageView>(R.id.freeRewardsClose)?.setOnClickListener(::onCloseClicked)
        floatView?.setOnClickListener(::onFloatClicked)
    }

    // 显示悬浮窗和动画
    private fun showFloatAnimated() {
        // Animates the float into its shown state over 200 ms.
        AnimationUtils.animate(floatView!!, AnimationUtils.AnimationState.STATE_SHOWN, 200L)
    }

    /**
     * 请求新手福利信息
     */
    private fun fetchGiftBean() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), StringDecoder.decode(""))
        params.put(StringDecoder.decode(""), 0)
        val eventReporter4 = EventReporter4()
        eventReporter4.reportWithParams(
            params,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(result: JSONObject?) {
                    // Parses one string field of the response into the bean; a null response
                    // clears any previous bean. Device info is requested after every success.
                    giftBean = if (result == null) null else GsonUtils.fromJson(
                            result.optString(StringDecoder.decode("SVZBWA==")), NewUserGiftBean::class.java
                    )
                    AppUserManager.requestDeviceInfo()
                }

                // A failure leaves the previous giftBean in place.
                override fun onFailure(result: JSONObject?) {

                }
            }
        )
    }


    /**
     * 悬浮窗关闭
     */
    private fun onCloseClicked(view: View) {
        dismissFloatView()
    }

    /**
     * 悬浮窗点击
     */
    private fun onFloatClicked(view: View) {
        // 上报
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")
            )
        )
        showNewUserGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.FloatView)
    }

    /**
     * 悬浮窗关闭
     */
    fun dismissFloatView() {
        // Posted to the view's queue; once it runs, the reference is dropped and the float stays
        // gone until showFloatView binds a view again.
        floatView?.post { hideFloatView() }
    }


    private fun hideFloatView() {
        floatView?.visibility = View.GONE
        floatView = null
    }

    fun hideAfterScroll() {
    }

    /**
     * 首次展示后重置为已展示状态
     */
    fun onReset() {
        hideAfterScroll()
    }

    /**
     * 查询新用户信息
     */
    fun fetchGiftUserInfoIfStale() {
        val now = System.currentTimeMillis()
        // Skips the request when cached info exists and is at most 10 seconds old. Example:
        // success at t=0, then a call at t=8000 returns early, while a call at t=12000 refetches.
        // Without cached info it always fetches.
        if (giftUserInfo != null && now - lastFetchTime <= 10_000L) return
        // 请求用户信息
        val eventReporter4 = EventReporter4()
        eventReporter4.fetchUserInfo(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // The timestamp is taken when the response arrives, not when the request was sent.
                lastFetchTime = System.currentTimeMillis()
                giftUserInfo = if (result == null) null else GsonUtils.fromJson(
                    result.optString(StringDecoder.decode("SVZBWA==")),
                    GiftUserInfo::class.java
                )

            }

            override fun onFailure(result: JSONObject?) {
            }
        })
    }

    /**
     * 活动用户数
     */
    fun getActivityUserCount(): Int {
        // Falls back to 5600 when there is no info or no count.
        if (giftUserInfo == null) return 5600
        return giftUserInfo?.activityUserCount ?: 5600
    }

    // 活动用户列表
    fun getActivityUserList(): ArrayList<UserInfo> {
        // Returns a new empty list rather than null when nothing is cached.
        if (giftUserInfo == null) return arrayListOf()
        return giftUserInfo?.activityUserList ?: arrayListOf()
    }

    private fun isGiftTaskFinished(): Boolean {
        // Only taskStatus 2 counts as finished; a missing bean counts as not finished.
        return giftBean != null && giftBean?.taskStatus == 2
    }

    fun getRemainingNum(): Int {
        if (giftBean == null) return -1
        // Remaining equals needNum minus completeNum; for example, 5 and 3 give 2. It returns -1
        // when no bean has been fetched.
        return giftBean!!.needNum.minus(giftBean?.completeNum!!)
    }

    fun showNewUserGiftDialog(
        act: Activity,
        source: TriggerSource,
        closeCallBack: () -> Unit = {}
    ) {
        // The dialog is not cancelable, so it closes only through its own controls; closeCallBack
        // is wrapped and handed to the dialog to invoke.
        DialogFactory.Builder(act)
            .setCancelable(false)
            .asCustom(
                NewUserGiftDialog(
                    act, source,
                    { closeCallBack() }
                )
            )
            .show()
    }


    /**
     * A non-cancelable dialog whose content depends on the given reward type.
     */
    fun showRewardDialog(act: Activity, type: RewardType) {
        DialogFactory.Builder(act)
            .setCancelable(false)
            .asCustom(
                NewUserRewardDialog(act, type)
            )
            .show()
    }

    fun showDoubleRewardDialog(act: Activity) {
        DialogFactory.Builder(act)
            .setCancelable(false)
            .asCustom(
                NewUserDoubleRewardDialog(act)
            )
            .show()
    }

    fun showRewardAd(
        act: Activity,
        boxId: String,
        pageName: String,
        view: View? = null,
        refreshUserInfo: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        // The optional view is shown for the duration of the ad and hidden again in onPageStopped
        // or onPageDestroyed.
        view?.visibility = View.VISIBLE
        AdSlotController.Builder(boxId, pageName, AdType.MOTIVATIONAL)
            .skipChecks()
            .withContainer(AdContainer())
            .withListener(object : PageEventAdapter() {
                // A per-ad flag, set in onPageStarted and onPageDestroyed; onPageCreated invokes
                // the callback only if one of those already ran.
                private var isRewarded = false
                override fun onPageCreated(controller: AdSlotController) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), pageName,
                            StringDecoder.decode(""), StringDecoder.decode("")
                        )
                    )
                    // The callback reports whether the current giftBean counts as finished, using
                    // whatever bean is cached at this moment.
                    if (isRewarded) callback(isGiftTaskFinished())
                }

                override fun onPageStarted(controller: AdSlotController) {
                    isRewarded = true
                }

                override fun onPageStopped(controller: AdSlotController) {
                    view?.visibility = View.GONE
                    // Shows a long toast whenever the page stops.
                    ToastUtils.showLong(StringDecoder.decode(""))
                }

                override fun onPageDestroyed(controller: AdSlotController) {

                    // On a special channel, two more ad slots are shown and a popup ad is opened
                    // on the top activity, all bypassing the usual checks.
                    if (AdManager.isSpecialChannel()) {
                        val activity = ActivityUtils.getTopActivity()
                        val firstAd = AdSlotController.Builder(AdTag.AD_22020)
                            .autoShow()
                            .skipChecks()
                            .build()
                        firstAd.showAd(activity)

                        AdPopupHelper.showAd(activity, AdTag.AD_11006)

                        val secondAd = AdSlotController.Builder(AdTag.AD_20004)
                            .autoShow()
                            .skipChecks()
                            .build()
                        secondAd.showAd(activity)
                    }


                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), pageName,
                            StringDecoder.decode("")
                        )
                    )
                    view?.visibility = View.GONE
                    // Marks the reward so that a later onPageCreated delivers the callback.
                    isRewarded = true
                    CustomToast(act, R.layout.toast_customize_ui_layout).show()
                    // The bean refresh is asynchronous, so a callback fired before it completes
                    // still sees the old task status.
                    if (refreshUserInfo) fetchGiftBean()
                }

                override fun onPagePaused(controller: AdSlotController) {
                }
            })
            .build()
            .showAd(act)
    }

}
