/*
 * Full-screen new-user gift popup that leads the user to a rewarded ad and then to the matching
 * reward dialog. onCreate reports an opening event, sets view visibility from the cached profile
 * and ad config, and wires the close and extract buttons. For users without a cached profile it
 * may also schedule an automatic ad after newUserGiftShowAdTime seconds. Both the extract button
 * and the timer go through showAd, whose callback picks the reward and then dismisses. dismiss
 * cancels pending handler work, reports closing, marks the gift as shown while it is not yet
 * shown, and runs closeCallBack before the base dismissal.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import kotlinx.android.synthetic.main.dialog_new_user_gift.view.*

import unnamed.AppUserManager
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 新用户专属活动弹窗页面
 */
class NewUserGiftDialog(
    context: Activity,
    val source: TriggerSource,
    var closeCallBack: () -> Unit
) : BaseFullScreenPopupView(context) {

    /**
     * Set in init from the constructor context. It is the host activity for the ad and for the
     * reward dialogs.
     */
    var mContext: Activity
    
    // 用于延时自动展示广告
    private val handler = Handler(Looper.getMainLooper())

    init {
        this.mContext = context
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    override fun onCreate() {
        // 初始化上报事件
        reportEvent("", StringDecoder.decode(""))
        
        setupViews()
        bindClickListeners()
        startAutoCloseTimer()
    }
    
    /**
     * 设置视图状态
     */
    fun setupViews() {
        // 根据登录状态显示/隐藏提示信息
        tvInfo.visibility = if (AppUserManager.hasCachedUserProfile()) View.VISIBLE else View.GONE
        
        // 获取广告配置
        val adConfig = AdManager.getAdConfig()
        // A missing ad config also counts as zero seconds.
        val closeViewTime = adConfig?.newUserGiftCloseViewTime ?: 0
        
        // 处理关闭按钮显示
        if (AppUserManager.hasCachedUserProfile()) {
            // 已登录用户直接显示关闭按钮
            close?.visibility = View.VISIBLE
        } else {
            // 未登录用户延迟显示关闭按钮
            close?.postDelayed({
                close?.visibility = View.VISIBLE
            }, closeViewTime * 1000L) // 如果closeViewTime为0，将立即显示
        }
    }
    
    /**
     * 绑定点击事件监听器
     */
    fun bindClickListeners() {
        close.setOnClickListener { v ->
            // 取消所有pending的Handler回调，防止Dialog关闭后仍执行操作
            handler.removeCallbacksAndMessages(null)
            dismiss()
        }

        extract.setOnClickListener { v ->
            // 取消所有pending的Handler回调
            handler.removeCallbacksAndMessages(null)
            reportEvent(StringDecoder.decode(""))
            showAd(false)
        }
    }
    
    /**
     * 延时自动展示广告
     */
    private fun startAutoCloseTimer() {
        // 如果用户未登录且广告配置存在，开始计时
        if (!AppUserManager.hasCachedUserProfile() && AdManager.getAdConfig() != null) {
            val showAdTime = AdManager.getAdConfig()?.newUserGiftShowAdTime ?: 0
            
            // A zero, negative or missing value schedules nothing, so only the extract button can
            // start the ad.
            if (showAdTime > 0) {
                handler.postDelayed({
                    reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                    // true marks this as the timeout path. Inside showAd the flag is only written
                    // to the log.
                    showAd(true)
                }, showAdTime * 1000L)
            }
        }
    }

    /**
     * 显示广告
     */
    private fun showAd(isTimeout: Boolean) {
        Tag.log(StringDecoder.decode("") + isTimeout + " ")
        // The ad id depends on whether the popup was opened from the FirstSetUpWallpaper source.
        val adId = if (source == TriggerSource.FirstSetUpWallpaper) { StringDecoder.decode("") } else { StringDecoder.decode("") }
        NewUserGiftManage.showRewardAd(
            mContext,
            adId,
            StringDecoder.decode(""),
            loadAdMasks,
            true
        ) { result ->
            Tag.log(StringDecoder.decode("") + result)
            // handleReward runs before dismiss, so hasShown there still reflects the state before
            // this popup's own markShown.
            handleReward(result)
            dismiss()
        }
    }
    
    /**
     * 处理奖励发放
     */
    private fun handleReward(result: Boolean) {
        if (result) {
            NewUserGiftManage.showRewardDialog(mContext, RewardType.weekVip)
        } else if (NewUserGiftManage.hasShown()) {
            NewUserGiftManage.showDoubleRewardDialog(mContext)
        } else {
            NewUserGiftManage.showRewardDialog(mContext,  RewardType.firstReward)
        }
    }
    
    /**
     * 上报事件
     */
    private fun reportEvent(actionName: String, screenName: String = StringDecoder.decode("")) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName,
                screenName,
                source.sourceName.toString()
            )
        )
    }

    override fun dismiss() {
        // 取消延时展示广告，防止Dialog关闭后仍执行
        handler.removeCallbacksAndMessages(null)
        // 关闭时上报事件
        reportEvent(StringDecoder.decode(""))
        // 尚未展示过时记录展示状态并重置
        if (!NewUserGiftManage.hasShown()) {
            // This runs only while hasShown is false; later dismissals skip both markShown and
            // onReset.
            NewUserGiftManage.markShown()
            NewUserGiftManage.onReset()
        }
        // The callback runs on every dismissal, before the base class closes the popup.
        closeCallBack.invoke()
        super.dismiss()
    }
}
