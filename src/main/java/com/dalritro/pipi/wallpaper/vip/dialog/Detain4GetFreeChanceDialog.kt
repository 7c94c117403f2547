/*
 * Shows a retention popup in which the user watches reward ads to earn a free VIP unlock. On
 * creation it reads the saved watch count for the current bean from FreeVipHelper and renders it.
 * Each ad page creation raises the count, saves it and renders again. When the count reaches the
 * total from FreeVipHelper.getAdUnlockCount, updateViews sets dialogState to 1, and the unlock
 * button then calls onUnlock instead of showing another ad. Every render and each button tap sends
 * a tracking event with the state string, the total and the percentage.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper

import kotlinx.android.synthetic.main.dialog_detain_for_get_free_chance.view.*

import unnamed.AdReporter
import unnamed.AdSlotController
import unnamed.DialogCallback
import unnamed.PageEventAdapter
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 关闭/退出POP
 */
class Detain4GetFreeChanceDialog(
    var activity: Activity,
    var eventHelper: EventHelper?,
    var callback: DialogCallback?
) :
    BaseCenterPopupView(activity) {

    /**
     * Only updateViews changes this, setting it to 1 when curPercent equals maxPercent; nothing
     * sets it back to 0.
     */
    var dialogState = 0//0：默认状态 1：引导用户拿到免费会员权益
    /**
     * Holds a count of watched ads, not a percentage; getPercent converts it.
     */
    var curPercent = 0//已完成百分比进度

    /**
     * Read once on first use, so the total stays fixed for the life of the dialog.
     */
    val maxPercent: Int by lazy {
        FreeVipHelper.getAdUnlockCount()//总百分比
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_detain_for_get_free_chance

    override fun onCreate() {
        super.onCreate()

        // Without a bean the count stays 0 and updateViews is not called here, so the views keep
        // their layout defaults and dialogState stays 0.
        eventHelper?.bean?.let {
            val entity = FreeVipHelper.getRecordByType(it.execId, 1)
            curPercent = entity?.playVideoCount ?: 0
            updateViews()
        }

        llUnlock.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getButtonStr(),
                    StringDecoder.decode(""),
                    getObjectId(),
                    getStateStr(),
                    maxPercent,
                    "${getPercent()}%",
                    eventHelper?.beanType ?: ""
                )
            )
            // Before any render dialogState is 0, so a tap shows an ad.
            when (dialogState) {
                //展示广告
                0 -> showRewardAd()

                //退出
                1 -> {
                    callback?.onUnlock()
                    dismiss()
                }
            }
        }

        imgClose.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getObjectId(),
                    getStateStr(),
                    maxPercent,
                    "${getPercent()}%",
                    eventHelper?.beanType ?: ""
                )
            )
            // onClose fires only while the goal is unmet; closing after the goal is reached just
            // dismisses.
            if (dialogState != 1) {
                callback?.onClose()
            }
            dismiss()
        }
    }

    private fun getObjectId(): String {
        // A null helper, or any actionType other than 0, 1, 2 and 5, gives an empty id.
        return when (eventHelper?.actionType) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            5 -> StringDecoder.decode("")
            else -> ""
        }
    }

    private fun getButtonStr(): String {
        // Because 0 is checked first, a maxPercent of 0 with no ads watched takes the 0 branch.
        return when (curPercent) {
            0 -> StringDecoder.decode("")
            maxPercent -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    private fun getStateStr(): String {
        return when (curPercent) {
            0 -> StringDecoder.decode("")
            maxPercent -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    /**
     * The division truncates: 1 of 3 gives 33 and 2 of 3 gives 66. A total of 0, or a count above
     * the total, gives 100.
     */
    private fun getPercent(): Int {
        //避免饭回数错误导致百分比不对
        return if (maxPercent > 0 && curPercent <= maxPercent) {
            (curPercent.toFloat() / maxPercent.toFloat() * 100).toInt()
        } else {
            100
        }
    }

    private fun updateViews() {

        // maxPercent must match exactly: a count above the total falls into the else branch and
        // leaves dialogState at 0.
        when (curPercent) {
            0 -> {
                tvTips.text = StringDecoder.decode("")
                tvTips2.text = StringDecoder.decode("")
                tvUnlock.text = "${StringDecoder.decode("")}${maxPercent})"
                ivUnlock.visibility = View.VISIBLE
                ivIcon.setImageResource(R.mipmap.img_detain_4_get_free_chance_1)
            }

            maxPercent -> {
                tvTips.text = StringDecoder.decode("")
                tvTips2.text = StringDecoder.decode("")
                tvUnlock.text = StringDecoder.decode("")
                ivUnlock.visibility = View.GONE
                ivIcon.setImageResource(R.mipmap.img_detain_4_get_free_chance_3)
                // From here on, the unlock button stops showing ads and calls onUnlock.
                dialogState = 1
            }

            else -> {
                tvTips.text = StringDecoder.decode("")
                tvTips2.text = StringDecoder.decode("")
                tvUnlock.text = "${StringDecoder.decode("")}${curPercent}/${maxPercent})"
                ivUnlock.visibility = View.VISIBLE
                ivIcon.setImageResource(R.mipmap.img_detain_4_get_free_chance_2)
            }
        }

        val p = getPercent()
        tvPercent.text = "$p%"
        progressBar.progress = p

        // Runs on every render, including the first one from onCreate.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                getObjectId(),
                getStateStr(),
                maxPercent,
                "${getPercent()}%",
                eventHelper?.beanType ?: ""
            )
        )
    }

    /*****************************  广告  ****************************/
    private fun showRewardAd() {
        AdReporter.report()
        // A new controller is built on each tap, and its listener below drives the progress.
        val adController = AdSlotController.Builder(AdTag.AD_44030)
            .skipChecks()
            .withListener(object : PageEventAdapter() {
                override fun onPageCreated(controller: AdSlotController) {
                    // Progress advances only in onPageCreated; the other callbacks only report
                    // events and show toasts.
                    curPercent++
                    saveProgress(curPercent)
                    updateViews()
                }

                override fun onPageResumed(controller: AdSlotController) {
                    super.onPageResumed(controller)
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onPagePaused(controller: AdSlotController) {
                    super.onPagePaused(controller)
                    AdReporter.reportEvent()
                }

                override fun onPageStopped(controller: AdSlotController) {
                    super.onPageStopped(controller)
                    AdReporter.reportEvent()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }).build()
        adController.showAd(activity)
    }

    private fun saveProgress(playVideoCount: Int) {
        eventHelper?.bean?.let {
            // Stored under the same execId that onCreate reads, so the progress is there when the
            // dialog opens again.
            FreeVipHelper.updateRecord(it.execId, playVideoCount)
        }
    }
}
