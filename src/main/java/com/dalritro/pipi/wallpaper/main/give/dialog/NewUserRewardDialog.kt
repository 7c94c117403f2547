/*
 * Shows a full-screen new-user reward popup whose content depends on the RewardType passed in, and
 * applies that reward when the user confirms. onCreate logs an event, fills the views for the
 * chosen type and then wires the buttons, and both buttons end in onConfirm. For the double type,
 * showDoubleReward stores a random amount in rewardAmount, which onConfirm later passes to
 * WallPaperModuleHelper.addFreeCount. The other non-week-VIP types credit the default of 1, while
 * a week-VIP confirmation dismisses the float view instead. Views are found through a per-dialog
 * cache that onDestroy clears.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import java.util.Random

import unnamed.SensorsTracker
import unnamed.StringDecoder

class NewUserRewardDialog(var mContext: Activity, var rewardType: RewardType) :
BaseFullScreenPopupView(mContext) {

    /**
     * Amount credited on confirm for every type except weekVip; only showDoubleReward changes it,
     * so freeSetup and firstReward always credit 1.
     */
    private var rewardAmount = 1

    private fun showDoubleReward() {
        // Stored before the text is built, so the number shown and the amount credited by
        // onConfirm are the same.
        rewardAmount = randomRewardAmount()
        (findCachedView(R.id.rewardTitle) as TextView).text =
            "${rewardAmount}${StringDecoder.decode("")}"
        (findCachedView(R.id.rewardDetail) as TextView).text =
            "${StringDecoder.decode("")}${rewardAmount}"

    }

    private fun randomRewardAmount(): Int {
        // nextInt(2) returns 0 or 1, so the result is 2 or 3.
        return (Random().nextInt(2) + 2)
    }

    private fun showWeekVipReward() {
        (findCachedView(R.id.rewardTitle) as TextView).text = StringDecoder.decode("")
        (findCachedView(R.id.rewardDetail) as TextView).text = StringDecoder.decode("")
        (findCachedView(R.id.rewardImage) as ImageView).setBackgroundResource(R.mipmap.new_user_reward_week_vip)
    }

    // These reward types keep the layout's default content.
    private fun bindFreeSetup() {

    }

    private fun bindListeners() {
        (findCachedView(R.id.close) as ImageView).setOnClickListener {
            onConfirm()
        }
        (findCachedView(R.id.confirm) as ConstraintLayout).setOnClickListener {
            // The confirm button reports its own event before onConfirm reports another, so a
            // confirm tap logs two events while the close icon logs one.
            reportEvent(StringDecoder.decode(""))
            onConfirm()
        }
    }

    /**
     * Every event also carries rewardType.detail as a string, which lets events from the different
     * reward types be told apart.
     */
    private fun reportEvent(action: String, title: String = StringDecoder.decode("")) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                title,
                rewardType.detail.toString()
            )
        )
    }

    override fun onConfirm() {
        reportEvent(StringDecoder.decode(""))
        // Week VIP grants no free counts; it only hides the float view and logs an extra event.
        if (rewardType == RewardType.weekVip) {
            NewUserGiftManage.dismissFloatView()
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "",
                    StringDecoder.decode("")
                )
            )
        } else {
            // Uses the value set in onCreate; for freeDoubleSetup this is the random 2 or 3 shown
            // in the texts.
            WallPaperModuleHelper.addFreeCount(rewardAmount)
        }
        super.onConfirm()
    }

    override fun onCreate() {
        reportEvent("", StringDecoder.decode(""))
        when (rewardType) {
            RewardType.weekVip -> showWeekVipReward()
            RewardType.freeSetup -> bindFreeSetup()
            RewardType.firstReward -> bindFreeSetup()
            RewardType.freeDoubleSetup -> showDoubleReward()
        }
        bindListeners()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_reward
    }


    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroy() {
        // Drops the cached views so they are not kept once the dialog is destroyed.
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // Only non-null lookups are cached, so an id missing from the layout is searched again on
        // every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
