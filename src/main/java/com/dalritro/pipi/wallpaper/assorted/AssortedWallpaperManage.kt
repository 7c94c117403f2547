/*
 * Routes a tapped assorted-wallpaper entry to the charge, decorate or theme helper, and makes
 * non-VIP users watch an ad first. onWallpaperClick checks VIP status; otherwise loadAdThen shows
 * the ad for the bean's ad tag and runs the display callback from the ad listener. The three
 * helpers are built once per manager from the same activity. onResume and onDestroy reach only the
 * theme helper, so the host must call them from its own lifecycle.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.assorted.decorate.AssortedDecorate
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.ChargeWallpaperHelper
import unnamed.PageEventAdapter
import unnamed.StringDecoder
import unnamed.ThemeWallpaperHelper

class AssortedWallpaperManage(
    val activity: BaseActivity,
    val wallpaper: WallPaperBean?
) {

    private val chargeHelper = ChargeWallpaperHelper(activity)
    private val decorateHelper = AssortedDecorate(activity)
    private val themeHelper = ThemeWallpaperHelper(activity)

    private fun isActivityFinishing(): Boolean {
        return activity.isFinishing
    }

    /**
     * The charge and decorate helpers get the manager's wallpaper, which may be null, not the
     * bean; any other type does nothing.
     */
    private fun showWallpaperByType(bean: AssortedWallpaperBean) {
        when (bean.wallpaperType) {
            WallpaperEnumType.ChargeWallpaper -> {
                chargeHelper.show(wallpaper)
            }

            WallpaperEnumType.DecorateWallpaper -> {
                decorateHelper.decorate(wallpaper)
            }

            WallpaperEnumType.ThemeWallpaper -> {
                themeHelper.show()
            }

            else -> {

            }
        }
    }

    /**
     * @param tag       广告位
     * @param callback  广告回调满足条件后执行
     */
    private fun loadAdThen(tag: AdTag, callback: () -> Unit) {
        // When the activity is finishing, no ad is built and the callback never runs.
        if (isActivityFinishing()) return
        AdSlotController.Builder(tag)
            .skipChecks()
            .withContainer(AdContainer())
            .withListener(object : PageEventAdapter() {
                // 置位后才会执行回调
                private var loaded = false

                override fun onPageStarted(controller: AdSlotController) {
                    loaded = true
                }

                override fun onPagePaused(controller: AdSlotController) {

                }

                // The callback runs only if onPageStarted or onPageDestroyed has already set the
                // flag. If onPageCreated comes first, nothing happens, and every later
                // onPageCreated with the flag set runs the callback again.
                override fun onPageCreated(controller: AdSlotController) {
                    if (loaded) {
                        callback.invoke()
                    }
                }

                override fun onPageDestroyed(controller: AdSlotController) {
                    loaded = true
                }

                // This path shows a long toast and does not run the callback.
                override fun onPageStopped(controller: AdSlotController) {
                    ToastUtils.showLong(StringDecoder.decode(""))
                }
            })
            .build()
            .showAd(activity)
    }

    /**
     * VIP users see the wallpaper at once. For other users, the !! on bean.ad throws a
     * NullPointerException when the bean has no ad tag.
     */
    fun onWallpaperClick(bean: AssortedWallpaperBean) {
        if (AppUserManager.hasVipOne()) {
            showWallpaperByType(bean)
        } else {
            // 其余情况先走广告，再展示壁纸
            loadAdThen(bean.ad!!, { showWallpaperByType(bean) })
        }
    }

    fun onResume() {
        themeHelper.onResume()
    }

    fun onDestroy() {
        themeHelper.onDestroy()
    }

    /**
     * Returns without binding if the activity is finishing; otherwise the binding is posted to the
     * UI thread.
     */
    fun updateViewOnUiThread(view: TextView, group: Group, bean: AssortedWallpaperBean) {
        if (isActivityFinishing()) return
        activity.runOnUiThread { bindBeanToView(bean, view, group) }
    }

    /**
     * Decorate entries hide the group, while charge and theme entries show it. Other types leave
     * the text and visibility as they were.
     */
    private fun bindBeanToView(bean: AssortedWallpaperBean, view: TextView, group: Group) {
        when (bean.wallpaperType) {
            WallpaperEnumType.ChargeWallpaper -> {
                view.text = StringDecoder.decode("")
                group.visibility = View.VISIBLE
            }

            WallpaperEnumType.DecorateWallpaper -> {
                view.text = StringDecoder.decode("")
                group.visibility = View.GONE
            }

            WallpaperEnumType.ThemeWallpaper -> {
                view.text = StringDecoder.decode("")
                group.visibility = View.VISIBLE
            }

            else -> {

            }
        }
        // The tag is set for every type, including unmatched ones, so the view always holds the
        // last bound bean.
        view.tag = bean
    }
}
