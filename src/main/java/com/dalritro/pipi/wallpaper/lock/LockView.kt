/*
 * A custom RelativeLayout that runs the text lock-screen setup: the user types text in
 * textLockView, draws an unlock line twice, then the lock is applied through TextLockManager. The
 * host chains setWallpaperBean, setLockText and setActivity; the ad, support-dialog and lock-apply
 * steps all go through the stored activity and do nothing while it is null. A tvSet click passes
 * VIP and ad checks into updateLockState, which applies a saved line, switches textLockView into
 * drawing mode, or finishes a completed drawing. The flags lineDrawn, secondDrawDone and adShown
 * carry progress between these callbacks, and resetState clears them all.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.adapter.AppIconAdapter
import com.dalritro.pipi.wallpaper.lock.dialog.PwdProtectDialog
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState

import kotlinx.android.synthetic.main.layout_text_lock_view.view.*

import org.greenrobot.eventbus.EventBus

import unnamed.ActionRunnable
import unnamed.AdSlotController
import unnamed.AppUserManager
import unnamed.CourseWidgetLauncher
import unnamed.DialogFactory
import unnamed.PageEventAdapter
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.TextLockChangeEvent

/**
 *   文字锁屏View
 */
class LockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Becomes true only from the PwdProtectDialog confirm callback; once true,
     * handleDrawLineResult applies the lock without showing that dialog again.
     */
    private var lineDrawn = false  // 是否已完成密码保护弹窗
    private var wallpaperBean: WallPaperBean? = null//壁纸信息
    private var lockText: String? = null//文字锁屏的内容
    /**
     * Set when textLockView reports a matching second drawing; after that, updateLockState goes
     * straight to handleDrawLineResult instead of asking for another drawing.
     */
    private var secondDrawDone = false  // 是否完成第二次画线（开☑️）
    private var activity: Activity? = null
    private val appIconAdapter: AppIconAdapter by lazy { AppIconAdapter() }
    /**
     * Set in the ad's onPageCreated; while true, tvSet clicks skip the support dialog and the ad.
     * resetState clears it, so after a lock is applied a non-VIP user goes through the ad again.
     */
    private var adShown = false  // 激励视频是否已发放过奖励
    init {
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_view, this)
        // The first reset and the listener wiring run from the view's message queue rather than
        // inside the constructor.
        post {
            init()
        }
    }

    /**
     * In DRAW_LINE and CLOSE modes a drag on the lock pattern must not be taken over by a
     * scrolling parent, so each ACTION_DOWN tells the parent not to intercept the rest of that
     * gesture; in INPUT_TEXT mode the parent may still intercept.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN && (textLockView.curMode == LockViewMode.DRAW_LINE ||textLockView.curMode == LockViewMode.CLOSE)){
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun init() {
        // The reset runs before initEvent, so the first refreshUi sets cbTextLockVoice before its
        // change listener exists and sends no tracking event.
        resetState()
        onResetComplete()

        setupAppList()
        initEvent()//事件设置
    }

    fun setWallpaperBean(wallPaperBean: WallPaperBean?):LockView{
        wallpaperBean = wallPaperBean
        return this
    }

    /**
     * Besides entering drawing mode, tvSet is greyed and made unclickable, so the apply flow
     * cannot start again until a matching second drawing calls enableSetButton.
     */
    fun showDrawLineHint() {
        tvHintInfo.text = StringDecoder.decode("")
        textLockView.setMode(LockViewMode.DRAW_LINE)
        tvSet.setBackgroundResource(R.drawable.bg_c4c4c4_c24)
        tvSet.isClickable = false
    }

    //=== 重置状态 ===
    fun resetState() {
        adShown = false
        lineDrawn = false
        secondDrawDone = false
        tvHintInfo.text = StringDecoder.decode("")
        textLockView.setMode(LockViewMode.INPUT_TEXT)
        enableSetButton()
        refreshUi()
    }

    /**
     * Chained setters return this so the host can configure the view in one expression.
     */
    fun setLockText(strings: String?):LockView{
        lockText = strings
        return this
    }
    fun setActivity(activity: Activity?):LockView{
        this.activity = activity
        return this
    }
    //=== 更新配置后刷新UI ===
    fun refreshUi() {
        bindAppIcons()
        cbTextLockVoice.isChecked = TextLockManager.isLockSoundEnabled()
        textLockView.refresh()
    }

    //=== 刷新按钮状态 ===
    private fun enableSetButton() {
        tvSet.setBackgroundResource(R.drawable.bg_common_button_c24)
        tvSet.isClickable = true
    }

    private fun onResetComplete() {
    }

    private fun setupAppList() {
        rcvListApp.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcvListApp.adapter = appIconAdapter
    }

    // 最多展示3个已选应用，超出时显示提示
    private fun bindAppIcons() {
        val appList = TextLockManager.getAppList()
        if (appList != null) {
            if (appList.size > 3) {
                val subList = appList.slice(0..2)
                appIconAdapter.setList(ArrayList(subList))
                tv1.visibility = View.VISIBLE
            } else {
                appIconAdapter.setList(appList)
                tv1.visibility = View.INVISIBLE
            }
        }
    }

    private fun showGuideAnimation() {
        // The shown flag is stored as soon as lav appears, so the guide shows at most once even if
        // the user never taps it away.
        if (!TextLockManager.isTipShown()) {
            lav.visibility = View.VISIBLE
            TextLockManager.setTipShown()
        }
    }

    private fun showSelectAppDialog() {
        DialogFactory.Builder(context).asCustom(TextLockSelectAppDialog(context, PageTag.DYNAMIC_DETAIL){
            TextLockManager.setAppList(it)
            // The new selection is stored and announced through EventBus; this view's icon row
            // only changes when refreshUi runs.
            EventBus.getDefault().post(TextLockChangeEvent())
        }).show()
    }

    /**
     * The action runs only through the support dialog's ActionRunnable, so whether it runs depends
     * on that dialog; with no activity, nothing happens.
     */
    private fun openWallpaperModule(action: () -> Unit) {
        activity?.let {
            WallPaperModuleHelper.showSupportAuthorDialog(it, EventHelper().apply {
                bean = wallpaperBean
                actionType = 11
                fromPage = StringDecoder.decode("")
            }, object : ActionRunnable {
                override fun run() {
                    action()
                }
            })
        }
    }

    /**
     * Shows a progress bar, then a reward ad for slot AD_44024 built with skipChecks. The callback
     * runs from onPageCreated after adShown is set, and again from onPageStopped after the
     * progress bar is hidden.
     */
    private fun loadAd(callback: () -> Unit) {
        activity?.let {
            AppUserManager.showProgressBar(StringDecoder.decode(""), 1)
            val builder = AdSlotController.Builder(AdTag.AD_44024)
                .skipChecks()
                .withListener(object : PageEventAdapter() {
                    override fun onPageCreated(controller: AdSlotController) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
                            )
                        )
                        // Marks the reward as granted, so later tvSet clicks go straight to
                        // updateLockState.
                        adShown = true
                        callback()
                    }

                    override fun onPagePaused(controller: AdSlotController) {
                        AppUserManager.hideProgressBar()
                    }

                    override fun onPageStopped(controller: AdSlotController) {
                        AppUserManager.hideProgressBar()
                        callback()
                    }

                    override fun onPageDestroyed(controller: AdSlotController) {
                        super.onPageDestroyed(controller)
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                    }
                })
                .build()
            builder.showAd(it)
        }
    }

    private fun setTextLock() {
        // On completion, resetState returns the view to text input.
        TextLockManager.setTextLock(activity, wallpaperBean){
            resetState()
        }
    }

    /**
     * The first time through, the lock is applied only from the password-protection dialog's
     * confirm callback, which also sets lineDrawn; later calls apply it at once.
     */
    private fun handleDrawLineResult() {
        if (!lineDrawn) {
            showPwdProtectDialog {
                lineDrawn = true
                setTextLock()
            }
        } else {
            setTextLock()
        }
    }

    private fun initEvent() {
        setOnClickListener {
            Tag.log(StringDecoder.decode(""))
        }

        lav.setOnClickListener {
            lav.visibility = View.GONE
        }

        imgTextLockGuide.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    wallpaperBean?.id.toString()
                )
            )
            CourseWidgetLauncher.showTextLock(context)
        }

        imgTextLockSet.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    wallpaperBean?.id.toString(),
                    TextLockManager.resolvePageType(lockText)
                )
            )
            TextLockParameterActivity.start(context)
        }

        tvSet.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    wallpaperBean?.id.toString(),
                    TextLockManager.resolvePageType(lockText)
                )
            )
            // A null list makes the first test false (null is not 0) and the second true, so null
            // and empty lists both stop here with a toast.
            if (TextLockManager.getAppList()?.size == 0 || TextLockManager.getAppList() == null) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                var isDsp =false
                val nativ = activity
                // isDsp can only become true when the host is a DetailActivity whose skip-ad
                // scenes contain 1; a null scene list counts as false.
                if (nativ is DetailActivity){
                    isDsp = nativ.getSkipAdScenes()?.contains(1)?:false
                }
                // For example, a non-VIP user with ads enabled, outside such a scene and with
                // adShown false, goes through the support dialog and the ad before
                // updateLockState; any other case goes directly.
                if (!AppUserManager.hasAnyVip() && AdManager.canShowAd()&&!isDsp) { //仅在开启广告且不是vip的时候触发激励视频
                    if (adShown) {  //如果展示过一次，则不弹出激励视频
                        updateLockState()
                    } else { //如果没有展示过，则展示激励视频
                        openWallpaperModule {
                            loadAd {
                                updateLockState()
                            }
                        }
                    }
                } else {
                    updateLockState()
                }
            }
        }

        // textLockView reports progress through these states. The first drawing only changes the
        // hint, so the user draws again. A matching second drawing locks the pattern (CLOSE),
        // re-enables tvSet and continues into handleDrawLineResult without another tvSet click. A
        // mismatch only changes the hint; this handler leaves the mode as DRAW_LINE, so the user
        // can retry.
        textLockView.setLockViewStateChangeListener { state ->
            when (state) {
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            wallpaperBean?.id.toString()
                        )
                    )
                    tvHintInfo.text = StringDecoder.decode("")
                }
                LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            wallpaperBean?.id.toString()
                        )
                    )
                    tvHintInfo.text = StringDecoder.decode("")
                    secondDrawDone = true
                    textLockView.setMode(LockViewMode.CLOSE)
                    enableSetButton()
                    handleDrawLineResult()
                }
                LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            wallpaperBean?.id.toString()
                        )
                    )
                    tvHintInfo.text = StringDecoder.decode("")
                }
                LockViewState.CLICK_TEXT_CELL -> {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            wallpaperBean?.id.toString(),
                            TextLockManager.resolvePageType(lockText)
                        )
                    )
                }
                // Text edits are announced through EventBus so that listeners can react to the new
                // content.
                LockViewState.CELL_TEXT_CHANGE -> {
                    EventBus.getDefault().post(TextLockChangeEvent())
                }
                else -> {}
            }
        }

        tvAddApp.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    wallpaperBean?.id.toString(),
                    TextLockManager.resolvePageType(lockText)
                )
            )
            showSelectAppDialog()
        }

        // Each toggle is tracked, then stored through TextLockManager, which refreshUi reads back.
        cbTextLockVoice.setOnCheckedChangeListener { _, isChecked ->
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    wallpaperBean?.id.toString(),
                    TextLockManager.resolvePageType(lockText)
                )
            )
            if (isChecked) {
                TextLockManager.enableLockSound()
            } else {
                TextLockManager.disableLockSound()
            }
        }

        cbTextLockHome.setOnCheckedChangeListener { _, _ ->

        }
    }

    private fun showPwdProtectDialog(onConfirm: () -> Unit) {
        DialogFactory.Builder(context).asCustom(PwdProtectDialog(context){
            onConfirm()
        }).show()
    }

    /**
     * Example: if a line is already saved, the lock is applied at once. With no saved line and no
     * finished drawing, a view still in INPUT_TEXT shows the one-time guide and enters drawing
     * mode, while any other mode only prints a log line. After a matching second drawing, control
     * passes to handleDrawLineResult.
     */
    private fun updateLockState() {
        if (TextLockManager.isLockLineSet()) {
            setTextLock()
        } else {
            if (!secondDrawDone) {
                if (textLockView.curMode == LockViewMode.INPUT_TEXT) {
                    showGuideAnimation()
                    showDrawLineHint()
                } else {
                    println(StringDecoder.decode(""))
                }
            } else {
                handleDrawLineResult()
            }
        }
    }
}
