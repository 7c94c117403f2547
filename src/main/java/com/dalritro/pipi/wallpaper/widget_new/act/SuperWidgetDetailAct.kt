/*
 * Shows the detail screen for one widget and lets the user add it, optionally also setting the
 * widget's background image as the desktop wallpaper. loadData asks WidgetPresenter for the widget
 * by type, and onWidgetLoaded stores it, draws the background and detail view, and may request a
 * location. The apply button hands the bean to WidgetController, which is bound to this activity
 * as its callback. When onPinRequest receives an ExecEntity, the widget is either added straight
 * to a slot id from the intent or pinned by the system. A pinned request is guarded by a
 * five-second timer that falls back to a guide dialog unless a PinResultEvent cancels it first.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.SetupStaticWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.dialog.SuperWidgetGuideDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.ExecEntity
import unnamed.ImageLoader
import unnamed.PinResultEvent
import unnamed.ResultCallback3
import unnamed.SensorsTracker
import unnamed.SingleWidgetCallback
import unnamed.StoragePaths
import unnamed.StringDecoder
import unnamed.WidgetController
import unnamed.WidgetImageUtils
import unnamed.WidgetSelectedEvent
import unnamed.WidgetPresenter
import unnamed.WidgetViewFactory

class SuperWidgetDetailAct : BaseWidgetActivity(), SingleWidgetCallback {

    companion object {
        /**
         * Each starter builds an explicit intent for this activity and puts a fixed marker extra
         * last. The other extras differ per entry point: type and position here, source and title,
         * title only, or type only.
         */
        fun startWithPosition(context: Context, position: Int, widgetType: String) {
            context.startActivity(Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decode(""), widgetType)
                putExtra(StringDecoder.decode(""), position)
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            })
        }

        fun startWithTitle(context: Context, title: String, source: String) {
            context.startActivity(Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decode(""), source)
                putExtra(StringDecoder.decode(""), title)
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            })
        }

        fun startBasic(context: Context, title: String) {
            context.startActivity(Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decode(""), title)
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            })
        }

        fun startWithGroup(context: Context, widgetType: String) {
            context.startActivity(Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decode(""), widgetType)
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            })
        }
    }

    /**
     * 小部件数据
     */
    private var widgetInfo: WidgetInfoBean? = null

    /**
     * 小部件布局
     */
    private var widgetDetailView: SuperWidgetDetailView? = null

    /**
     * Created on first use; attach(this) ties the presenter's results to this activity, which
     * receives them through onWidgetLoaded.
     */
    private val widgetPresenter by lazy { WidgetPresenter().attach(this) }

    /**
     * Kept apart from widgetPresenter: this controller handles the apply click and state
     * refreshes, and reports back through the SingleWidgetCallback this activity implements.
     */
    private val myWidgetPresenter by lazy {
        WidgetController().apply {
            bindDetailCallback(this@SuperWidgetDetailAct)
        }
    }

    /**
     * Bound to the main looper, so the pin timeout runnable runs on the UI thread and may touch
     * views.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * pin超过5s执行
     */
    private val pinOverTimeRunnable: Runnable by lazy {
        // Puts the apply button back from its loading state before the guide dialog appears,
        // because a timed-out pin request gave no result.
        Runnable {
            findViewById<AddWidgetButton>(R.id.abApply).reset()

            // 弹窗引导添加
            showGuideDialog()
        }
    }

    /**
     * Lazy, so the helper is only built when one of the location-using widget codes actually asks
     * for a location.
     */
    private val widgetDetailLocationHelper: WidgetDetailLocationHelper by lazy {
        WidgetDetailLocationHelper(this@SuperWidgetDetailAct)
    }

    override fun getLayoutId() = R.layout.activity_super_widget_detail

    /**
     * Returns an empty label until widgetInfo is loaded. Any VIP, or vipStatus 2, picks the first
     * label; 1 picks the second; 0 picks by NewAppWidgetManager.isActive(). Any other value,
     * including null, gives "".
     */
    private fun getVipLabel(): String {
        widgetInfo ?: return ""
        val vipStatus = widgetInfo?.vipStatus
        return if (AppUserManager.hasAnyVip() || vipStatus != null && vipStatus == 2) {
            StringDecoder.decode("")
        } else {
            if (vipStatus != null && vipStatus == 1) {
                StringDecoder.decode("")
            } else if (vipStatus != null && vipStatus == 0) {
                // Example: vipStatus 0 for a user without VIP gives the first inner label if the
                // manager is inactive, and the second if it is active.
                if (!NewAppWidgetManager.isActive()) StringDecoder.decode("") else StringDecoder.decode("")
            } else {
                ""
            }
        }
    }

    /**
     * Logs the dialog exposure with the current source tag and widget code, then shows the guide
     * dialog. Called on the pin timeout and when pinning is not supported.
     */
    private fun showGuideDialog() {
        val widgetType = widgetInfo?.widgetCode ?: ""
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                getSourceTag(),
                widgetType
            )
        )

        DialogFactory.Builder(this@SuperWidgetDetailAct)
            .asCustom(SuperWidgetGuideDialog(this@SuperWidgetDetailAct, getSourceTag(), widgetType))
            .show()
    }

    /**
     * 请求位置
     */
    private fun requestLocation() {
        // Only these two widget codes need a location; every other code, or a null widgetInfo,
        // skips the request.
        when (widgetInfo?.widgetCode) {
            WidgetType.Super_Smart_Purple_46.code,
            WidgetType.Super_Simple_MoonNight_46.code -> {
                widgetDetailLocationHelper.requestLocation({
                    applyLocation(it)
                }, {
                    onRequestLocationError(it)
                })
            }
        }
    }

    /**
     * 下载壁纸
     */
    private fun downloadWallpaper() {
        // Nothing happens before the widget has loaded. The target directory is derived from the
        // widget code, with "" used when the code is null.
        val widgetInfoBean = widgetInfo ?: return
        val wallpaperPath = StoragePaths.buildDirPath(this@SuperWidgetDetailAct, widgetInfoBean.widgetCode ?: "")
        DownloadHelper.download(widgetInfoBean.widgetBackgroundUrl, wallpaperPath, object :
            ResultCallback3<String> {
            // Both onComplete and onResult hide the progress bar, so whichever is called leaves
            // the screen unblocked.
            override fun onProgress(progress: Int, total: Int) {}
            override fun onComplete() {
                AppUserManager.hideProgressBar(this@SuperWidgetDetailAct)
                ToastUtils.showShort(StringDecoder.decode(""))
            }
            override fun onResult(data: String) {
                AppUserManager.hideProgressBar(this@SuperWidgetDetailAct)
                // Checks the downloaded path before using it; a missing file gets its own toast
                // and no wallpaper call.
                val file = File(data)
                if (file.exists()) {
                    val wallPaperBean = WallPaperBean()
                    wallPaperBean.localPathBean = LocalPathBean(data)
                    // Sets the file as the desktop wallpaper only, and the returned boolean
                    // selects the success or failure toast.
                    if (WallPaperModuleHelper.setStaticWallpaper(this@SuperWidgetDetailAct, wallPaperBean.localPathBean?.path ?: "", SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    } else {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the timeout keeps it from resetting views of a destroyed activity.
        // Unregistering balances the register call in readIntentExtras.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. A pin result cancels the five-second timeout, so the guide dialog
     * is not shown after a successful add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PinResultEvent) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                getSourceTag(),
                widgetInfo?.widgetCode ?: ""
            )
        )

        mainHandler.removeCallbacks(pinOverTimeRunnable)
        findViewById<AddWidgetButton>(R.id.abApply).reset()
        ToastUtils.showShort(StringDecoder.decode(""))
        finish()
    }

    /**
     * newState is not read; any change simply reloads the widget detail, and is ignored while
     * widgetInfo is null.
     */
    override fun onPinStateChanged(newState: Int) {
        // 刷新状态
        val widgetPo = widgetInfo?.toMyAppWidgetPo() ?: return
        myWidgetPresenter.loadDetailForWidget(widgetPo)
    }

    /**
     * Maps widgetTitle to the tag used in tracking and in the guide dialog. Only the fourth case
     * appends widgetGroup; an unmatched title gives "".
     */
    fun getSourceTag(): String {
        return when (widgetTitle) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("") + widgetGroup
            else -> ""
        }
    }

    override fun initView() {
        super.initView()

        // getVipLabel and getSourceTag return "" here if widgetInfo has not loaded yet.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                getVipLabel(),
                getSourceTag(),
                widgetType
            )
        )

        // Records whether the device supports pinning widgets, the same check onPinRequest uses to
        // choose between pinning and the guide dialog.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""),
                StringDecoder.decode(if (WidgetImageUtils.isPinWidgetSupported()) "" else "")
            )
        )
        // 关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    widgetInfo?.widgetCode ?: "",
                    StringDecoder.decode("")
                )
            )
            finish()
        }

        // 添加控件
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.abApply), 800) {
            // The 800 ms single debounce drops repeated taps. A tap before the widget has loaded
            // does nothing.
            val widgetInfoBean = widgetInfo ?: return@applySingleDebouncing

            val vipStatus = getVipLabel()
            val sourceTag = getSourceTag()

            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    vipStatus,
                    sourceTag,
                    StringDecoder.decode(""),
                    widgetInfoBean.widgetCode ?: ""
                )
            )

            // 开始添加控件
            myWidgetPresenter.handleWidgetClick(this@SuperWidgetDetailAct, bean = widgetInfoBean, position = 2)
        }
    }

    /**
     * The loading view stays visible until onWidgetLoaded hides it.
     */
    override fun loadData() {
        super.loadData()
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE

        widgetPresenter.loadWidget(widgetType)
    }

    override fun onWidgetLoaded(widget: WidgetInfoBean) {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        // Stored before anything else, because requestLocation, the tracking calls and the apply
        // button all read widgetInfo.
        widgetInfo = widget

        // 背景
        ImageLoader.with(this@SuperWidgetDetailAct)
            .load(widget.widgetBackgroundUrl ?: "")
            .into(findViewById<ImageView>(R.id.bg))
        // 工具布局
        widgetDetailView = WidgetViewFactory.createDetailView(this@SuperWidgetDetailAct, widget)
        // The location is only requested once a detail view exists, since applyLocation forwards
        // the result to that view.
        widgetDetailView?.let {
            findViewById<FrameLayout>(R.id.widgetContainer).addView(it)
            requestLocation()
        }
        // 添加按钮
        val applyBtn = findViewById<AddWidgetButton>(R.id.abApply)
        updateVipIcon(widget, applyBtn)
    }

    /**
     * Handles the apply request in two modes. If widgetTitle matches the slot-selection value, the
     * widget is added directly to the slot id from the intent, and the screen closes. Otherwise
     * the system pin flow or the guide dialog is used. In either mode the wallpaper checkbox is
     * then checked.
     */
    override fun onPinRequest(entity: ExecEntity) {
        if (widgetTitle == StringDecoder.decode("")) {
            // A missing extra reads as 0. With 0, this branch does nothing: no add, no event and
            // no finish.
            val startId = intent.getIntExtra(StringDecoder.decode(""), 0)
            if (startId != 0) {
                NewAppWidgetManager.addWidget(this, entity, startId)

                ToastUtils.showShort(StringDecoder.decode(""))
                // Posts the slot id so other subscribers learn which slot received the widget.
                EventBus.getDefault().post(WidgetSelectedEvent(startId))
                finish()
            }
        } else {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getVipLabel(),
                    getSourceTag(),
                    widgetInfo?.widgetCode ?: ""
                )
            )
            // With pin support the button shows loading and the timeout starts. Without it, the
            // guide dialog is the only way offered.
            if (WidgetImageUtils.isPinWidgetSupported()) {
                // 显示加载中
                findViewById<AddWidgetButton>(R.id.abApply).showLoading()

                // 请求系统添加
                NewAppWidgetManager.requestPinWidget(this, entity)
                // Started after the request. If no PinResultEvent arrives within 5000 ms,
                // pinOverTimeRunnable resets the button and shows the guide.
                mainHandler.postDelayed(pinOverTimeRunnable, 5000L)
            } else {
                // 弹窗引导添加
                showGuideDialog()
            }
        }

        // Runs after both branches, even when the slot branch has already called finish, and logs
        // whether the wallpaper option was ticked.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) StringDecoder.decode("") else "",
                getSourceTag(),
                widgetInfo?.widgetCode ?: ""
            )
        )

        // The wallpaper download is separate from adding the widget, so it starts whatever the pin
        // outcome is.
        if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) {
            downloadWallpaper()
        }
    }

    override fun onPinFailed(reason: Int) {
        // Hides the full-screen loading view and shows a failure toast.
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /**
     * 位置信息获取成功
     */
    private fun applyLocation(location: LocationBean) {
        // Nothing happens if no detail view was created for this widget.
        widgetDetailView?.fetchWeather(location)
    }

    /**
     * 位置信息获取失败
     */
    private fun onRequestLocationError(code: Int?) {
        // no-op
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // Called after super.readIntentExtras. EventBus rejects registering the same subscriber
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this)
    }
}
