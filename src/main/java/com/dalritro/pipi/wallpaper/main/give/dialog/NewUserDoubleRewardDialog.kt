/*
 * Full-screen popup that offers a rewarded ad after the new-user gift, with close, once-more and
 * double-receive buttons. onCreate fills in the remaining-places hint, wires the three buttons and
 * reports an opening event. The close button dismisses at once, while the two ad buttons dismiss
 * from inside the ad callback once a reward dialog has been opened. Every dismissal goes through
 * the overridden dismiss, which reports a close event first. The once-more path grants a week VIP
 * or free setup depending on the ad result, and the double path always shows the double free-setup
 * reward. Both the close and once-more paths add one free count.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import kotlinx.android.synthetic.main.dialog_new_user_double_reward.view.*

import unnamed.SensorsTracker
import unnamed.StringDecoder

class NewUserDoubleRewardDialog(var mContext: Activity) :
    BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_double_reward
    
    override fun onCreate() {
        updateRemainingNumber()
        bindClickListeners()
        reportEvent("", StringDecoder.decode(""))
    }
    
    private fun updateRemainingNumber() {
        // 更新剩余名额数量
        if (NewUserGiftManage.getRemainingNum() != -1) {
            // When the count is -1, the hint keeps its layout text. Otherwise the count is read
            // again and placed between two decoded text pieces.
            val inviteNum = StringDecoder.decode("") + NewUserGiftManage.getRemainingNum() + StringDecoder.decode("")
            vipHint.text = inviteNum
        }
    }
    
    private fun bindClickListeners() {
        // 关闭按钮点击事件
        close.setOnClickListener {
            onCloseClick()
        }
        
        // 再看一次按钮点击事件
        onceMore.setOnClickListener {
            onOnceMoreClick()
        }
        
        // 双倍领取按钮点击事件
        doubleReceive.setOnClickListener {
            onDoubleReceiveClick()
        }
    }
    
    private fun onCloseClick() {
        WallPaperModuleHelper.addFreeCount(1)
        dismiss()
    }
    
    private fun onOnceMoreClick() {
        reportEvent(StringDecoder.decode(""))
        
        NewUserGiftManage.showRewardAd(
            mContext,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            loadAdMasks,
            true
        ) { result ->
            if (result) {
                NewUserGiftManage.showRewardDialog(mContext,   RewardType.weekVip)
            } else {
                NewUserGiftManage.showRewardDialog(mContext, RewardType.freeSetup)
            }
            // This runs for both ad results, after the reward dialog is opened, so the free count
            // grows whatever the outcome.
            WallPaperModuleHelper.addFreeCount(1)
            dismiss()
        }
    }
    
    private fun onDoubleReceiveClick() {
        reportEvent(StringDecoder.decode(""))
        
        NewUserGiftManage.showRewardAd(
            mContext,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            loadAdMasks
        ) {
            // This callback ignores the ad result, so the double free-setup dialog opens every
            // time the callback runs.
            NewUserGiftManage.showRewardDialog(mContext,   RewardType.freeDoubleSetup)
            dismiss()
        }
    }
    
    override fun dismiss() {
        // 关闭时上报事件
        reportEvent(StringDecoder.decode(""))
        super.dismiss()
    }
    
    private fun reportEvent(actionName: String, screenName: String = StringDecoder.decode("")) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName,
                screenName
            )
        )
    }
}
