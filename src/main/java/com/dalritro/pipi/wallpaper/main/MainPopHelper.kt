/*
 * Coordinates the pop-ups and interstitial ads shown on the main screen of a MainActivity. Two
 * flags gate the interstitial: popupAllowed and mainTabVisible. The ad is attempted only when both
 * are true, so whichever of allowPopupsAndTryAd or onMainResumed runs second triggers it. A
 * separate chain runs from the KY order check to KuYinDialog. On success it fetches VIP days, then
 * shows KYSuccessDialog, then KYGuideDialog. maybeShowInsertAd independently shows an insert ad
 * based on a random draw against a configured percentage.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideWallpaperSubjectDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.ky.KyOrderBean
import com.dalritro.pipi.wallpaper.ky.KyVipBean
import com.dalritro.pipi.wallpaper.ky.dialog.KYFailDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYGuideDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYOpenedDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYSuccessDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import org.json.JSONObject
import unnamed.AdCallback2
import unnamed.AdSlotController
import unnamed.ApiCallbacks
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.DialogStyle
import unnamed.EventReporter4
import unnamed.InterstitialAdHelper
import unnamed.KuYinCallback
import unnamed.PopupShowEvent
import unnamed.StringDecoder

/**
 * The held activity is the host for every dialog and ad call; setActivity can swap it later.
 */
