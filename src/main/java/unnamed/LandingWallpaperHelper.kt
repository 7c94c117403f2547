/*
 * Sends a landing-page click either through an ad-backed set-wallpaper flow or straight to
 * applying the wallpaper. Applying is gated by PreviewState: when canPreview holds, the state is
 * cleared and marked and a success page is recorded; otherwise an activity is started for result
 * with a LandingService component attached. The error branch of the click flow goes through
 * previewWallpaper, whose dialog action plays a motivational ad in the given view group and
 * applies the wallpaper from the ad's page callbacks.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

/**
 * 落地页帮助类
 */
object LandingWallpaperHelper {

    /**
     * 可展示广告时先走设置壁纸的点击流程，否则直接设置壁纸
     */
    fun onLandingClick(
        activity: Activity,
        landingBean: LandingBean,
        elementGroupBean: LandingElementGroupBean,
        group: ViewGroup
    ) {
        // The ad flow is chosen only when AdManager allows ads, the user has none of the three VIP
        // levels, and either the device-code check with 288 passes or the VIP-detained check is
        // false. For example, a user with hasVipTwo true goes straight to applyWallpaper.
        val showAd = AdManager.canShowAd() && !AppUserManager.hasVipOne()
                && !AppUserManager.hasVipTwo() && !AppUserManager.hasVipThree()
                && (AppUserManager.isDeviceCodeMatch(288) || !WallPaperModuleHelper.isVipDetained())
        if (showAd) {
            // Success applies the wallpaper directly, while error goes to previewWallpaper, which
            // applies it only from the ad callbacks.
            WallPaperModuleHelper.handleSetWallpaperClick(activity,
                EventHelper().apply {
                    bean = landingBean
                    actionType = 8
                    beanType = StringDecoder.decode("")
                    fromPage = StringDecoder.decode("")
                },
                object : ResultCallback2<Int, Int> {

                    override fun onSuccess(data: Int) {
                        applyResult((data as Number).toInt())
                    }

                    override fun onError(data: Int) {
                        previewResult((data as Number).toInt())
                    }

                    fun applyResult(code: Int) {
                        applyWallpaper(activity, landingBean, elementGroupBean)
                    }

                    fun previewResult(code: Int) {
                        previewWallpaper(activity, landingBean, elementGroupBean, group)
                    }

                })
            // Without this return the direct apply below would also run.
            return
        }
        //直接设置壁纸
        applyWallpaper(activity, landingBean, elementGroupBean)
    }

    private fun previewWallpaper(
        activity: Activity,
        landingBean: LandingBean,
        elementGroupBean: LandingElementGroupBean,
        group: ViewGroup
    ) {
        // The ad work sits inside the ActionRunnable passed to showSupportAuthorDialog, so it
        // starts only when that runnable's run is invoked.
        WallPaperModuleHelper.showSupportAuthorDialog(activity, EventHelper().apply {
            bean = landingBean
            actionType = 8
            fromPage = StringDecoder.decode("")
        }, object : ActionRunnable {
            override fun run() {
                // The progress bar shown here is hidden again by onPageStarted or onPageStopped
                // below.
                AppUserManager.showProgressBar(StringDecoder.decode(""), 1)
                //展示激励视频广告
                AdSlotController.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL)
                    .skipChecks()
                    .withContainer(AdContainer().apply {
                        setContainerView(group)
                    })
                    .withListener(object : PageEventAdapter() {

                        override fun onPageCreated(adSlotController: AdSlotController) {
                            SensorsTracker.track2(
                                StringDecoder.decode(""), SensorsTracker.buildEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
                                )
                            )
                            applyWallpaper(activity, landingBean, elementGroupBean)
                        }

                        override fun onPageStarted(adSlotController: AdSlotController) {
                            AppUserManager.hideProgressBar()
                        }

                        // Stopping hides the progress bar as well, then applies the wallpaper, as
                        // onPageCreated also does.
                        override fun onPageStopped(adSlotController: AdSlotController) {
                            AppUserManager.hideProgressBar()
                            applyWallpaper(activity, landingBean, elementGroupBean)
                        }

                        // Destruction only sends a tracking event and does not apply the
                        // wallpaper.
                        override fun onPageDestroyed(adSlotController: AdSlotController) {
                            SensorsTracker.track2(
                                StringDecoder.decode(""), SensorsTracker.buildEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
                                )
                            )
                        }
                    }).build().showAd(activity)
            }
        })
    }

    /**
     * 设置壁纸
     */
    private fun applyWallpaper(
        activity: Activity,
        landingBean: LandingBean,
        elementGroupBean: LandingElementGroupBean
    ) {
        // When canPreview holds, the state is cleared and then marked before the success page is
        // recorded with the activity's page tag. Otherwise the activity is started for result
        // through launchLandingService.
        if (PreviewState.canPreview(activity.applicationContext)) {
            PreviewState.clearPreview()
            PreviewState.markPreviewed()
            //显示设置成功页面
            WallPaperModuleHelper.recordSetSuccess(
                activity, SetSuccessScene.GRAVITY_WALLPAPER, landingBean,
                ActivityHelper.pageTagOf(activity)
            )
            return
        }
        launchLandingService(activity)
    }

    /**
     * 展示设置成功弹窗
     */
    fun showSuccessDialog(activity: Activity) {
        // This uses the same PreviewState gate as applyWallpaper, but the true branch shows a
        // non-cancelable success dialog instead of recording a success page.
        if (PreviewState.canPreview(activity.applicationContext)) {
            PreviewState.clearPreview()
            PreviewState.markPreviewed()
            DialogFactory.Builder(activity)
                .setCancelable(false)
                .asCustom(MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, StringDecoder.decode("")))
                .show()
            return
        }
        launchLandingService(activity)
    }

    /**
     * 携带 [LandingService] 组件启动页面，并等待返回结果
     */
    fun launchLandingService(activity: Activity) {
        ServiceHelper.stopRunningService(activity)
        // The intent action and the extra key both come from StringDecoder. The extra value is a
        // ComponentName that names LandingService in the app's own package.
        val intent = Intent(StringDecoder.decode("")).apply {
            putExtra(
                StringDecoder.decode(""),
                ComponentName(activity.application, LandingService::class.java)
            )
        }
        // enableSkipAd runs before startActivityForResult, so the flag is already set when the
        // other activity opens.
        FullScreenAdController.enableSkipAd()
        // The result comes back to this activity's onActivityResult with request code 400.
        activity.startActivityForResult(intent, 400)
    }
}
