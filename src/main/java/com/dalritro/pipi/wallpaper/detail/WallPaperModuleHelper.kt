/*
 * Drives the app's wallpaper-setting flow from one shared object. handleSetWallpaperClick uses VIP
 * state, free unlocks, ad permission and pay modes to decide whether to report success at once or
 * to go through the single-pay and open-VIP dialogs. setLiveWallpaper, setStaticWallpaper and the
 * file-based setters then apply the wallpaper through WallpaperManager, VideoWallpaperService or a
 * vendor settings screen. recordSetSuccess bumps per-type counters, consumes a free use and
 * reports to EventReporter4 before it shows a success dialog. That dialog's dismissal posts
 * EventBus events chosen by reading those same counters, so the counting has to come first.
 * Counters, flags and the saved wallpaper bean live in SPUtils, while settingFlag and cachePath
 * are in-memory state on the object.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.AssortedWallpaperActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.OpenVipDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessRecommendDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessful4DecorateDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.dialog.SinglePayDialog
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdCounter
import unnamed.AdContainer
import unnamed.AdReporter
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.CommonCallBack
import unnamed.DetailArguments
import unnamed.DialogFactory
import unnamed.EventReporter4
import unnamed.ExecBean
import unnamed.FirstDynamicSetEvent
import unnamed.FullScreenAdController
import unnamed.LikeCollectEvent
import unnamed.PageEventAdapter
import unnamed.ResultCallback2
import unnamed.SecondDynamicSetEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ActionRunnable
import unnamed.WallpaperSetEvent
import unnamed.WallpaperSettingState
import unnamed.wallpaperTypeOf

/**
 * 壁纸模块帮助类
 * 负责壁纸设置、下载、设置成功弹窗、付费/广告判断以及相关缓存路径
 */
object WallPaperModuleHelper {

    /** 供以 instance 调用的地方使用 */
    val instance: WallPaperModuleHelper
        get() = this

    // ==========================================================
    // 类成员变量
    // ==========================================================

    /** 弹出视图引用 */
    var popupViewRef: WeakReference<BasePopupView>? = null

    /** 缓存路径 */
    private var cachePath: String = ""

    /** 设置中标志 */
    var settingFlag = false

    // ==========================================================
    // Ad 回调
    // ==========================================================

    private class SetSuccessAdListener(
        private val action: () -> Unit
    ) : PageEventAdapter() {
        /**
         * A pause of the ad page is ignored, while both creation and stop of the page call the
         * wrapped action. That action is the navigation that showAdForScene defers until the ad
         * has been shown.
         */
        override fun onPagePaused(slot: AdSlotController) {}
        override fun onPageStopped(slot: AdSlotController) = action()
        override fun onPageCreated(slot: AdSlotController) = action()
    }

    // ==========================================================
    // VIP / 支付 回调
    // ==========================================================

    private class OpenVipCallback(
        private val w: (Int) -> Unit
    ) : ResultCallback2<Int, Int> {
        /**
         * Maps the VIP dialog outcome to an int: success passes 1 and error passes 0. The lambdas
         * that popOpenVipDialog passes in ignore this int, so the dialog's result does not change
         * which q method they call.
         */
        override fun onSuccess(data: Int) = w(1)
        override fun onError(error: Int) = w(0)
    }

    /**
     * Closes the single-pay step: paying reports q.onSuccess(0), and cancelling falls through to
     * popOpenVipDialog with the same helper and q. A user who declines the single payment is
     * therefore still offered the VIP route.
     */
    private class SinglePayCallback(
        private val activity: Activity,
        private val helper: EventHelper,
        private val q: ResultCallback2<Int, Int>
    ) : SinglePayDialog.Callback {
        override fun onSuccess() {
            q.onSuccess(0)
        }
        override fun onCancel() {
            popOpenVipDialog(activity, helper, q)
        }
    }

    // ==========================================================
    // Dialog 回调
    // ==========================================================

    private class SettingSuccessCallback(
        private val activity: Activity,
        private val scene: SetSuccessScene,
        private val bean: ExecBean?
    ) : SettingSuccessfulDialog.Callback {
        /**
         * postSetSuccessEvents runs only when the standard success dialog is dismissed. The
         * decorate dialog never receives this callback, so decorate sets post no events from here.
         */
        override fun onDismiss() {
            postSetSuccessEvents(activity, scene, bean)
        }
    }

    // ==========================================================
    // Network 回调
    // ==========================================================

    private class ExecIdCallback(
        private val callback: CommonCallBack?
    ) : EventReporter4.StatusCallback {
        /**
         * Adapts an EventReporter4 status to CommonCallBack. Success forwards null as data and
         * error calls onFailed, and a null callback turns both into no-ops.
         */
        override fun onSuccess(res: Int, raw: String?) { callback?.onSuccess(null) }
        override fun onError(info: String?) { callback?.onFailed() }
    }

    /**
     * Both outcomes are ignored, so the 3D execId report has no effect on local state.
     */
    private class Exec3DCallback(
        private val bean: ExecBean
    ) : CommonCallBack {
        override fun onSuccess(data: Any?) {}
        override fun onFailed() {}
    }

    /**
     * Both outcomes are ignored, so the result of the set report does not feed back into the
     * success flow.
     */
    private class ExecSetCallback(
        private val bean: ExecBean,
        private val scene: SetSuccessScene
    ) : CommonCallBack {
        override fun onSuccess(data: Any?) {}
        override fun onFailed() {}
    }

    /**
     * Forwards the report outcome to the optional caller callback. userAction depends on onSuccess
     * here to post LikeCollectEvent only after the server accepted the action.
     */
    private class ExecIdReportCallback(
        private val callback: CommonCallBack?,
        private val type: Int,
        private val id: Int
    ) : EventReporter4.StatusCallback {
        override fun onSuccess(res: Int, raw: String?) {
            callback?.onSuccess(null)
        }
        override fun onError(info: String?) {
            callback?.onFailed()
        }
    }

