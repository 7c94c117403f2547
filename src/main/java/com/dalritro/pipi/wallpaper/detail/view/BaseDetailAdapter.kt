/*
 * Backs the list rows of the wallpaper detail pages with actions for each WallPaperBean: setting
 * it as wallpaper, setting it as a charging animation, downloading it, liking, collecting, tag
 * display, preview and count formatting. Each user action first records analytics (a
 * SensorsTracker event, plus an EventRecord via ReportSender for set, like and download). Set,
 * charge and download then ask shouldShowSetAd or shouldShowChargeAd whether to go through
 * WallPaperModuleHelper.handleSetWallpaperClick. That gate's success callback continues the action
 * directly, while its error callback opens a support-author dialog whose reward ad continues the
 * same action once its page is created. The work itself happens in performSetWallpaper,
 * setChargeWallpaper and executeDownload, which fall back to downloadWallpaper when the local file
 * is missing. All progress feedback goes through the clDetailDownloadProgress view looked up in
 * the host activity, so every host activity's layout must contain it.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter.AdapterMode
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.core.WallpaperMode
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import java.io.File
import unnamed.ActionRunnable
import unnamed.ActivityHelper
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.DecorateManager
import unnamed.DialogFactory
import unnamed.EventRecord
import unnamed.FullScreenAdController
import unnamed.ImageLoader
import unnamed.Keyword
import unnamed.MediaSaver
import unnamed.PageEventAdapter
import unnamed.ReportEventType
import unnamed.ReportSender
import unnamed.ResultCallback2
import unnamed.ResultCallback3
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * Abstract base for detail-page adapters. wallpaperType 0 means dynamic and 1 means static, and
 * every branch below keys on it; any other value makes the set and download paths do nothing.
 */