class MainPopHelper(
    private var activity: MainActivity,
) {
    /** 是否允许展示弹窗 */
    private var popupAllowed: Boolean = false
    /** 当前是否在主页Tab */
    private var mainTabVisible: Boolean = false

    /**
     * Acts only when the event's page tag equals the main page's info value, and then only logs.
     */
    fun onPageTagChanged(event: PopupShowEvent) {
        if (event.pageTag == PageTag.MAIN.info) {
            Tag.logDefault(StringDecoder.decode(""))
        }
    }

    /**
     * 进入主页，展示一系列弹窗
     */
    fun showStartupPopups() {
        val user = AppUserManager
        // Because && binds tighter than ||, this reads as (IAA mode and nature theme) or guide not
        // suppressed.
        if (user.isIaaMode() && user.isNatureTheme() || !isGuideSuppressed()) {
            allowPopupsAndTryAd()
            return
        }
        // Every path here ends in allowPopupsAndTryAd, either at once or when the guide dialog
        // closes. That includes an exception such as indexing an empty fragmentList, so the ad
        // gate is not left shut.
        try {
            val fraList = activity.fragmentList
            val user = AppUserManager
            if (fraList[0] is MainFragment && !user.hasCachedUserProfile() && user.getLaunchCount() == 2 && user.isCodeMatch(316)) {
                DialogFactory.Builder(activity)
                    .setStyle(DialogStyle())
                    .setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
                    .asCustom(GuideWallpaperSubjectDialog(activity, object : GuideWallpaperSubjectDialog.DismissCallback {
                        override fun close() {
                            allowPopupsAndTryAd()
                        }
                    }))
                    .show()
            } else {
                allowPopupsAndTryAd()
            }
        } catch (e: Exception) {
            allowPopupsAndTryAd()
        }
    }

    /**
     * This is the counterpart to allowPopupsAndTryAd: it sets the other gate flag and retries the
     * ad.
     */
    fun onMainResumed() {
        mainTabVisible = true
        showAdIfEligible()
    }

    private fun isGuideSuppressed(): Boolean {
        return false
    }

    /**
     * 允许弹窗，并且尝试展示广告
     */
    private fun allowPopupsAndTryAd() {
        // The flag must be set before the call, because showAdIfEligible reads it and returns
        // early while it is false.
        popupAllowed = true
        showAdIfEligible()
    }

    fun onPopupsDismissed() {
    }

    /**
     * Acts only when the activity is resumed and the first fragment is a MainFragment. It then
     * jumps the pager to page 0 without animation before showing the non-cancelable guide.
     */
    private fun showKYGuideDialog() {
        val fraList = activity.fragmentList
        if (activity.isResumed() && fraList[0] is MainFragment) {
            val vpCon = activity.findViewById<ViewPager2>(R.id.viewPager)
            vpCon.setCurrentItem(0, false)
            DialogFactory.Builder(activity)
                .setCancelable(false)
                .asCustom(KYGuideDialog(activity))
                .show()
        }
    }

    /**
     * 展示酷音弹窗
     */
    private fun showKuYinDialog() {
        Tag.logDefault("${StringDecoder.decode("")}${AppUserManager.isFirstDay()}${StringDecoder.decode("")}${AdManager.isSpecialChannel()}")
        // The dialog appears only when it is not the user's first day and the channel is not
        // special. Its fail, success and opened callbacks route to the three follow-up dialogs.
        if(!AppUserManager.isFirstDay() && !AdManager.isSpecialChannel()) {
            DialogFactory.Builder(activity)
                .asCustom(KuYinDialog(activity, object : KuYinCallback {
                    override fun fail() {
                        openKYFail()
                    }

                    override fun success() {
                        openKYSuccess()
                    }

                    override fun onOpened() {
                        opened4KY()
                    }
                }))
                .show()
        }
    }

    /**
     * The order is parsed from one field of the response. A null response or bean counts as not
     * ordered. Any orderStatus other than 1 shows KuYinDialog: status 0 shows it, status 1 shows
     * nothing.
     */
    private fun fetchKyOrderStatus() {
        val report = EventReporter4()
        report.fetchKyOrder(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val orderBean = if(response == null) null else GsonUtils.fromJson<KyOrderBean>(response.optString(
                    StringDecoder.decode("")), KyOrderBean::class.java)
                if (orderBean == null || orderBean.orderStatus != 1) {
                    Tag.logDefault("${StringDecoder.decode("")}${orderBean?.orderStatus}")
                    showKuYinDialog()
                }
            }

            override fun onFailure(response: JSONObject?) {

            }

        })

    }

    private fun opened4KY() {
        DialogFactory.Builder(activity)
            .setCancelable(false)
            .asCustom(KYOpenedDialog(activity) {

            })
            .show()
    }

    /**
     * The progress bar shown here is hidden on both success and failure. onResult is invoked only
     * for a positive day count. A missing bean yields 0, so the callback is skipped and no dialog
     * follows.
     */
    private fun fetchKyVipDays(onResult: (Int) -> Unit) {
        val user = AppUserManager
        user.showProgressBar(activity = activity)
        EventReporter4().fetchKyVip(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val user = AppUserManager
                user.hideProgressBar(activity)
                user.requestDeviceInfo()
                val vipBean = if(response == null) null else GsonUtils.fromJson<KyVipBean>(response.optString(
                    StringDecoder.decode("")), KyVipBean::class.java)
                val vipValidDays = vipBean?.day ?: 0
                if (vipValidDays > 0) {
                    onResult.invoke(vipValidDays)
                }
            }

            override fun onFailure(response: JSONObject?) {
                val user = AppUserManager
                user.hideProgressBar(activity)
            }

        })
    }

    /**
     * The success dialog appears only after fetchKyVipDays reports a positive count, which becomes
     * its dayNum. Closing the dialog leads to showKYGuideDialog.
     */
    private fun openKYSuccess() {
        fetchKyVipDays {
            DialogFactory.Builder(activity)
                .setCancelable(false)
                .asCustom(KYSuccessDialog(activity) {
                    showKYGuideDialog()
                }.apply { dayNum = it })
                .show()
        }
    }

    private fun openKYFail() {
        DialogFactory.Builder(activity)
            .setCancelable(false)
            .asCustom(KYFailDialog(activity) {

            })
            .show()
    }

    /**
     * 是否展示插屏广告
     */
    private fun showAdIfEligible() {
        Tag.logDefault("${StringDecoder.decode("")}$mainTabVisible${StringDecoder.decode("")}$popupAllowed ")
        // Both flags are required. Either flag alone, such as the tab being visible before popups
        // are allowed, returns without showing anything.
        if (!mainTabVisible || !popupAllowed) {
            return
        }
        val user = AppUserManager
        // Users with any VIP, and users due for the new-user gift, never get this interstitial.
        if (user.hasAnyVip() || NewUserGiftManage.shouldShowNewUserGift()) {
            return
        }
        // A failed show, a finish and a close all route to onPopupsDismissed. Other states are
        // ignored.
        InterstitialAdHelper.show(activity, object : AdCallback2 {
            override fun onStateChange(state: AdStateEnum) {
                when (state) {
                    AdStateEnum.SHOW_FAILED, AdStateEnum.FINISH, AdStateEnum.CLOSE -> onPopupsDismissed()
                    else -> {}
                }
            }
        })
    }

    fun maybeShowInsertAd() {
        // Runs only while this activity is the topmost one.
        if (BaseActivity.topActivity() != activity) {
            return
        }
        val adConfig = AdManager.getAdConfig()
        // With no ad config, the threshold defaults to 50.
        val threshold = if(adConfig == null) 50 else adConfig.queryIndexShowProbability
        // Math.random() is in [0,1), so randomVal is an integer from 0 to 99. With a threshold of
        // 30, a draw of 29 shows the ad and 30 does not, giving about a 30% chance. A threshold of
        // 100 or more always shows it, and 0 or less never does.
        val randomVal = (Math.random() * 100).toInt()
        Tag.logDefault("${StringDecoder.decode("")}$randomVal${StringDecoder.decode("")}$threshold")
        if (randomVal < threshold) {
            // The insert-ad slot is built with skipChecks before being shown on this activity.
            AdSlotController.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.INSERT)
                .skipChecks()
                .build()
                .showAd(activity)
        }
    }
    // Setter for mainTabVisible
    fun setMainTabVisible(visible: Boolean) {
        // Setting a flag here does not call showAdIfEligible. Only allowPopupsAndTryAd and
        // onMainResumed attempt the ad.
        this.mainTabVisible = visible
    }

    // Setter for popupAllowed
    fun setPopupAllowed(allowed: Boolean) {
        this.popupAllowed = allowed
    }

    // Getter and Setter for activity
    fun setActivity(activity: MainActivity) {
        // Later dialogs and ad calls use the new activity; anything already shown keeps the old
        // one.
        this.activity = activity
    }

    fun getActivity(): MainActivity {
        return this.activity
    }

    /**
     * Read-only accessors for the two gate flags checked by showAdIfEligible.
     */
    fun isPopupAllowed(): Boolean = popupAllowed
    fun isMainTabVisible(): Boolean = mainTabVisible
}
