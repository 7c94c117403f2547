/*
 * Shows a list of gravity wallpaper items, each with a still background image and, for the
 * selected one, a live 3D preview drawn in a GL surface. When selectItem is called, it records the
 * position, shows that holder's progress panel and starts a download. The download callback then
 * hides the progress, enables the set button and calls reloadPreview, which posts renderPreview to
 * put a fresh GLSurfaceView4D into the holder's previewView. The set button either applies the
 * wallpaper directly or goes through the VIP and rewarded-ad path first. selectedPosition,
 * holderMap, glSurfaceView and previewBackgroundView carry state between these steps, and
 * setActivity must run before any click or selection.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

import unnamed.ActionRunnable
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.BinderFactory
import unnamed.ReportEventType
import unnamed.EventRecord
import unnamed.GravityImageDownloader
import unnamed.GravityItemInfo
import unnamed.GravityWallpaperHelper
import unnamed.ImageLoader
import unnamed.Keyword
import unnamed.LoadMoreHelper
import unnamed.PageEventAdapter
import unnamed.PositionCallback
import unnamed.RendererFactory
import unnamed.ReportSender
import unnamed.ResultCallback2
import unnamed.SensorsTracker
import unnamed.StringDecoder

class GravityPreviewAdapter :
    BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_preview),
    BinderFactory {

    /**
     * -1 means no selection, and reloadPreview renders nothing in that case. applyWallpaper,
     * loadSelectedItemInfo and showRewardAdThenApply call getItem(selectedPosition) without
     * checking, so they rely on selectItem having run first.
     */
    private var selectedPosition: Int = -1
    /**
     * Only one live surface is kept at a time; releasePreview and reloadPreview release it before
     * dropping the reference.
     */
    private var glSurfaceView: GLSurfaceView4D? = null
    private var previewContainer: FrameLayout? = null
    /**
     * Background image of the selected holder. renderPreview fades it out once the GL preview is
     * attached, and reloadPreview makes it visible again before switching to the next holder.
     */
    private var previewBackgroundView: ImageView? = null
    /**
     * Read by the click handler, applyWallpaper and the ad dialog; reading it before setActivity
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: GravityPreviewActivity

    // View holders keyed by their layout position
    private var holderMap = HashMap<Int,BaseViewHolder>()
    /**
     * The holder is stored under its layout position before binding, so selectItem, the download
     * callback and renderPreview can find the views for a position later.
     */
    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        holderMap[holder.layoutPosition]  =  holder
        bindItem(holder, item)
    }

    private fun bindItem(
        holder: BaseViewHolder,
        item: GravityBean
    ) {
        // Only a value of exactly 1 shows the VIP tag. Both branches set visibility because a
        // reused holder may still show the tag from an earlier item.
        if (item.vipFeatures==1){
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility = View.GONE
        }
        ImageLoader.with(context).load(item.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.previewBackground))

        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setBackgroundResource(
                if (AppUserManager.isNatureTheme()) R.drawable.bg_theme_c35_nature
                else R.drawable.bg_common_button_c35
            )
        // Tracking and reporting run before the debounce check. A second tap within 1000 ms is
        // still logged and reported, but it returns before applying.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener { view ->
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        null,
                        item.id.toString(),
                        AppUserManager.getSex(),
                        GravityPreviewActivity.currentPageInfo().info
                    )
                )
                ReportSender.reportInfo(
                    EventRecord(
                        item.id.toString(),
                        Keyword.gravity(),
                        ReportEventType.clickType()
                    ).apply {
                        firstDayFlag = AppUserManager.getFirstDayFlag().toString()
                        sex = AppUserManager.getSex().toString()
                    }
                )
                if (!DebouncingUtils.isValid(view, 1000L)) {
                    return@setOnClickListener
                }
                // When an ad may be needed, handleSetWallpaperClick decides the outcome: its
                // success callback applies at once, and its error callback opens the support
                // dialog and the rewarded ad.
                if (shouldShowRewardAd()) {
                    WallPaperModuleHelper.handleSetWallpaperClick(
                        activity,
                        EventHelper().apply {
                            bean = item
                            actionType = 4
                            beanType = StringDecoder.decode("")
                            fromPage = StringDecoder.decode("")
                        },
                        object : ResultCallback2<Int, Int> {
                            override fun onError(error: Int) {
                                showRewardAdThenApply()
                            }

                            override fun onSuccess(data: Int) {
                                applyWallpaper()
                            }
                        },
                    )
                } else {
                    applyWallpaper()
                }
            }
    }

    /**
     * Downloads the assets of the current selection. Both callbacks compare the selected item's id
     * with the value they receive and ignore other values. For example, if the selection moved
     * from item id 5 to id 7 before 5 finished, a callback carrying 5 returns early.
     */
    private fun loadSelectedItemInfo() {
        GravityImageDownloader(object : PositionCallback {
            override fun setPosition(position: Int) {
                // The global progress bar is hidden even when the result belongs to an item that
                // is no longer selected; only the toast depends on the id match.
                AppUserManager.hideProgressBar()
                if (getItem(selectedPosition).id != position) {
                    return
                }
                Toast.makeText(
                    context,
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun notifyChanged(position: Int) {
                // Unlike setPosition, this checks the id first, so a stale completion leaves the
                // progress bar and the item's views unchanged.
                if (getItem(selectedPosition).id != position) {
                    return
                }
                AppUserManager.hideProgressBar()
                // Undoes the per-item progress panel shown by selectItem and re-enables the set
                // button, then rebuilds the preview from the downloaded files.
                holderMap[selectedPosition]?.itemView?.findViewById<BoomTextView>(R.id.tvSetWallpaper)?.isEnabled = true
                holderMap[selectedPosition]?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
                reloadPreview()
            }
        }).createDownload(getItem(selectedPosition))
    }

    /**
     * Theme and render paths come from GravityItemInfo. The success record and the two
     * SharedPreferences entries are written only when canApplyWallpaper is true, but the wallpaper
     * screen is started in either case. Request code 200 identifies the result delivered back to
     * the activity.
     */
    private fun applyWallpaper() {
        val item = getItem(selectedPosition)
        val itemInfo = GravityItemInfo(item)
        val supported = GravityWallpaperHelper.canApplyWallpaper(context)
        if (supported) {
            WallPaperModuleHelper.recordSetSuccess(
                activity,
                SetSuccessScene.WALLPAPER_3D,
                getItem(selectedPosition),
                activity.pageTag
            )
            SPUtils.getInstance().put(
                StringDecoder.decode(""),
                itemInfo.themePath.toString()
            )
            SPUtils.getInstance().put(
                StringDecoder.decode(""),
                itemInfo.renderPath.toString()
            )
        }
        GravityWallpaperHelper.startWallpaperForResult(
            activity,
            200,
            GravityWallpaperHelper.Params(
                themesListPath = itemInfo.themePath,
                renderObjectPath = itemInfo.renderPath,
                wallpaperLibPath = WallPaperModuleHelper.getAppCacheBasePath()
            )
        )
    }

    // A rewarded ad is required only for users without any VIP status
    private fun shouldShowRewardAd(): Boolean {
        // For example, if ads are allowed, no VIP level is held, isVipDetained is true and device
        // code 288 does not match, the last clause is false and no ad is required. A match on 288
        // makes that clause pass whatever isVipDetained returns.
        return AdManager.canShowAd() &&
                !AppUserManager.hasVipOne() &&
                !AppUserManager.hasVipTwo() &&
                !AppUserManager.hasVipThree() &&
                (AppUserManager.isDeviceCodeMatch(288) || !WallPaperModuleHelper.isVipDetained())
    }

    /**
     * Opens the support dialog. Only when its listener runs is a progress bar shown and a rewarded
     * ad slot built; skipChecks is applied before build, and the ad is shown on the activity.
     */
    private fun showRewardAdThenApply() {
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity = activity,
            helper = EventHelper().apply {
                bean = getItem(selectedPosition)
                actionType = 4
                fromPage = StringDecoder.decode("")
            },
            listener = object : ActionRunnable {
                override fun run() {
                    AppUserManager.showProgressBar(
                        StringDecoder.decode(""), 1
                    )
                    AdSlotController.Builder(
                        des = StringDecoder.decode(""),
                        ad_id = StringDecoder.decode(""),
                        ad_type = AdType.MOTIVATIONAL
                    )
                        .skipChecks()
                        .withListener(object : PageEventAdapter() {
                            // When the ad page is created, the event is logged and the wallpaper
                            // is applied.
                            override fun onPageCreated(
                                controller: AdSlotController
                            ) {
                                SensorsTracker.track2(
                                    StringDecoder.decode(""),
                                    SensorsTracker.buildEvent(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("")
                                    )
                                )
                                applyWallpaper()
                            }

                            // Pausing only hides the progress bar and does not apply anything.
                            override fun onPagePaused(
                                controller: AdSlotController
                            ) {
                                AppUserManager.hideProgressBar()
                            }

                            // Stopping hides the progress bar and applies the wallpaper.
                            override fun onPageStopped(
                                controller: AdSlotController
                            ) {
                                AppUserManager.hideProgressBar()
                                applyWallpaper()
                            }

                            // Destruction is only logged.
                            override fun onPageDestroyed(
                                controller: AdSlotController
                            ) {
                                SensorsTracker.track2(
                                    StringDecoder.decode(""),
                                    SensorsTracker.buildEvent(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("")
                                    )
                                )
                            }
                        })
                        .build()
                        .showAd(activity)
                }
            },
        )
    }

    fun setActivity(activity: GravityPreviewActivity) {
        this.activity = activity
    }

    fun setPreviewContainer(container: FrameLayout) {
        this.previewContainer = container
    }

    /**
     * Logs a view event and reports a show record for the item, then starts the preview for it.
     * data[position] throws IndexOutOfBoundsException for a position outside the list.
     */
    fun selectItem(position: Int) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                GravityPreviewActivity.currentPageInfo().info
            )
        )
        val item = data[position]
        ReportSender.reportInfo(
            EventRecord(
                item.id.toString(),
                Keyword.gravity(),
                ReportEventType.showType()
            ).apply {
                firstDayFlag = AppUserManager.getFirstDayFlag().toString()
                sex = AppUserManager.getSex().toString()
            }
        )
        // This must be assigned before the holder lookup and the download, because
        // loadSelectedItemInfo and its callbacks read selectedPosition.
        selectedPosition = position
        Tag.log(StringDecoder.decode("") + selectedPosition)
        // The !! throws NullPointerException if no holder has been bound at this position yet.
        holderMap[selectedPosition]!!.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility =
            View.VISIBLE
        loadSelectedItemInfo()
    }

    /**
     * Can be called when no preview exists. Clearing the field keeps reloadPreview from releasing
     * the same surface again.
     */
    fun releasePreview() {
        glSurfaceView?.releaseSurface()
        glSurfaceView = null
    }

    /**
     * Builds the theme list from the app cache base path and the theme path, builds the render
     * object from the render path, and passes both to the renderer and the new surface view. It
     * needs previewBackgroundView to be set, which reloadPreview does just before posting this
     * call.
     */
    private fun renderPreview() {
        val item = getItem(selectedPosition)
        val info = GravityItemInfo(item)
        val themesListObject = ThemesListObject(
            WallPaperModuleHelper.getAppCacheBasePath(),
            info.themePath
        )
        val renderObject = RenderObject(info.renderPath)
        val renderer = RendererFactory.createRenderer(renderObject, themesListObject)
        val surfaceView = GLSurfaceView4D(context, themesListObject, renderer)
        glSurfaceView = surfaceView

        val parent = holderMap[selectedPosition]!!.itemView.findViewById<FrameLayout>(R.id.previewView)
        // Removing the old children keeps a single surface inside the holder's previewView.
        parent.removeAllViews()
        parent.addView(surfaceView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // Fades the still background out over 1200 ms so the live preview shows through.
        AnimationUtils.animate(
            previewBackgroundView!!,
            AnimationUtils.AnimationState.STATE_HIDDEN,
            1200L
        )
    }

    /**
     * Releases the old surface and makes the previous background visible again before the fields
     * point to the newly selected holder.
     */
    private fun reloadPreview() {
        glSurfaceView?.releaseSurface()
        glSurfaceView = null
        previewBackgroundView?.visibility = View.VISIBLE
        if (selectedPosition != -1) {
            val holder = holderMap[selectedPosition]!!
            previewBackgroundView = holder.itemView.findViewById(R.id.previewBackground)
            // Posting to the view defers building the GL surface to a later turn of the UI
            // thread's message queue instead of doing it inside the download callback.
            previewBackgroundView!!.post {
                renderPreview()
            }
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    null,
                    getItem(selectedPosition)?.id.toString(),
                    AppUserManager.getSex(),
                    GravityPreviewActivity.currentPageInfo().info
                )
            )
        }
    }

    /**
     * Returns the default binder from BinderFactory unchanged.
     */
    override fun createBinder(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return super.createBinder(adapter)
    }
}