abstract class BaseDetailAdapter(
    open var activity: AppCompatActivity
    , open var wallpaperType: Int = 0        // 默认动态壁纸
    , var fromPage: String? = ""
    , layoutResId: Int
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(layoutResId) {

    /**
     * Defaults to COMMON and within this class changes only through updateAdapterMode.
     */
    var adapterMode = AdapterMode.COMMON
    /**
     * Starts at construction time, so the first getCurrentTimeInterval call measures from adapter
     * creation rather than from a previous click.
     */
    var lastClickTime = System.currentTimeMillis()
    /**
     * Resolved from the activity's page tag on first use and then cached, so reassigning activity
     * later does not change this value.
     */
    val fromPageInfo: String by lazy {
        ActivityHelper.pageTagOf(activity).info
    }

    /**
     * Entry point for the set-wallpaper button. isFirst only changes the actionType passed to the
     * ad gate and the reward-ad dialog (7 instead of 0); the wallpaper work is the same either
     * way.
     */
    open fun setWallpaperWithEvent(holder: BaseViewHolder, bean: WallPaperBean, isFirst: Boolean = false) {
        // getCurrentTimeInterval is evaluated while building this event and moves lastClickTime
        // forward as a side effect, so the next tracked set measures from this click.
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                bean.id.toString(),
                AppUserManager.getSex(),
                fromPageInfo,
                if (wallpaperType == 0) StringDecoder.decode("") else StringDecoder.decode(""),
                getCurrentTimeInterval()
            )
        )
        // Any wallpaperType other than 0 is reported with the static keyword.
        val record = EventRecord(
            bean.id.toString(),
            if (wallpaperType == 0) Keyword.dynamicWallpaper() else Keyword.staticWallpaper(),
            ReportEventType.setType()
        )
        // With no current category, the safe call yields null and toString turns it into the text
        // "null", so the record always gets a non-null categoryId.
        record.categoryId = DetailPresenter.getCurrentCategory()?.id.toString()
        record.userType = AppUserManager.getUserType().toString()
        record.sex = AppUserManager.getSex().toString()
        ReportSender.reportInfo(record)

        // 详情页已跳过该广告场景时不再展示
        val skipAd = activity is DetailActivity &&
                ((activity as DetailActivity).getSkipAdScenes()?.contains(0) ?: false)
        // The skip check only applies when the host is a DetailActivity whose skip list contains
        // scene 0; any other activity always goes through shouldShowSetAd alone.
        if (shouldShowSetAd() && !skipAd) {
            WallPaperModuleHelper.handleSetWallpaperClick(activity, EventHelper().apply {
                // This changes the caller's bean itself, based on the bean's own wallpaperType
                // field rather than the adapter's, before the bean is handed to the helper.
                bean.beanType = when (bean.wallpaperType) {
                    0 -> BeanType.WALLPAPER_DYNAMIC
                    1 -> BeanType.WALLPAPER_STATIC
                    else -> BeanType.NONE
                }
                this.bean = bean
                // Action codes used with the ad gate in this class: 0 or 7 for set, 1 for
                // download, 2 for charge animation.
                actionType = if (isFirst) 7 else 0
                beanType = when (wallpaperType) {
                    0 -> StringDecoder.decode("")
                    1 -> StringDecoder.decode("")
                    else -> ""
                }
                fromPage = when (wallpaperType) {
                    0 -> StringDecoder.decode("")
                    1 -> StringDecoder.decode("")
                    else -> ""
                }
            }, object : ResultCallback2<Int, Int> {
                // The gate let the action through, so the wallpaper is applied right away.
                override fun onSuccess(t: Int) {
                    performSetWallpaper(holder, bean)
                }

                // The gate refused, so the user is offered a reward ad, which leads back to
                // performSetWallpaper once the ad page is created.
                override fun onError(t: Int) {
                    showSetRewardAd(holder, bean, isFirst)
                }
            })
        } else {
            performSetWallpaper(holder, bean)
        }
    }

    /**
     * Routes the set action by adapter type. For dynamic wallpapers it depends on the video
     * service's mode: SINGLE applies the wallpaper at once, MULTICLASS asks the user first, and
     * any other mode does nothing. Static wallpapers open the static setup dialog.
     */
    private fun performSetWallpaper(holder: BaseViewHolder, bean: WallPaperBean) {
        when (wallpaperType) {
            0 -> {
                when (VideoWallpaperService.getWallpaperMode()) {
                    WallpaperMode.SINGLE -> setWallpaperForSingle(bean)
                    // The dialog result type 1 means apply this wallpaper alone; any other type
                    // adds the bean to the multiclass set instead.
                    WallpaperMode.MULTICLASS -> DialogFactory.Builder(context).asCustom(
                        SetMultiWallpaperDialog(context) { _, type ->
                            if (type == 1) {
                                setWallpaperForSingle(bean)
                            } else {
                                MulticlassWallpaperSetHelper.addWallpaperToSet(activity, bean)
                            }
                        }
                    ).show()
                    else -> {}
                }
            }
            1 -> {
                WallPaperModuleHelper.showSetupStaticWallpaperDialog(activity, bean)
            }
        }
    }

    /**
     * Applies a dynamic wallpaper only when its file already exists at the local path. Otherwise
     * it starts a download with type 0, and the wallpaper is applied when that download finishes,
     * provided the row is still on screen.
     */
    private fun setWallpaperForSingle(bean: WallPaperBean) {
        // 单个壁纸生效
        val wallpaperPath = WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)
        val setFile = File(wallpaperPath)

        if (setFile.exists()) {
            WallPaperModuleHelper.setWallpaperAndFlag(bean, activity, 1, false)
        } else {
            downloadWallpaper(bean, 0)
        }
    }

    fun openMulticlassWallpaper(bean: WallPaperBean) {
        MulticlassWallpaperAct.start(
            activity, bean
        )
    }

    /**
     * Same file-exists check as setWallpaperForSingle, but it applies the bean as the charging
     * animation and records a CHARGE_ANIM success tagged with the current page. A missing file
     * starts a download with type 1.
     */
    private fun setChargeWallpaper(bean: WallPaperBean) {
        val wallpaperPath = WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)
        val setFile = File(wallpaperPath)
        if (setFile.exists()) {
            ChargeManager.applyWallpaper(activity, bean)
            WallPaperModuleHelper.recordSetSuccess(activity, SetSuccessScene.CHARGE_ANIM, bean,
                ActivityHelper.pageTagOf(activity))
        } else {
            downloadWallpaper(bean, 1)
        }
    }

    /**
     * Sends the tracking event before launching the decorate detail screen, so the event is
     * recorded even if the launch fails.
     */
    fun openDecorateDetail(holder: BaseViewHolder, bean: WallPaperBean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                bean.id.toString(),
                fromPageInfo
            )
        )
        DecorateDetailActivity.start(activity, bean)
    }

    /**
     * Counts below 10000 are shown as they are; larger ones are divided by 10000 and shown with
     * two decimals plus a decoded suffix. For example, 9999 becomes 9999, and 12345 becomes 1.23
     * followed by the suffix. Negative counts fall into the plain branch.
     */
    fun setShortCountText(textView: TextView, count: Int) {
        textView.text =
            if (count < 10000) count.toString() else NumberUtils.format(count / 10000f, 2) + StringDecoder.decode("")
    }

    /**
     * Logged-out users get a login dialog that can't be dismissed by tapping outside it.
     * Otherwise, user action 0 is added or removed according to the bean's current collectStatus.
     * The bean's status is not flipped here, so the caller or the helper must update it.
     */
    fun toggleCollect(bean: WallPaperBean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                bean.id.toString(),
                fromPageInfo,
                StringDecoder.decode(if (wallpaperType == 0) "" else "")
            )
        )
        // Unlike toggleLike, no EventRecord is reported for collect, only the tracker event.
        if (!AppUserManager.hasCachedUserProfile()) {
            DialogFactory.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(LoginDialog(activity))
                .show()
        } else {
            if (bean.collectStatus) {
                WallPaperModuleHelper.removeUserAction(0, bean.id)
            } else {
                WallPaperModuleHelper.addUserAction(0, bean.id)
            }
        }
    }

    /**
     * Same shape as toggleCollect, using user action 1 and likeStatus. The like report is sent
     * before the login check, so it is recorded even for logged-out users.
     */
    fun toggleLike(bean: WallPaperBean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                bean.id.toString(),
                fromPageInfo
            )
        )
        val record = EventRecord(
            bean.id.toString(),
            if (wallpaperType == 0) Keyword.dynamicWallpaper() else Keyword.staticWallpaper(),
            ReportEventType.likeType()
        )
        record.categoryId = DetailPresenter.getCurrentCategory()?.id.toString()
        record.userType = AppUserManager.getUserType().toString()
        record.sex = AppUserManager.getSex().toString()
        ReportSender.reportInfo(record)
        if (!AppUserManager.hasCachedUserProfile()) {
            DialogFactory.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(LoginDialog(activity))
                .show()
        } else {
            if (bean.likeStatus) {
                WallPaperModuleHelper.removeUserAction(1, bean.id)
            } else {
                WallPaperModuleHelper.addUserAction(1, bean.id)
            }
        }
    }

    /**
     * Hides the list first, so it stays hidden (while still taking up space) when tagList is null,
     * when parsing throws, or when the list is never shown.
     */
    fun bindTagList(tagListView: RecyclerView, tagList: String?) {
        tagListView.visibility = View.INVISIBLE
        tagList?.let {
            val json = tagList
                .replace(
                    StringDecoder.decode(""),
                    ""
                ).replace(
                    StringDecoder.decode(""),
                    ""
                )
            // Every split piece must be at least two characters long, because its first and last
            // characters are cut off. A shorter piece makes substring throw, and the catch below
            // swallows the error, leaving the list hidden.
            try {
                val split = json.split(
                    StringDecoder.decode("")
                )
                val tagListData = arrayListOf<String>()
                split.forEach {
                    tagListData.add(it.substring(1, it.length - 1))
                }
                if (tagListData.size > 0) {
                    tagListView.visibility = View.VISIBLE
                    // A new adapter and flex layout manager are built on every bind, so rows wrap
                    // left-aligned regardless of any earlier state.
                    val adapter = TagAdapter()
                    val layoutManager = FlexboxLayoutManager(activity)
                    layoutManager.flexDirection = FlexDirection.ROW
                    layoutManager.flexWrap = FlexWrap.WRAP
                    layoutManager.justifyContent = JustifyContent.FLEX_START
                    tagListView.layoutManager = layoutManager
                    tagListView.adapter = adapter
                    adapter.setList(tagListData)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same formatting rule as setShortCountText, for example 25000 becomes 2.50 followed by the
     * suffix.
     */
    fun setCountText(textView: TextView, count: Int) {
        textView.text =
            if (count < 10000) count.toString() else NumberUtils.format(count / 10000f, 2) + StringDecoder.decode("")

    }

    /**
     * Chooses between the filled and empty like icon from the status passed in.
     */
    fun setLikeIcon(imageView: ImageView, likeStatus: Boolean) {
        imageView.setImageResource(
            if (likeStatus) R.mipmap.ic_like_yes else R.mipmap.ic_like_no
        )
    }

    fun setCollectIcon(imageView: ImageView, collectStatus: Boolean) {
        imageView.setImageResource(
            if (collectStatus) R.mipmap.ic_collect_yes else R.mipmap.ic_collect_no
        )
    }

    /**
     * A null or empty url skips loading, so the ImageView keeps whatever it showed before, which
     * matters when views are recycled.
     */
    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(context).load(url).into(imageView)
        }
    }

    /**
     * Loads only the first image of the group, using the adapter's own context. A null group, an
     * empty group, a null first entry or an empty url all leave the view unchanged.
     */
    fun loadFirstImage(imageView: ImageView, item: WallPaperBean) {
        item.imageGroup?.let { imageGroup ->
            if (imageGroup.isNotEmpty()) {
                val url = imageGroup[0]?.img_url
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.with(context).load(url).into(imageView)
                }
            }
        }
    }

    /**
     * Records the preview event, then opens the preview for the adapter's wallpaperType rather
     * than the bean's own type field.
     */
    fun openPreview(holder: BaseViewHolder, bean: WallPaperBean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                bean.id.toString()
            )
        )
        WallPaperModuleHelper.previewWallpaper(activity, bean, wallpaperType)
    }

    /** 翻到第 pos 项时调用，子类刷新该项的展示 */
    open fun bindPosition(pos: Int) {}

    open fun onBindComplete() {
        // 默认实现为空，子类按需覆盖
    }

    open fun onProgressChanged(progress: Int) {
        // 默认实现为空，子类按需覆盖
    }

    /**
     * Subclasses that override this must still update adapterMode, or the field keeps its old
     * mode.
     */
    open fun updateAdapterMode(mode: AdapterMode) {
        adapterMode = mode
    }

    /**
     * Returns the milliseconds since the previous call and moves the baseline forward. For
     * example, with lastClickTime at 1000 and now at 4500 it returns 3500 and stores 4500. When
     * the clock reads the same or an earlier time, it returns -1 and keeps the old baseline.
     */
    fun getCurrentTimeInterval(): Long {
        val now = System.currentTimeMillis()
        var interval = now - lastClickTime
        if (interval > 0) {
            lastClickTime = now
        } else {
            interval = -1
        }
        return interval
    }

    /**
     * Entry point for the charging-animation button. It uses the stricter shouldShowChargeAd gate
     * with action code 2, and both of its outcomes end in setWallpaperWithOverlayCheck.
     */
    fun applyWallpaperWithSetEvent(holder: BaseViewHolder, bean: WallPaperBean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                bean.id.toString(),
                AppUserManager.getSex(),
                fromPageInfo
            )
        )
        // No skip-scene check here, unlike setWallpaperWithEvent.
        if (shouldShowChargeAd()) {
            WallPaperModuleHelper.handleSetWallpaperClick(activity, EventHelper().apply {
                bean.beanType = when (bean.wallpaperType) {
                    0 -> BeanType.WALLPAPER_DYNAMIC
                    1 -> BeanType.WALLPAPER_STATIC
                    else -> BeanType.NONE
                }
                this.bean = bean
                actionType = 2
                beanType = when (wallpaperType) {
                    0 -> StringDecoder.decode("")
                    1 -> StringDecoder.decode("")
                    else -> ""
                }
                fromPage = when (wallpaperType) {
                    0 -> StringDecoder.decode("")
                    1 -> StringDecoder.decode("")
                    else -> ""
                }
            }, object : ResultCallback2<Int, Int> {
                override fun onSuccess(t: Int) {
                    // The gate passed, so the flow goes on to the overlay permission check.
                    setWallpaperWithOverlayCheck(holder, bean)
                }

                override fun onError(t: Int) {
                    // The gate refused, so a reward ad is offered that ends in the same overlay
                    // check.
                    showChargeRewardAd(holder, bean)
                }
            })
        } else {
            setWallpaperWithOverlayCheck(holder, bean)
        }
    }

    /**
     * On Android M and later the charging animation wants draw-over-apps permission. Without it,
     * the user sees an explanation dialog first. Below M, the wallpaper is applied directly.
     */
    private fun setWallpaperWithOverlayCheck(holder: BaseViewHolder, bean: WallPaperBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                setChargeWallpaper(bean)
            } else {
                DialogFactory.Builder(activity)
                    .asCustom(
                        RequestFloatPermissionDialog(
                            activity,
                            object : RequestFloatPermissionDialog.FloatPermissionCallback {
                                override fun onConfirm() {
                                    // Set before the system permission screen opens, while the app
                                    // is about to leave the foreground.
                                    FullScreenAdController.enableSkipAd()
                                    PermissionUtils.requestDrawOverlays(
                                        object : PermissionUtils.SimpleCallback {
                                            // Both granted and denied continue to
                                            // setChargeWallpaper, so a refused permission still
                                            // applies the charging wallpaper.
                                            override fun onGranted() {
                                                setChargeWallpaper(bean)
                                            }

                                            override fun onDenied() {
                                                setChargeWallpaper(bean)
                                            }
                                        }
                                    )
                                }
                            }
                        )
                    )
                    .show()
            }
        } else {
            setChargeWallpaper(bean)
        }
    }

    /**
     * Entry point for the download button. It reports a download record, then uses the set-ad gate
     * with action code 1, and every route ends in the storage permission check.
     */
    fun applyWallpaperWithDownloadEvent(holder: BaseViewHolder, bean: WallPaperBean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                bean.id.toString(),
                AppUserManager.getSex(),
                fromPageInfo,
                if (wallpaperType == 0) StringDecoder.decode("") else StringDecoder.decode("")
            )
        )
        val record = EventRecord(
            bean.id.toString(),
            if (wallpaperType == 0) Keyword.dynamicWallpaper() else Keyword.staticWallpaper(),
            ReportEventType.downloadType()
        )
        record.categoryId = DetailPresenter.getCurrentCategory()?.id.toString()
        record.userType = AppUserManager.getUserType().toString()
        record.sex = AppUserManager.getSex().toString()
        ReportSender.reportInfo(record)
        // Unlike setWallpaperWithEvent, DetailActivity skip scenes are not consulted here.
        if (shouldShowSetAd()) {
            WallPaperModuleHelper.handleSetWallpaperClick(activity, EventHelper().apply {
                bean.beanType = when (bean.wallpaperType) {
                    0 -> BeanType.WALLPAPER_DYNAMIC
                    1 -> BeanType.WALLPAPER_STATIC
                    else -> BeanType.NONE
                }
                this.bean = bean
                actionType = 1
                beanType = when (wallpaperType) {
                    0 -> StringDecoder.decode("")
                    1 -> StringDecoder.decode("")
                    else -> ""
                }
                fromPage = when (wallpaperType) {
                    0 -> StringDecoder.decode("")
                    1 -> StringDecoder.decode("")
                    else -> ""
                }
            }, object : ResultCallback2<Int, Int> {
                override fun onSuccess(t: Int) {
                    checkStoragePermissionThenRun(holder, bean)
                }

                override fun onError(t: Int) {
                    showDownloadRewardAd(holder, bean)
                }
            })
        } else {
            checkStoragePermissionThenRun(holder, bean)
        }
    }

    /**
     * Checks the two decoded permissions. While they are being requested, a hint dialog stays on
     * screen and is dismissed on either outcome. After a grant the download runs. After a denial
     * only RequestPermissionDialog is shown, and the download does not run.
     */
    private fun checkStoragePermissionThenRun(holder: BaseViewHolder, bean: WallPaperBean) {
        if (!PermissionUtils.isGranted(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        ) {
            PermissionHintDialog.show(
                context, StringDecoder.decode("")
            )
            PermissionUtils
                .permission(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        PermissionHintDialog.dismiss()
                        executeDownload(bean, holder)
                    }

                    override fun onDenied() {
                        PermissionHintDialog.dismiss()
                        DialogFactory.Builder(activity)
                            .asCustom(
                                RequestPermissionDialog(activity)
                                    .withDialogCallBack(object : RequestPermissionDialog.DialogCallBack {
                                        override fun deny() {
                                        }

                                        override fun accept() {
                                        }

                                        override fun onConfirm() {
                                        }
                                    })
                            )
                            .show()
                    }
                }).request()
        } else {
            executeDownload(bean, holder)
        }
    }

    /**
     * True only when ads are allowed, the user holds none of the three VIP tiers, and either the
     * device code matches 288 or isVipDetained is false. For example, a non-VIP user with
     * isVipDetained true still sees the ad when the device code matches.
     */
    private fun shouldShowSetAd(): Boolean {

        return AdManager.canShowAd() &&
                !(AppUserManager.hasVipOne() || AppUserManager.hasVipTwo() || AppUserManager.hasVipThree()) && (
                AppUserManager.isDeviceCodeMatch(288) ||
                        !WallPaperModuleHelper.isVipDetained()
                )
    }

    /**
     * Stricter than shouldShowSetAd: isVipDetained being true always suppresses the ad, with no
     * device-code exception.
     */
    private fun shouldShowChargeAd(): Boolean {
        return AdManager.canShowAd() &&
                !(AppUserManager.hasVipOne() || AppUserManager.hasVipTwo() || AppUserManager.hasVipThree())
                && !WallPaperModuleHelper.isVipDetained()

    }

    /**
     * Downloads the bean's wallpaper file while the progress overlay is shown, then applies it
     * according to type. Within this class only 0 (set) and 1 (charge animation) are passed; 2
     * (decorate) is also handled.
     */
    private fun downloadWallpaper(bean: WallPaperBean, type: Int) {
        showProgressView()
        DownloadHelper.download(activity, bean, object : ResultCallback3<WallPaperBean> {
            // Progress text is written straight into the activity's overlay view; see
            // formatProgress for how the percentage is built.
            override fun onProgress(curr: Int, total: Int) {
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress)
                    .text = formatProgress(curr, total)
            }

            // Hides the overlay first, so it is gone even when the result is not applied.
            override fun onResult(t: WallPaperBean) {
                hideProgressView()
                // The cast throws ClassCastException if the RecyclerView uses anything other than
                // a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Nothing is applied while no item is completely visible, for example mid-scroll.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {
                    val currentBean = data[position]
                    // Applies the result only if the finished bean is still the item fully on
                    // screen and the activity is alive, so a download that finishes after the user
                    // has swiped away is silently dropped.
                    if (t.id == currentBean.id && !activity.isDestroyed) {
                        val wallpaperPath =
                            WallPaperModuleHelper.getLocalWallpaperPath(activity, t)
                        val setFile = File(wallpaperPath)
                        // The file is checked again, because the result callback by itself does
                        // not guarantee the file is at the path that WallPaperModuleHelper
                        // computes.
                        if (setFile.exists()) {
                            // 0 设置 1 充电动画 2 装扮
                            when (type) {
                                0 -> {
                                    WallPaperModuleHelper.setWallpaperAndFlag(t, activity, 1, false)
                                }
                                1 -> {
                                    ChargeManager.applyWallpaper(activity, t)
                                    WallPaperModuleHelper.recordSetSuccess(activity, SetSuccessScene.CHARGE_ANIM, t,
                                        ActivityHelper.pageTagOf(activity))
                                }
                                2 -> {
                                    DecorateManager.saveWallPaper(activity, t)
                                    WallPaperModuleHelper.recordSetSuccess(activity, SetSuccessScene.DECORATE_WALLPAPER, t,
                                        ActivityHelper.pageTagOf(activity))
                                }
                            }

                        }
                    }
                }
            }

            // Also hides the overlay, so hiding twice after onResult is expected.
            override fun onComplete() {
                hideProgressView()
            }
        })
    }

    /**
     * Saves a static wallpaper to the device's media under the bean's id plus a decoded suffix. If
     * media with that name already exists, it shows a toast, hides the overlay and returns without
     * ever calling the callback.
     */
    private fun downLoad4Static(
        holder: BaseViewHolder,
        bean: WallPaperBean,
        callback: MediaSaver.DownloadCallback
    ) {
        val picFileName = bean.id.toString() + StringDecoder.decode("")

        // The overlay is shown before the existence check, which is why the early return must hide
        // it again.
        showProgressView(1)

        if (MediaSaver.isMediaExists(activity, picFileName, 1)) {
            runOnMainThread {
                ToastUtils.showShort(StringDecoder.decode(""))
                hideProgressView()
            }
            return
        }

        MediaSaver.downloadWallpaper(activity, bean, callback)
    }

    /**
     * Dynamic counterpart of downLoad4Static. It checks media type 0 instead of 1, and saves
     * through saveToMediaStore; the same early return applies when the file already exists.
     */
    private fun downLoad4Dynamic(
        holder: BaseViewHolder,
        bean: WallPaperBean,
        callback: MediaSaver.DownloadCallback
    ) {
        val fileName = bean.id.toString() + StringDecoder.decode("")
        showProgressView(1)
        if (MediaSaver.isMediaExists(activity, fileName, 0)) {
            runOnMainThread {
                ToastUtils.showShort(StringDecoder.decode(""))
                hideProgressView()
            }
            return
        }
        MediaSaver.saveToMediaStore(activity, bean, callback)
    }

    /**
     * Builds one callback shared by both save paths. onProgress touches views without switching
     * threads, so it relies on MediaSaver delivering progress on the main thread. onComplete and
     * onError post to the main thread before hiding the overlay.
     */
    private fun executeDownload(bean: WallPaperBean, holder: BaseViewHolder) {
        val callBack = object : MediaSaver.DownloadCallback {
            override fun onProgress(downloaded: Int, total: Int) {
                val progress = formatProgress(downloaded, total)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress)
                    .text = progress
            }

            override fun onComplete() {
                runOnMainThread {
                    hideProgressView()
                }
            }

            override fun onError() {
                runOnMainThread {
                    hideProgressView()
                }
            }
        }

        // Any wallpaperType other than 0 or 1 saves nothing and never shows the overlay.
        when (wallpaperType) {
            0 -> downLoad4Dynamic(holder, bean, callBack)
            1 -> downLoad4Static(holder, bean, callBack)
            else -> {}
        }
    }

    /**
     * Shows the overlay with its progress text cleared. Type 0, the default used by
     * downloadWallpaper, and type 1, used by the two save paths, pick different decoded hint
     * texts.
     */
    private fun showProgressView(type: Int = 0) {
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility =
            View.VISIBLE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text =
            when (type) {
                0 -> StringDecoder.decode("")
                1 -> StringDecoder.decode("")
                else -> ""
            }
    }

    /**
     * Turns a downloaded/total pair into a whole percentage by rounding the ratio to two places,
     * then scaling by 100 and truncating. For example, 50 of 200 gives 0.25, then 25, then "25%".
     * If total is 0 or the formatted text can't be parsed back as a float, the exception is caught
     * and the result stays blank.
     */
    private fun formatProgress(curr: Int, total: Int): String {
        val progress = 1f * curr / total
        var result = ""
        try {
            val progressDouble = NumberUtils.format(progress, 2).toFloat()
            result = (progressDouble * 100).toInt().toString() + "%"
        } catch (e: Exception) {

        }
        return result
    }

    /**
     * Resets both texts along with the visibility, so the next showProgressView starts from a
     * clean state.
     */
    private fun hideProgressView() {
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility = View.GONE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = ""
    }

    /**
     * Offers the support-author dialog for the charge action. Its runnable shows a progress bar,
     * then plays a motivational ad with skipChecks inside the row's flDetailVideoAd frame. The row
     * layout must therefore contain that frame.
     */
    private fun showChargeRewardAd(holder: BaseViewHolder, bean: WallPaperBean) {
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity,
            EventHelper().apply {
                this.bean = bean
                actionType = 2
                fromPage = when (wallpaperType) {
                    0 -> PageTag.DYNAMIC_DETAIL.des
                    1 -> PageTag.STATIC_DETAIL.des
                    else -> ""
                }
            },
            object : ActionRunnable {
                override fun run() {
                    AppUserManager.showProgressBar(
                        StringDecoder.decode(""),
                        1
                    )
                    val builder = AdSlotController.Builder(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        AdType.MOTIVATIONAL
                    ).skipChecks()
                    val container = AdContainer()
                    container.setContainerView(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                    builder.withContainer(container)
                        .withListener(object : PageEventAdapter() {
                            // The charge flow continues as soon as the ad page is created, not
                            // when the ad finishes.
                            override fun onPageCreated(slot: AdSlotController) {
                                setWallpaperWithOverlayCheck(holder, bean)
                            }
                        })
                        .build()
                        .showAd(activity)
                }
            })
    }

    /**
     * Download variant of the reward-ad flow. The ad id depends on wallpaperType, and once the ad
     * page is created the flow goes back through the storage permission check.
     */
    private fun showDownloadRewardAd(holder: BaseViewHolder, bean: WallPaperBean) {
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity,
            EventHelper().apply {
                this.bean = bean
                actionType = 1
                fromPage = when (wallpaperType) {
                    0 -> PageTag.DYNAMIC_DETAIL.des
                    1 -> PageTag.STATIC_DETAIL.des
                    else -> ""
                }
            },
            object : ActionRunnable {
                override fun run() {
                    AppUserManager.showProgressBar(
                        StringDecoder.decode(""),
                        1
                    )
                    val adId = StringDecoder.decode(if (wallpaperType == 0) "" else "")
                    val builder = AdSlotController.Builder(
                        adId,
                        StringDecoder.decode(""),
                        AdType.MOTIVATIONAL
                    ).skipChecks()
                    val container = AdContainer()
                    container.setContainerView(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                    builder.withContainer(container)
                        .withListener(object : PageEventAdapter() {
                            override fun onPageCreated(slot: AdSlotController) {
                                checkStoragePermissionThenRun(holder, bean)
                            }
                        })
                        .build()
                        .showAd(activity)
                }
            })
    }

    /**
     * Set variant of the reward-ad flow. It keeps the 7 or 0 action code chosen in
     * setWallpaperWithEvent, and once the ad page is created it calls performSetWallpaper, which
     * skips the ad gate.
     */
    private fun showSetRewardAd(holder: BaseViewHolder, bean: WallPaperBean, isFirst: Boolean) {
        WallPaperModuleHelper.showSupportAuthorDialog(activity, EventHelper().apply {
            this.bean = bean
            actionType = if (isFirst) 7 else 0
            fromPage = when (wallpaperType) {
                0 -> PageTag.DYNAMIC_DETAIL.des
                1 -> PageTag.STATIC_DETAIL.des
                else -> ""
            }
        }, object : ActionRunnable {
            override fun run() {
                AppUserManager.showProgressBar(
                    StringDecoder.decode(""),
                    1
                )
                val adId = StringDecoder.decode(if (wallpaperType == 0) "" else "")
                val builder = AdSlotController.Builder(
                    adId,
                    StringDecoder.decode(""),
                    AdType.MOTIVATIONAL
                ).skipChecks()
                val container = AdContainer()
                container.setContainerView(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                builder.withContainer(container)
                    .withListener(object : PageEventAdapter() {
                        override fun onPageCreated(slot: AdSlotController) {
                            performSetWallpaper(holder, bean)
                        }
                    })
                    .build()
                    .showAd(activity)
            }
        })
    }
}
