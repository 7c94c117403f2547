/*
 * Downloads an avatar image to the device, sometimes after a reward ad, and separately keeps a
 * display index that it pushes to registered observers. requestDownload picks the path. Users who
 * may see ads and have no saved flag for the bean go through the wallpaper helper's check, and its
 * error branch leads to showRewardAd. Everyone else goes straight to downloadAvatar. Creation of
 * the ad page writes a per-bean preference flag, so later requests for that bean skip the gate.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadSuccessDialog
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

class AvatarDownloadManager {
    /**
     * Called in the order they were added by setCurrentIndex; duplicates are allowed, so a
     * listener added twice is called twice.
     */
    private val listeners = mutableListOf<DisplayModeObserver>()
    private var currentIndex = 0

    /**
     * Builds its key the same way as isDownloaded, so a flag written here is what that method
     * reads back.
     */
    private fun saveDownloadFlag(bean: AvatarBean) {
        SPUtils.getInstance().put(StringDecoder.decode("") + bean.id, true)
    }

    /**
     * True only when ads are allowed, the user holds none of the three VIP tiers, and either the
     * device code check for 288 passes or VIP detention is off.
     */
    private fun canShowRewardAd() = AdManager.canShowAd() &&
            !AppUserManager.hasVipOne() && !AppUserManager.hasVipTwo() && !AppUserManager.hasVipThree() &&
            (AppUserManager.isDeviceCodeMatch(288) || !WallPaperModuleHelper.isVipDetained())

    fun requestDownload(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // A bean already flagged as downloaded skips the helper and the ad and downloads at once.
        if (canShowRewardAd() && !isDownloaded(bean)) {
            WallPaperModuleHelper.handleSetWallpaperClick(activity, helper, object : ResultCallback2<Int, Int> {
                override fun onSuccess(t: Int) {
                    downloadAvatar(activity, bean, helper)
                }

                // On the helper's error result the download waits until the reward ad's page is
                // created.
                override fun onError(error: Int) {
                    showRewardAd(activity, bean, helper)
                }
            })
        } else {
            downloadAvatar(activity, bean, helper)
        }
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun setCurrentIndex(value: Int) {
        currentIndex = value
        listeners.forEach {
            it.onDisplayModeChanged(value)
        }
    }

    /**
     * Changes the index without calling onDisplayModeChanged on any listener.
     */
    fun setCurrentIndexSilently(value: Int) {
        currentIndex = value
    }

    fun removeListener(listener: DisplayModeObserver) {
        listeners.remove(listener)
    }

    fun addListener(listener: DisplayModeObserver) {
        listeners.add(listener)
    }

    private fun showRewardAd(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        AppUserManager.showProgressBar(activity = activity)
        AdSlotController.Builder(AdTag.AD_44037)
            .skipChecks()
            .withListener(object : PageEventAdapter() {
                override fun onPageCreated(slot: AdSlotController) {
                    // The flag is saved before the download starts, so the bean stays marked even
                    // if the save later fails.
                    saveDownloadFlag(bean)
                    downloadAvatar(activity, bean, helper)
                }

                override fun onPagePaused(slot: AdSlotController) {
                    AppUserManager.hideProgressBar(activity)
                }

                override fun onPageDestroyed(slot: AdSlotController) {

                }

                // Stopping hides the progress bar and shows a toast but never starts the download.
                override fun onPageStopped(slot: AdSlotController) {
                    AppUserManager.hideProgressBar(activity)
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
            .build()
            .showAd(activity)
    }

    private fun isDownloaded(bean: AvatarBean): Boolean {
        return SPUtils.getInstance().getBoolean(StringDecoder.decode("") + bean.id, false)
    }

    private fun downloadAvatar(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // A null preview URL becomes an empty string and is passed to the saver as is.
        val imageUrl = bean.previewImage.orEmpty()
        AppUserManager.showProgressBar(StringDecoder.decode(""), activity = activity)
        MediaSaver.save(activity, imageUrl, object : MediaSaveCallback {
            override fun onSuccess() {
                AppUserManager.hideProgressBar(activity)
                AvatarDownloadDialog.dismissCurrent()
                // The free count is used up only after a successful save, never on error.
                WallPaperModuleHelper.consumeFreeCount()
                val dialog = AvatarDownloadSuccessDialog(activity, helper)
                DialogFactory.Builder(activity)
                    .asCustom(dialog)
                    .show()
            }

            override fun onError(mediaSaveError: MediaSaveError) {
                AppUserManager.hideProgressBar(activity)
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

}