    /**
     * The stats report is fire-and-forget because neither outcome is handled.
     */
    private class StatsCallback(
        private val type: Int,
        private val id: Int
    ) : EventReporter4.StatusCallback {
        override fun onSuccess(res: Int, raw: String?) {}
        override fun onError(info: String?) {}
    }

    // ==========================================================
    // 下载 回调
    // ==========================================================

    private class DownloadWallpaperCallback(
        private val context: Context,
        private val aId: Int,
        private val bean: WallPaperBean
    ) : CommonCallBack {
        /**
         * Both outcomes are ignored, so the download report's result does not influence the
         * download itself.
         */
        override fun onSuccess(data: Any?) {}
        override fun onFailed() {}
    }

    private class DownloadProgressCallback(
        private val context: Context,
        private val pos: Int,
        private val holder: BaseViewHolder?
    ) : DownloadHelper.ProgressCallback {
        /**
         * Progress values do not update the UI. Only the final outcome matters, and it hides the
         * overlay that showDownloadProgress made visible.
         */
        override fun onDownloadProgress(progress: Int) {}
        /**
         * The overlay is hidden on failure as well as on success, so the item does not stay stuck
         * showing progress.
         */
        override fun onDownloadFailed() {
            hideProgress()
        }
        override fun onDownloadSuccess(path: String) {
            hideProgress()
        }

        /**
         * Every step of the chain is null-checked, so a null holder or an item without rlProgress
         * leaves nothing to hide and the call does nothing.
         */
        private fun hideProgress() {
            holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
        }
    }

    // ==========================================================
    // 公共方法 — 显示/设置对话框
    // ==========================================================

    /**
     * 显示设置成功对话框
     *
     * @param activity 宿主Activity
     * @param scene    设置场景类型
     * @param bean     设置结果数据
     * @param tag      来源页面标识
     * @param reset    装修壁纸弹窗的回调
     */
    fun showSettingSuccessfulDialog(
        activity: Activity,
        scene: SetSuccessScene,
        bean: ExecBean?,
        tag: PageTag = PageTag.UNKNOWN,
        reset: (Int) -> Unit = {}
    ) {
        // 上报设置成功日志
        reportSetSuccessStat(scene, bean, tag)

        // 动态壁纸：满足条件时跳转分类壁纸页，不显示成功弹窗
        if (scene == SetSuccessScene.DYNAMIC_WALLPAPER) {
            // When isAssortedAd(bean) is true for a dynamic set, the assorted page opens and the
            // method returns. Neither success dialog appears, so SettingSuccessCallback never
            // fires and postSetSuccessEvents is skipped for this set.
            val launcher = AssortedWallpaperActivity
            if (launcher.isAssortedAd(bean)) {
                launcher.launch(activity, bean)
                return
            }
        }
        // 弹出成功对话框
        if (scene == SetSuccessScene.DECORATE_WALLPAPER) {
            // Decorate sets get their own dialog, which receives the reset callback instead of a
            // dismiss callback. Both dialog branches are built with setCancelable(false).
            DialogFactory.Builder(activity)
                .setCancelable(false)
                .asCustom(SettingSuccessful4DecorateDialog(activity, scene, bean, reset))
                .show()
        } else {
            // Every other scene uses the standard dialog. Its SettingSuccessCallback posts the
            // scene's EventBus events once the user closes it.
            DialogFactory.Builder(activity)
                .setCancelable(false)
                .asCustom(SettingSuccessfulDialog(activity, scene, SettingSuccessCallback(activity, scene, bean), bean))
                .show()
        }
    }

    /**
     * 记录设置中标志并设置动态壁纸
     *
     * @param bean        壁纸数据
     * @param activity    宿主Activity
     * @param requestCode 请求码
     * @param setting     设置中标志
     */
    fun setWallpaperAndFlag(bean: WallPaperBean, activity: Activity, requestCode: Int, setting: Boolean = false) {
        // settingFlag is assigned before the set is attempted and regardless of its outcome. It
        // stays set even if setLiveWallpaper returns early because the local file is missing, and
        // the default false clears it.
        settingFlag = setting
        setLiveWallpaper(bean, activity, requestCode)
    }

    // ==========================================================
    // 内部辅助方法（私有）
    // ==========================================================

    /**
     * 按类型增加计数，同时增加全部壁纸计数
     */
    private fun incrementTypeCount(c: Int) {
        // Read-increment-write in SPUtils under a per-type key. For example, a stored count of 1
        // for the mapped type becomes 2.
        val type = wallpaperTypeOf(c)
        val tc = getTypeCount(type) + 1
        SPUtils.getInstance().put(getTypeCacheKey(type), tc)

        // The AllWallpaper total is raised only when the scene maps to another type. A scene that
        // maps to AllWallpaper itself therefore adds one, not two.
        val alType = WallpaperEnumType.AllWallpaper
        if (type != alType) {
            val atc = getTypeCount(alType) + 1
            SPUtils.getInstance().put(getTypeCacheKey(alType), atc)
        }
    }

    /**
     * 除触摸壁纸外，消费一次免费次数
     */
    private fun handleSceneFreeCount(scene: SetSuccessScene) {
        // Touch wallpaper sets never consume a free use. Every other scene calls consumeFreeCount,
        // which itself returns early for VIP users.
        when (scene) {
            SetSuccessScene.TOUCH_WALLPAPER -> {
            }

            else -> {
                consumeFreeCount()
            }
        }
    }

    /**
     * 设置成功后按场景发送事件
     */
    private fun postSetSuccessEvents(activity: Activity, scene: SetSuccessScene, bean: ExecBean?) {
        // Multiclass sets post no event and are not even logged.
        if (scene == SetSuccessScene.MULTICLASS_WALLPAPER) {
            return
        }
        Tag.logDefault("${StringDecoder.decode("")}${scene.info}")
        // The VideoWallpaper count is read from SPUtils after recordSetSuccess may have raised it.
        // For users without a cached profile, 1 means the first dynamic set and posts
        // FirstDynamicSetEvent, and 2 means the second and posts SecondDynamicSetEvent. A third
        // set, with count 3, or any set by a user with a profile posts a plain WallpaperSetEvent.
        when (scene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                val type = WallpaperEnumType.VideoWallpaper
                if (getTypeCount(type) == 1 && !AppUserManager.hasCachedUserProfile()) {
                    postFirstDynamicSetEvent(activity)
                } else if (getTypeCount(type) == 2 && !AppUserManager.hasCachedUserProfile()) {
                    postSecondDynamicSetEvent()
                } else {
                    EventBus.getDefault().post(WallpaperSetEvent())
                }
            }

            // These four scenes share the plain WallpaperSetEvent with later dynamic sets.
            SetSuccessScene.STATIC_WALLPAPER,
            SetSuccessScene.CHARGE_ANIM,
            SetSuccessScene.WALLPAPER_3D,
            SetSuccessScene.GRAVITY_WALLPAPER -> EventBus.getDefault().post(WallpaperSetEvent())

            // Text lock passes 2 to WallpaperSetEvent, so subscribers can tell it apart from the
            // plain event. Scenes not listed here post nothing.
            SetSuccessScene.TEXT_LOCK -> EventBus.getDefault().post(WallpaperSetEvent(2))

            else -> {}
        }
    }

    /** 第一次设置动态壁纸 */
    private fun postFirstDynamicSetEvent(activity: Activity) {
        // Subscribers get FirstDynamicSetEvent in place of WallpaperSetEvent for this set.
        Tag.logDefault(StringDecoder.decode(""))
        EventBus.getDefault().post(FirstDynamicSetEvent())
    }

    /** 第二次设置动态壁纸 */
    private fun postSecondDynamicSetEvent() {
        // Subscribers get SecondDynamicSetEvent in place of WallpaperSetEvent for this set.
        Tag.logDefault(StringDecoder.decode(""))
        EventBus.getDefault().post(SecondDynamicSetEvent())
    }

    /**
     * 获取壁纸缓存目录路径
     */
    fun getCacheDirWithSeparator(context: Context): String = buildString {
        // externalCacheDir can be null when external storage is unavailable, and then
        // StringBuilder.append writes the text null. This path has no trailing separator, so
        // getWallpaperCachePath adds one before the file name.
        append(context.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
    }

    /**
     * Goes through the application instance, so no Context is needed. The trailing separator lets
     * callers append a file name directly.
     */
    fun getAppCacheBasePath(): String = buildString {
        append(MainApplication.appInstance?.applicationContext?.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
    }

    /** 锁屏样式预览动态壁纸（type 0）：详情页的播放器先停，预览关掉后再接着播 */
    fun previewWallpaper(activity: Activity, bean: WallPaperBean, wallpaperType: Int) {
        // Only type 0 is previewed. Any other type, a host that is not a DetailActivity, or a null
        // playManager returns without showing anything.
        if (wallpaperType != 0) return
        val playManager = (activity as? DetailActivity)?.playManager ?: return
        DialogFactory.Builder(activity)
            .asCustom(PreView4CouplingDialog(activity, bean, playManager))
            .show()
    }

    fun shareWallpaper(activity: Activity, bean: WallPaperBean?, type: Int) {
        // The type is handed to ShareDialog unchanged, and bean may be null.
        DialogFactory.Builder(activity).asCustom(ShareDialog(activity, type, bean)).show()
    }

    /** 收藏(type 0)或点赞(type 1)：上报后通知列表更新 */
    fun addUserAction(type: Int, id: Int) {
        // type 0 maps to COLLECT and every other value maps to LIKE. That action code is sent as
        // the report's extra field and is also carried in the event.
        userAction(type, id, if (type == 0) LikeCollectEvent.COLLECT else LikeCollectEvent.LIKE)
    }

    /** 取消收藏(type 0)或点赞(type 1) */
    fun removeUserAction(type: Int, id: Int) {
        // Same type mapping as addUserAction, using the cancel codes.
        userAction(type, id, if (type == 0) LikeCollectEvent.CANCEL_COLLECT else LikeCollectEvent.CANCEL_LIKE)
    }

    /**
     * The report goes out first, and LikeCollectEvent is posted only from onSuccess. If the report
     * fails, lists are not told to change their like or collect state.
     */
    private fun userAction(type: Int, id: Int, action: Int) {
        reportWallpaperExecId(type, id, action, object : CommonCallBack {
            override fun onSuccess(data: Any?) {
                EventBus.getDefault().post(LikeCollectEvent(id, action))
            }

            override fun onFailed() {}
        })
    }

    /**
     * Builds a three-field JSON body under decoded keys. allowPay defaults to 0, and the
     * StatsCallback result is not acted on.
     */
    fun reportWallpaperStats(code: Int, allowAd: Int, allowPay: Int = 0) {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), code)
        jsonObject.put(StringDecoder.decode(""), allowAd)
        jsonObject.put(StringDecoder.decode(""), allowPay)
        EventReporter4().reportStats(jsonObject, StatsCallback(code, allowAd))
    }

    /**
     * 上报壁纸执行统计
     */
    fun reportWallpaperExecId(type: Int, id: Int, extra: Int = 0, callback: CommonCallBack? = null) {
        // The type values seen in this object are 2 for downloads and 3 for static or dynamic
        // sets, and like or collect actions pass their action code as extra. For example,
        // reportWallpaperExecId(3, 42) sends type 3, id 42 and extra 0.
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), type)
        jsonObject.put(StringDecoder.decode(""), id)
        jsonObject.put(StringDecoder.decode(""), extra)
        EventReporter4().reportExecAction(jsonObject, ExecIdReportCallback(callback, type, id))
    }

    /**
     * One SPUtils key per wallpaper type, formed from a decoded prefix plus typeName.
     * incrementTypeCount and getTypeCount use the same key builder, so they stay in step.
     */
    private fun getTypeCacheKey(type: WallpaperEnumType): String = "${StringDecoder.decode("")}${type.typeName}"

    /** 获取各类型壁纸计数 */
    fun getTypeCount(type: WallpaperEnumType): Int = SPUtils.getInstance().getInt(getTypeCacheKey(type), 0)

    /**
     * Checks userMakeWallpaper first, so a user-made bean resolves to its userMakeWallpaperId with
     * no suffix even if make is also set. make beans and plain beans then each get their own
     * decoded suffix after the id.
     */
    fun getLocalWallpaperPath(context: Context, bean: WallPaperBean): String {
        if (bean.userMakeWallpaper) {
            return "${getExternalFilesPath(context)}${File.separator}${bean.userMakeWallpaperId}"
        }
        if (bean.make) {
            return "${getExternalFilesPath(context)}${File.separator}${bean.id}${StringDecoder.decode("")}"
        }
        return "${getExternalFilesPath(context)}${File.separator}${bean.id}${StringDecoder.decode("")}"
    }

    private fun getExternalFilesPath(context: Context): String {
        // When getExternalFilesDir returns null, the nullable path plus the empty string produces
        // the text null instead of throwing.
        return context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath + ""
    }

    private fun getMediaFilesPath(context: Context): String {
        // Resolves against getExternalFilesDir with the same null handling as
        // getExternalFilesPath.
        return context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath + ""
    }

    /** 按后缀获取壁纸文件路径 */
    fun getWallpaperFilePath(context: Context, bean: WallPaperBean, suffix: String): String {
        // Beans with make set get a decoded infix before the suffix, and other beans use
        // id.suffix. For example, id 42 with suffix mp4 gives <media dir>/42.mp4.
        if (bean.make) {
            return "${getMediaFilesPath(context)}${File.separator}${bean.id}${StringDecoder.decode("")}$suffix"
        }
        return "${getMediaFilesPath(context)}${File.separator}${bean.id}.$suffix"
    }

    fun getSavedWallpaperBean(): WallPaperBean? {
        // Any exception thrown while reading or parsing the stored JSON is turned into null, so
        // callers only have to handle a missing bean.
        return try {
            GsonUtils.fromJson(SPUtils.getInstance().getString(StringDecoder.decode("")), WallPaperBean::class.java)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * cachePath lives only in memory. It starts empty, changes only through setCachePath, and is
     * lost when the process ends.
     */
    fun getCachePath(): String = cachePath

    /**
     * Same layout as getAppCacheBasePath, with a trailing separator for direct file-name appends.
     */
    fun getCacheFilePath(): String = buildString {
        append(MainApplication.appInstance?.applicationContext?.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
    }

    /**
     * Same base-plus-segment layout with a trailing separator.
     */
    fun getNameCache(): String = buildString {
        append(MainApplication.appInstance?.applicationContext?.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
    }

    /** 互动壁纸素材的保存目录 */
    fun getSaveDirPath(): String = buildString {
        // Also based on the application instance, so it works without a Context.
        append(MainApplication.appInstance?.applicationContext?.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
    }

    /**
     * No trailing separator after the second decoded segment, so the caller decides what follows.
     */
    fun getCacheSubPath(context: Context): String = buildString {
        append(context.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
        append(StringDecoder.decode(""))
    }

    fun setCachePath(path: String) {
        // Overwrites the previous value, and no check is made that the path exists.
        cachePath = path
    }

    fun isVideoWallpaperActive(context: Context?): Boolean {
        // wallpaperInfo is null while a static wallpaper is shown, so this returns false then. The
        // service class name and the package name must both match, ignoring case, so a live
        // wallpaper from another package with the same service name does not count as active.
        WallpaperManager.getInstance(context)?.let {
            val wallpaperComponentName = it.wallpaperInfo
            if (wallpaperComponentName != null && context != null
                && VideoWallpaperService::class.java.name.equals(wallpaperComponentName.serviceName, ignoreCase = true)
                && context.packageName.equals(wallpaperComponentName.packageName, ignoreCase = true)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 是否第一次启动
     */
    fun isFirstStart(): Boolean = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), true)

    /** 获取启动计数 */
    fun getLaunchCount(): Int = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)

    /** 增加启动计数 */
    fun incrementLaunchCount() {
        // Read-increment-write of the launch counter, starting from 0 when the key is absent. The
        // first call therefore stores 1.
        val count = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0) + 1
        SPUtils.getInstance().put(StringDecoder.decode(""), count)
    }

    /** 保存第一次启动标记 */
    fun saveFirstStartFlag(isFirst: Boolean) {
        // Stores whatever flag the caller passes. isFirstStart reads true until a value is saved.
        SPUtils.getInstance().put(StringDecoder.decode(""), isFirst)
    }

    /** 增加免费次数 */
    fun addFreeCount(count: Int) {
        // The delta is added without bounds, so a negative count lowers the total. For example, a
        // stored 2 plus 3 gives 5, and the origin, delta and result are logged before the write.
        val originCount = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
        val finalCount = originCount + count
        Tag.info("${StringDecoder.decode("")}$originCount${StringDecoder.decode("")}$count${StringDecoder.decode("")}$finalCount")
        SPUtils.getInstance().put(StringDecoder.decode(""), finalCount)
    }

    /** 消费一次免费次数 */
    fun consumeFreeCount() {
        // VIP users keep their free count untouched.
        if (AppUserManager.hasAnyVip()) {
            return
        }
        // When no value is stored, the count is treated as 1, so the first consumption writes 0. A
        // count of 0 or less is left unchanged, so this method never takes the stored value below
        // 0.
        val count = SPUtils.getInstance().getInt(StringDecoder.decode(""), 1)
        if (count > 0) {
            SPUtils.getInstance().put(StringDecoder.decode(""), count - 1)
        }
    }

    /**
     * 是否开启详情页VIP挽留，默认值按应用模式决定
     */
    fun isVipDetained(): Boolean {
        // The default applies only when nothing is stored: IAA mode gives 1 and every other mode
        // gives 0. Once a value is stored, any nonzero int counts as enabled.
        val defValue = if (AppUserManager.isIaaMode()) 1 else if (AppUserManager.isIapMode()) 0 else 0
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), defValue) != 0
    }

    /**
     * 保存壁纸本地缓存，本地文件不存在时返回 false
     */
    private fun saveWallpaperLocally(context: Context, bean: WallPaperBean): Boolean {
        // A bean without a localPathBean gets one built from getLocalWallpaperPath. That built
        // value is assigned back to the bean only after the file check passes.
        var localPathBean = bean.localPathBean
        if (localPathBean == null) {
            localPathBean = LocalPathBean(getLocalWallpaperPath(context, bean))
        }

        // Type 0 is checked as a plain file path, and type 1 as a content Uri converted to a File.
        // Other type values skip the check and are saved as they are.
        if (localPathBean.type == 0) {
            if (!File(localPathBean.path).exists()) {
                return false
            }
        } else if (localPathBean.type == 1 && !UriUtils.uri2File(Uri.parse(localPathBean.path)).exists()) {
            return false
        }
        // The bean, now carrying its resolved local path, is stored as JSON in SPUtils. A false
        // return stops setLiveWallpaper before the service is touched.
        bean.localPathBean = localPathBean
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(StringDecoder.decode(""), json)
        return true
    }

    // ==========================================================
    // 广告 & 外部跳转
    // ==========================================================

    /**
     * 根据来源显示对应的广告，VIP 直接执行
     */
    private fun showAdForScene(activity: Activity, scene: SetSuccessScene, flag: String, action: () -> Unit) {
        // VIP users run the action with no ad.
        if (AppUserManager.hasAnyVip()) {
            action(); return
        }
        // The recommend type picks the ad slot, and an unmatched type falls back to AD_44033.
        val adTag = when (flag) {
            StringDecoder.decode("") -> AdTag.AD_44033
            StringDecoder.decode("") -> AdTag.AD_44031
            StringDecoder.decode("") -> AdTag.AD_44032
            StringDecoder.decode("") -> AdTag.AD_44034
            else -> AdTag.AD_44033
        }

        // AdReporter.report is called before the ad is built, whether or not the ad ends up
        // showing.
        AdReporter.report()

        // skipChecks plus SetSuccessAdListener mean the navigation runs from the ad page's
        // lifecycle callbacks, not right after showAd returns.
        AdSlotController.Builder(adTag)
            .skipChecks()
            .withContainer(AdContainer())
            .withListener(SetSuccessAdListener { action() })
            .build()
            .showAd(activity)
    }

    /**
     * 壁纸设置结果处理入口：
     * 记录类型计数、消费免费次数、上报设置结果并弹出设置成功弹窗
     */
    fun recordSetSuccess(
        activity: Activity,
        scene: SetSuccessScene,
        bean: ExecBean? = null,
        pageTag: PageTag = PageTag.UNKNOWN,
        reset: (Int) -> Unit = {}
    ) {
        // Steps 1–3 run before the dialog so that the counters read by postSetSuccessEvents on
        // dismissal already include this set. Calling showSettingSuccessfulDialog directly skips
        // the counting, the free-count consumption and the report.
        val wa = bean
        val tag = pageTag
        val w = reset
        // 1.记录本次设置的壁纸类型计数
        incrementTypeCount(scene.code)

        // 2.消费免费次数
        handleSceneFreeCount(scene)

        // 3.上报设置结果
        reportWallpaperSet(scene, wa)

        // 4.弹出设置成功弹窗
        showSettingSuccessfulDialog(activity, scene, wa, tag, w)
    }

    /**
     * 上报设置结果消息
     */
    private fun reportWallpaperSet(scene: SetSuccessScene, bean: ExecBean? = null) {
        // With no bean there is nothing to report.
        bean ?: return
        when (scene) {
            // Static and dynamic sets report type 3 with execId converted by toInt. A non-numeric
            // execId throws NumberFormatException, which leaves recordSetSuccess before the dialog
            // is shown.
            SetSuccessScene.STATIC_WALLPAPER,
            SetSuccessScene.DYNAMIC_WALLPAPER -> reportWallpaperExecId(3, bean.execId.toInt(), callback = ExecSetCallback(bean, scene))

            // 3D sets use reportParams through sendWallpaperExecId instead of reportExecAction.
            SetSuccessScene.WALLPAPER_3D -> {
                sendWallpaperExecId(bean.execId.toInt(), Exec3DCallback(bean))
            }

            else -> {}
        }
    }

    /** 发送壁纸执行ID */
    private fun sendWallpaperExecId(execId: Int, callback: CommonCallBack? = null) {
        // A single-field JSON holding the execId under a decoded key. ExecIdCallback relays the
        // outcome to the optional callback.
        val jsonProps = JSONObject().apply { put(StringDecoder.decode(""), execId) }
        EventReporter4().reportParams(jsonProps, ExecIdCallback(callback))
    }

    // ==========================================================
    // 下载 & 设置辅助
    // ==========================================================

    fun getAppCachePath(): String = buildString {
        // Same shape as the other application-based cache paths, with a trailing separator.
        append(MainApplication.appInstance?.applicationContext?.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
    }

    /** 获取壁纸本地缓存路径 */
    fun getWallpaperCachePath(context: Context, bean: WallPaperBean): String = buildString {
        // getCacheDirWithSeparator ends without a separator, so one is added here. The result is
        // <cache>/<segment>/<id><decoded suffix>.
        append(getCacheDirWithSeparator(context))
        append(File.separator)
        append(bean.id)
        append(StringDecoder.decode(""))
    }

    /** 构建缓存完整路径 */
    fun buildCachePath(context: Context, typeName: String, id: String): String = buildString {
        // The layout is <cache>/<segment>/<prefix><typeName>/<prefix><id><suffix>, with each
        // decoded part fixed. Wallpapers of different types therefore land in separate subfolders.
        append(context.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
        append(StringDecoder.decode(""))
        append(typeName)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(id)
        append(StringDecoder.decode(""))
    }

    /** 获取视频社区缓存路径 */
    fun getVideoCommunityCachePath(context: Context, bean: VideoCommunityBean): String = buildString {
        // Keyed by videoId instead of a wallpaper id, under its own decoded segment.
        append(context.externalCacheDir?.absolutePath)
        append(File.separator)
        append(StringDecoder.decode(""))
        append(File.separator)
        append(bean.videoId)
        append(StringDecoder.decode(""))
    }

    /**
     * 用本地文件设置桌面壁纸，并弹出设置结果弹窗
     */
    @Throws(IOException::class)
    fun setWallpaperFromFile(activity: Activity, path: String?) {
        // A null path makes the java.io.File constructor throw NullPointerException. A missing
        // file does not throw and shows the failure dialog instead.
        val file = File(path)
        if (file.exists()) {
            val manager = WallpaperManager.getInstance(activity)
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = ScreenUtils.getScreenHeight()
            // The desired size and the crop Rect both use the full screen. On API 24 and later,
            // FLAG_SYSTEM limits the change to the home screen, while older APIs use the
            // single-argument setStream. An IOException from setStream propagates to the caller.
            manager.suggestDesiredDimensions(screenWidth, screenHeight)
            val stream = FileInputStream(file)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setStream(stream, Rect(0, 0, screenWidth, screenHeight), false, WallpaperManager.FLAG_SYSTEM)
            } else {
                manager.setStream(stream)
            }
            DialogFactory.Builder(activity)
                .setCancelable(false)
                .asCustom(MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, StringDecoder.decode("")))
                .show()
        } else {
            DialogFactory.Builder(activity)
                .setCancelable(false)
                .asCustom(MakeWallpaperSetUpDialog(activity, SetUpDialogType.failure, null))
                .show()
        }
    }

    /**
     * 设置静态壁纸（锁屏/桌面/全部），文件不存在时返回 false
     */
    @RequiresApi(24)
    fun setStaticWallpaper(
        context: Context,
        path: String,
        type: SetupStaticWallpaperDialog.StaticWallpaperType
    ): Boolean {
        // The return value only reflects whether the file exists. On Xiaomi, lock and all sets
        // just open a system screen and still return true, before anything has been applied.
        val file = File(path)
        if (file.exists()) {
            val manager = WallpaperManager.getInstance(context)
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = ScreenUtils.getScreenHeight()
            manager.suggestDesiredDimensions(screenWidth, screenHeight)
            val stream = FileInputStream(file)
            when (type) {
                SetupStaticWallpaperDialog.StaticWallpaperType.LOCK -> {
                    // On Xiaomi, the lock screen is set by handing the file to the system
                    // wallpaper screen instead of WallpaperManager.
                    if (RomUtils.isXiaomi()) {
                        setWallpaperByXiaomi(context, path)
                    } else {
                        manager.setStream(stream, Rect(0, 0, screenWidth, screenHeight), false, WallpaperManager.FLAG_LOCK)
                    }
                }

                SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        manager.setStream(stream, Rect(0, 0, screenWidth, screenHeight), false, WallpaperManager.FLAG_SYSTEM)
                    } else {
                        manager.setStream(stream)
                    }
                }

                SetupStaticWallpaperDialog.StaticWallpaperType.ALL -> {
                    if (RomUtils.isXiaomi()) {
                        setWallpaperByXiaomi(context, path)
                    } else if (!RomUtils.isHuawei() && StringDecoder.decode("") != RomUtils.getRomInfo().name) {
                        manager.setStream(
                            stream, Rect(0, 0, screenWidth, screenHeight), false,
                            WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                        )
                    } else {
                        // 部分系统需分两次设置：先锁屏，再桌面
                        manager.setStream(stream, Rect(0, 0, screenWidth, screenHeight), false, WallpaperManager.FLAG_LOCK)
                        // The recursive DESKTOP call checks the file again and opens its own
                        // stream, after the lock screen has been set.
                        setStaticWallpaper(context, path, SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * 设置桌面壁纸
     *
     * @param type 0：文件路径，1：Uri
     */
    fun setDesktopWallpaper(activity: Activity, path: String, type: Int = 0): Boolean {
        // type 0 reads a file path and type 1 converts a content Uri into a File. When the
        // resulting file does not exist, the method returns false without touching the wallpaper.
        val file = when (type) {
            0 -> File(path)
            1 -> UriUtils.uri2File(Uri.parse(path))
            else -> File("")
        }
        if (file.exists()) {
            val manager = WallpaperManager.getInstance(activity)
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = ScreenUtils.getScreenHeight()
            manager.suggestDesiredDimensions(screenWidth, screenHeight)
            val stream = FileInputStream(file)
            // Same home-screen-only write as setWallpaperFromFile. This method shows no dialog and
            // leaves feedback to the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setStream(stream, Rect(0, 0, screenWidth, screenHeight), false, WallpaperManager.FLAG_SYSTEM)
            } else {
                manager.setStream(stream)
            }
            return true
        }
        return false
    }

    /** 小米系统通过系统壁纸设置页设置 */
    private fun setWallpaperByXiaomi(context: Context, path: String) {
        // Every failure is caught and printed, and a missing file returns quietly, so the caller
        // gets no signal either way.
        try {
            val file = File(path)
            if (!file.exists()) {
                return
            }
            val uri = UriUtils.file2Uri(file)
            val componentName = ComponentName(StringDecoder.decode(""), StringDecoder.decode(""))
            val intent = Intent(StringDecoder.decode(""))
            // Grants read permission on the file Uri so the system screen can open the image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, StringDecoder.decode(""))
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            intent.component = componentName
            // From an Activity, the screen starts for result with request code 2 after
            // enableSkipAd is set, the same step setLiveWallpaper takes before its system screen.
            // Other contexts use a plain startActivity.
            if (context is Activity) {
                FullScreenAdController.enableSkipAd()
                context.startActivityForResult(intent, 2)
            } else {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 设置用户制作的动态壁纸 */
    fun setUserMadeWallpaper(activity: Activity, wallpaperId: String, requestCode: Int) {
        // Only the user-made fields are set. getLocalWallpaperPath resolves the file from
        // userMakeWallpaperId, and the set is dropped if that file is not already in the external
        // files dir.
        val bean = WallPaperBean()
        bean.userMakeWallpaper = true
        bean.userMakeWallpaperId = wallpaperId
        setLiveWallpaper(bean, activity, requestCode)
    }

    /**
     * 设置动态壁纸：已是本应用的动态壁纸时直接刷新，否则打开系统动态壁纸设置页
     */
    fun setLiveWallpaper(bean: WallPaperBean, activity: Activity, requestCode: Int) {
        // If the local save fails, the method returns with no result and no callback, so callers
        // waiting on onActivityResult hear nothing.
        if (!saveWallpaperLocally(activity, bean)) {
            return
        }
        // Single mode is set before both branches, so an active service that is refreshed and a
        // newly chosen one both start in that mode.
        VideoWallpaperService.setSingleMode()
        if (isVideoWallpaperActive(activity)) {
            // An already-active service is refreshed in place. No system screen opens, so no
            // activity result comes back for requestCode.
            VideoWallpaperService.startIfActive(activity)
        } else {
            val intent = Intent(StringDecoder.decode(""))
            intent.putExtra(StringDecoder.decode(""), ComponentName(activity, VideoWallpaperService::class.java))
            try {
                // markSetting and enableSkipAd are applied before launching the system
                // live-wallpaper chooser, which is given this app's service as its component.
                WallpaperSettingState.markSetting()
                FullScreenAdController.enableSkipAd()
                activity.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                e.printStackTrace()
                // If the chooser cannot start, the host activity's result is set to RESULT_OK
                // instead of leaving the flow stalled.
                activity.setResult(Activity.RESULT_OK)
            }
        }
    }

    /** 向动态壁纸服务发送指令 */
    fun sendServiceCommand(context: Context) {
        val intent = Intent(context, VideoWallpaperService::class.java)
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        // startService delivers the decoded command extra to VideoWallpaperService.
        context.startService(intent)
    }

    /** 向动态壁纸服务发送控制指令 */
    fun sendServiceControl(context: Context) {
        val intent = Intent(context, VideoWallpaperService::class.java)
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        // Same delivery as sendServiceCommand, with a different decoded extra value.
        context.startService(intent)
    }

    /** 显示静态壁纸设置弹窗 */
    fun showSetupStaticWallpaperDialog(activity: Activity, bean: WallPaperBean) {
        // The dialog is built with setCancelable(false) and gets the activity and bean.
        DialogFactory.Builder(activity)
            .setCancelable(false)
            .asCustom(SetupStaticWallpaperDialog(activity, bean))
            .show()
    }

    /** 点击设置壁纸：按 VIP、免费、广告、单次付费等条件决定后续流程 */
    fun handleSetWallpaperClick(activity: Activity, helper: EventHelper, q: ResultCallback2<Int, Int>) {
        // Checks run in order: VIP, then a free-unlocked bean, then ad permission, then single
        // pay, then the VIP route. The first match decides the result.
        val bean = helper.bean
        helper.actionType
        if (AppUserManager.hasAnyVip()) {
            q.onSuccess(0)
            return
        }
        if (bean is BaseBean && FreeVipHelper.isBeanUnlocked(bean)) {
            q.onSuccess(0)
            return
        }

        // When ads are allowed, q.onError(0) is returned only if AdManager.canShowAd() is true.
        // Without an available ad, success is reported, so an unavailable ad does not block the
        // set.
        if (AppUserManager.isAdAllowed()) {
            if (AdManager.canShowAd()) {
                q.onError(0)
            } else {
                q.onSuccess(0)
            }
            return
        }
        // Single pay is offered only in IAA mode, with no cached profile, for a VIP-feature bean
        // (execVipFeatures 1) that FreeVipHelper marks payable.
        if (AppUserManager.isIaaMode() && AppUserManager.hasCachedUserProfile().not() && bean != null
            && bean.execVipFeatures == 1 && bean is BaseBean && FreeVipHelper.isPayableBean(bean)
        ) {
            // 显示单次付费弹窗
            showSinglePayDialog(activity, helper, q)
        } else {
            popOpenVipDialog(activity, helper, q)
        }
    }

    /** 按条件弹出开通VIP弹窗 */
    private fun popOpenVipDialog(activity: Activity, helper: EventHelper, q: ResultCallback2<Int, Int>) {
        // A supported action type whose execId is allowed to play goes straight to success, ahead
        // of any profile or VIP check.
        val bean = helper.bean
        val actionType = helper.actionType
        if ((bean != null) && (FreeVipHelper.isSupportedType(actionType)) && FreeVipHelper.isPlayAllowed(bean.execId)) {
            q.onSuccess(0)
            return
        }
        // With a cached profile, a VIP bean shows the VIP dialog and then reports error, and a
        // non-VIP bean reports error at once.
        if (AppUserManager.hasCachedUserProfile()) {
            if (bean != null && bean.execVipFeatures == 1) {
                showOpenVipDialog(activity, helper) { q.onError(0) }
            } else {
                q.onError(0)
            }
        } else if (bean != null && bean.execVipFeatures == 1) {
            // 会员壁纸显示vip弹窗
            showOpenVipDialog(activity, helper) { q.onError(0) }
        } else {
            // Without a profile in IAP mode, the VIP dialog is shown while the counter is below 1,
            // with detain turned off, and its close reports success. The counter goes up right
            // after showing, so the first call (count 0) shows the dialog and a second call (count
            // 1) reports error directly.
            if (AppUserManager.isIapMode() && AdCounter.getCount(StringDecoder.decode("")) < 1) {
                helper.isDetain4DetailVip = false
                showOpenVipDialog(activity, helper) { q.onSuccess(0) }
                AdCounter.increment(StringDecoder.decode(""))
                return
            }
            q.onError(0)
        }
    }

    /**
     * 显示壁纸下载进度（RecyclerView场景）
     */
    fun showDownloadProgress(
        activity: Activity,
        bean: WallPaperBean,
        aId: Int = 0,
        viewHolder: BaseViewHolder? = null
    ) {
        // The item's progress overlay is shown before the download starts.
        // DownloadProgressCallback hides it again on success or failure.
        viewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.VISIBLE
        DownloadHelper.download(
            activity, bean,
            DownloadProgressCallback(activity, aId, viewHolder), aId
        )
    }

    /**
     * 弹出设置成功推荐弹窗
     */
    private fun showSetSuccessRecommendDialog(activity: Activity, scene: SetSuccessScene, bean: ExecBean?) {
        // Casts the activity to FragmentActivity and the bean to BaseBean. A different type throws
        // ClassCastException, and a null bean fails the non-null cast.
        DialogFactory.Builder(activity)
            .setCancelable(false)
            .asCustom(
                SetSuccessRecommendDialog(activity as FragmentActivity, scene, bean as BaseBean).apply {
                    // Recommend clicks show an ad for the scene before navigating, through
                    // SetSuccessRecommendClickCallbackImpl.
                    setSetSuccessRecommendClickCallback(SetSuccessRecommendClickCallbackImpl(activity, scene))
                }
            )
            .show()
    }

    /**
     * 下载壁纸前上报
     */
    fun downloadWallpaper(activity: Activity, aId: Int, bean: WallPaperBean) {
        // Reports type 2 with bean.id. DownloadWallpaperCallback ignores both outcomes.
        reportWallpaperExecId(2, bean.id, callback = DownloadWallpaperCallback(activity, aId, bean))
    }

    /** 单次付费弹窗 */
    private fun showSinglePayDialog(activity: Activity, helper: EventHelper, q: ResultCallback2<Int, Int>) {
        // q goes both to the dialog and to SinglePayCallback, and cancelling reroutes to
        // popOpenVipDialog with the same q.
        DialogFactory.Builder(activity)
            .setCancelable(false)
            .asCustom(
                SinglePayDialog(activity, SinglePayDialog.Scene.WALLPAPER, helper, q).apply {
                    setCallback(SinglePayCallback(activity, helper, q))
                }
            )
            .show()
    }

    // ----------------------------------------------------------
    // 推荐弹窗点击回调
    // ----------------------------------------------------------

    class SetSuccessRecommendClickCallbackImpl(activity: Activity, scene: SetSuccessScene) :
        SetSuccessRecommendDialog.SetSuccessRecommendClickCallback {
        /**
         * Holds the activity and scene so that a click can run the ad and the navigation later.
         */
        val mActivity = activity
        val mScene = scene

        /**
         * The recommend type both selects the ad slot in showAdForScene and the destination in
         * navigateByType. The host must be a FragmentActivity for the cast.
         */
        override fun onRecommendClick(bean: BaseBean, type: String) {
            showAdForScene(mActivity, mScene, type) {
                navigateByType(mActivity as FragmentActivity, bean, mScene, type)
            }
        }
    }

    /** 导航到指定详情页 */
    private fun navigateByType(activity: FragmentActivity
                               , bean: BaseBean
                               , scene: SetSuccessScene, pageType: String) {
        // pageType is matched against decoded values. An unmatched type, or a bean of the wrong
        // class for its branch, leaves the stack untouched and navigates nowhere.
        when (pageType) {
            /** 内容详情页 */
            StringDecoder.decode(""), StringDecoder.decode("") -> {
                if (bean is WallPaperBean) {
                    // One of the two content values tags the page TEXT_LOCK_LIST_VIEW and the
                    // other UNKNOWN. setTypes becomes [0], [1] or null, and only one value selects
                    // the text-lock target scene.
                    val tag = if (pageType == StringDecoder.decode("")) PageTag.TEXT_LOCK_LIST_VIEW else PageTag.UNKNOWN
                    // Open detail pages are finished first, so the new page does not stack on top
                    // of a previous detail screen.
                    finishDetailActivities()
                    val list = arrayListOf(bean)
                    val arguments = DetailArguments(list, 0)
                    val setTypes = if (pageType == StringDecoder.decode("")) {
                        intArrayOf(0)
                    } else if (pageType == StringDecoder.decode("")) {
                        intArrayOf(1)
                    } else {
                        null
                    }
                    val targetScene = if (pageType == StringDecoder.decode("")) {
                        DetailPresenter.TargetScene.SET_TEXT_LOCK
                    } else {
                        DetailPresenter.TargetScene.COMMON
                    }
                    DetailPresenter.startDetail(activity, arguments, 0, tag, setTypes = setTypes, targetScene = targetScene)
                }
            }
            /** 装修页 */
            StringDecoder.decode("") -> {
                if (bean is WallPaperBean) {
                    finishDetailActivities()
                    // Opens the decorate page for the bean with true as the third argument, after
                    // the old detail pages are closed.
                    DecorateDetailActivity.start(activity, bean, true)
                }
            }
            /**主题详情*/
            StringDecoder.decode("") -> {
                if (bean is ThemeBean) {
                    finishDetailActivities()
                    // Theme details open by execId, after the old detail pages are closed.
                    ThemeDetailAct.start(activity, bean.execId, true)
                }
            }
        }
    }

    private fun finishDetailActivities() {
        // Finishes the detail, decorate and theme detail activities by class, including any open
        // instances of each.
        ActivityUtils.finishActivity(DetailActivity::class.java)
        ActivityUtils.finishActivity(DecorateDetailActivity::class.java)
        ActivityUtils.finishActivity(ThemeDetailAct::class.java)
    }

    /**
     * 弹出支持作者弹窗
     */
    fun showSupportAuthorDialog(activity: Activity, helper: EventHelper, listener: ActionRunnable) {
        // Unlike most dialogs here, this one does not set cancelable false.
        DialogFactory.Builder(activity)
            .asCustom(SupportAuthorDialog(activity, listener, helper))
            .show()
    }

    /**
     * 显示vip弹窗（辅助方法）
     */
    private fun showOpenVipDialog(activity: Activity, helper: EventHelper, w: (Int) -> Unit) {
        // Non-cancelable, and the dialog result reaches w through OpenVipCallback as 1 or 0.
        DialogFactory.Builder(activity)
            .setCancelable(false)
            .asCustom(OpenVipDialog(activity, OpenVipCallback(w), helper))
            .show()
    }

    // ==========================================================
    // 日志封装
    // ==========================================================

    /** 上报设置成功日志 */
    private fun reportSetSuccessStat(scene: SetSuccessScene, bean: ExecBean?, tag: PageTag) {
        // Sends the scene info, the execId or an empty string when bean is null, 0 and the page
        // tag info, under decoded event and property names.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                scene.info, bean?.execId ?: "", 0, tag.info
            )
        )
    }
}
