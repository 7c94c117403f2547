/*
 * Shows a horizontally paging gallery of widget edit providers, lets the user configure the
 * selected one, and saves it or pins it to the home screen. Intent extras are first copied into
 * fields such as mode, codes and positions. handleIntent then asks the WidgetController presenter
 * to load either widgets by code (add mode) or one widget by position (edit mode), and its
 * WidgetCallback replies rebuild widgetList and both adapters. When scrolling comes to rest, the
 * code updates currentIndex, binds configContainer, rebuilds the shared unlockInfo and reports
 * exposure events. Save and desktop taps go through presenter.handleWidgetClick, and a pin request
 * starts a 5-second timeout that a PinResultEvent or onDestroy cancels.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.GalleryLayoutManager
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetDetailListAdapter
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartGridProvider
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_widget_detail_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.AvatarResolver
import unnamed.CourseWidgetLauncher
import unnamed.DialogFactory
import unnamed.EffectConfig
import unnamed.ExecEntity
import unnamed.PinResultEvent
import unnamed.SensorsTracker
import unnamed.ValueCallback
import unnamed.WeatherInfo
import unnamed.WidgetCallback
import unnamed.WidgetConfig2
import unnamed.WidgetController
import unnamed.WidgetEditProvider
import unnamed.WidgetImageUtils
import unnamed.WidgetViewFactory
import unnamed.u62

/**
 * 组件详情页面
 */
class WidgetDetailAct : BaseActivity(), WidgetCallback {

    // ── 模式常量、解锁信息缓存（静态共享）与启动入口 ────────────────────────────
    companion object {
        @JvmField
        val MODE_ADD: String = u62.想想想想畅转转玩玩转("")

        @JvmField
        val MODE_EDIT: String = u62.想想想想畅转转玩玩转("")

        /**
         * Intent key whose string value readIntentExtras stores in mode.
         */
        @JvmField
        val EXTRA_MODE: String = u62.想想想想畅转转玩玩转("")

        /**
         * Kept in the companion, so it is shared by every instance and outlives any one activity;
         * prepareUnlockInfo replaces it on each selection change and onDestroy clears it. It
         * refers to the activity only through a WeakReference.
         */
        var unlockInfo: UnlockInfo? = null

        /**
         * Starts the screen with three string extras: a fixed key/value pair followed by code and
         * way. No NEW_TASK flag is added, so ctx is expected to be able to start activities
         * directly.
         */
        fun startWithParams(ctx: Context, code: String, way: String) {
            val i = Intent(ctx, WidgetDetailAct::class.java)
                .apply {
                    putExtra(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""))
                    putExtra(u62.想想想想畅转转玩玩转(""), code)
                    putExtra(u62.想想想想畅转转玩玩转(""), way)
                }
            ctx.startActivity(i)
        }

        /**
         * Passes only the entity id beside the fixed pair, so the rest of readIntentExtras falls
         * back to its defaults.
         */
        fun startWithWidget(ctx: Context, entity: ExecEntity) {
            val i = Intent(ctx, WidgetDetailAct::class.java)
                .apply {
                    putExtra(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""))
                    putExtra(u62.想想想想畅转转玩玩转(""), entity.id)
                }
            ctx.startActivity(i)
        }

        /**
         * Returns the intent rather than starting it, and adds FLAG_ACTIVITY_NEW_TASK so it can be
         * launched from a context that is not an Activity; flag travels as an int extra.
         */
        fun createIntent(ctx: Context, flag: Int, entity: ExecEntity) =
            Intent(ctx, WidgetDetailAct::class.java)
                .apply {
                    putExtra(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""))
                    putExtra(u62.想想想想畅转转玩玩转(""), entity.id)
                    putExtra(u62.想想想想畅转转玩玩转(""), flag)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

        /**
         * A null widgetCode is sent as an empty string, so the extra is always present.
         */
        fun startWithWidgetInfo(ctx: Context, code: String, info: WidgetInfoBean) {
            val i = Intent(ctx, WidgetDetailAct::class.java)
                .apply {
                    putExtra(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""))
                    putExtra(u62.想想想想畅转转玩玩转(""), info.widgetCode ?: "")
                    putExtra(u62.想想想想畅转转玩玩转(""), code)
                }
            ctx.startActivity(i)
        }

        /**
         * Adds a true boolean extra next to code, marking a launch from outside the normal flow.
         */
        fun startFromOutside(ctx: Context, code: String) {
            val i = Intent(ctx, WidgetDetailAct::class.java)
                .apply {
                    putExtra(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""))
                    putExtra(u62.想想想想畅转转玩玩转(""), code)
                    putExtra(u62.想想想想畅转转玩玩转(""), true)
                }
            ctx.startActivity(i)
        }
    }

    // ── 成员变量 ────────────────────────────────────────────────────────────
    private var currentIndex: Int = -1
    /**
     * Providers built from the last load, in the same order as the gallery and index lists;
     * currentIndex points into it and is -1 when nothing is selected, which is why each handler
     * checks the range before indexing.
     */
    var widgetList = ArrayList<WidgetEditProvider>()
    /**
     * Lazy, so the adapter exists before initView attaches it and onNewIntent can empty it.
     */
    private val listAdapter by lazy { WidgetDetailListAdapter() }
    /**
     * Recreated on every load with the new item count; null until the first load, hence the safe
     * calls.
     */
    private var indexAdapter: IndexAdapter? = null

    /**
     * Empty until readIntentExtras runs; when it matches neither mode constant, handleIntent loads
     * nothing and getMessageData returns an empty string.
     */
    private var mode: String = ""
    private var dbClazz: String = ""
    private var clazzPosition: Int = -1
    /**
     * -1 means the extra was absent; in edit mode it chooses the message text and gates the
     * refreshWidget call.
     */
    private var fromPosition: Int = -1
    private var isComeFromOutSize: Boolean = false
    private var sourceName: String = ""
    /**
     * A non-empty value changes the add-mode message and makes pin results post a WeatherInfo
     * event.
     */
    private var replaceTarget: String = ""

    // ── Presenter & Handler ─────────────────────────────────────────────────
    private val presenter by lazy {
        // Created on first use with this activity as its callback, so every load and click result
        // arrives back in the override methods below.
        WidgetController().apply { widgetCallback = this@WidgetDetailAct }
    }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lazy, so postDelayed and both removeCallbacks calls use the same Runnable instance, which
     * removeCallbacks needs to find it. When it fires, it restores the desktop button and closes
     * the screen.
     */
    private val pinOverTimeRunnable by lazy {
        Runnable {
            abAddToDesktop.reset()
            // The pin event is only sent when mode matches this constant.
            if (mode == u62.想想想想畅转转玩玩转("")) {
                sendPinEvent()
            }
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_widget_detail_new

    /**
     * Registers with EventBus before the null-intent return, so the unregister in onDestroy always
     * has a matching registration. It then reads the extras and reports an opening event whose
     * last field depends on pin support.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        EventBus.getDefault().register(this)
        val intent = intent ?: return
        readIntentExtras(intent)
        SensorsTracker.track2(
            u62.想想想想畅转转玩玩转(""),
            SensorsTracker.buildEvent(
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                "",
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(if (WidgetImageUtils.isPinWidgetSupported()) "" else "")
            )
        )
    }

    override fun initData() {
        super.initData()
        // Starts the load for the current mode using the fields just read from the intent.
        intent?.let { handleIntent(it) }
    }

    /**
     * Reuses the running screen for a new launch: the gallery is emptied first so stale widgets
     * don't show while the new load runs, and readIntentExtras resets currentIndex to -1.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            listAdapter.setList(ArrayList())
            readIntentExtras(it)
            handleIntent(it)
        }
    }

    override fun initListener() {
        super.initListener()
        close.setOnClickListener { onBackPressed() }
        tvGuide.setOnClickListener { CourseWidgetLauncher.showNewWidget(this) }
        // Taps repeated within 800 ms are ignored, so one tap can't fire two save or pin requests.
        ClickUtils.applySingleDebouncing(abSaveToMyWidget, 800) { _ ->
            onSaveClick()
        }
        ClickUtils.applySingleDebouncing(abAddToDesktop, 800) { _ ->
            onAddToDesktopClick()
        }
        // Work is done only when scrolling reaches the idle state, that is after PagerSnapHelper
        // has settled on one item.
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // While an item is only partly on screen this returns -1, which the next line
                    // ignores.
                    val position =
                        (rcvList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (position == -1) return  // 无有效项则不处理
                    if (currentIndex == position) return  // 如果选中项没变，直接返回
                    indexAdapter?.setSelectedPositionAndRefresh(position)

                    // position indexes the adapter data, which was filled from widgetList.
                    val selectedEntity = listAdapter.data[position]
                    onWidgetSelected(selectedEntity)

                    tvTitle.text = selectedEntity.getExecEntity().name
                    val tipText = selectedEntity.providerName()
                    if (tipText.isEmpty()) {
                        tvTips.visibility = View.GONE
                    } else {
                        tvTips.visibility = View.VISIBLE
                        tvTips.text = tipText
                    }

                    // Must be set before prepareUnlockInfo and reportPageExposure, because both
                    // read the selection through currentIndex.
                    currentIndex = position
                    prepareUnlockInfo()
                    reportPageExposure()
                    refreshButtons(selectedEntity.getExecEntity())
                }
            }
        })
    }


    /**
     * Absent extras fall back to an empty string, -1 or false, so a relaunch never keeps values
     * from an earlier intent.
     */
    private fun readIntentExtras(intent: Intent) {
        mode = intent.getStringExtra(EXTRA_MODE) ?: ""
        dbClazz = intent.getStringExtra(u62.想想想想畅转转玩玩转("")) ?: ""
        clazzPosition = intent.getIntExtra(u62.想想想想畅转转玩玩转(""), -1)
        fromPosition = intent.getIntExtra(u62.想想想想畅转转玩玩转(""), -1)
        sourceName = intent.getStringExtra(u62.想想想想畅转转玩玩转("")) ?: ""
        replaceTarget = intent.getStringExtra(u62.想想想想畅转转玩玩转("")) ?: ""
        isComeFromOutSize = intent.getBooleanExtra(u62.想想想想畅转转玩玩转(""), false)
        currentIndex = -1

        // 编辑模式或不支持固定到桌面时隐藏“添加到桌面”按钮
        val hideAddButton = mode == MODE_EDIT || !WidgetImageUtils.isPinWidgetSupported()
        abAddToDesktop.visibility = if (hideAddButton) {
            View.GONE
        } else {
            View.VISIBLE
        }
        abSaveToMyWidget.setBackgroundResource(if (hideAddButton) {
            R.drawable.bg_common_button_c24
        } else {
            R.drawable.bg_black_c24
        })
        if (mode == MODE_EDIT) {
            abSaveToMyWidget.setText(u62.想想想想畅转转玩玩转(""))
        } else {
            abSaveToMyWidget.setText(u62.想想想想畅转转玩玩转(""))
        }
    }

    /**
     * Edit mode loads by position and add mode loads by code; without the needed value nothing is
     * requested and the gallery stays empty.
     */
    private fun handleIntent(intent: Intent) {
        when (mode) {
            MODE_EDIT -> if (clazzPosition != -1) {
                selectPosition(clazzPosition)
            }

            MODE_ADD -> if (dbClazz.isNotEmpty()) {
                selectWidgetByCode(dbClazz)
            }
        }
    }

    override fun initView() {
        super.initView()
        // A horizontal layout with PagerSnapHelper makes each fling settle on a single widget,
        // which the scroll listener treats as the selection.
        rcvList.layoutManager = GalleryLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(rcvList)
        rcvList.adapter = listAdapter
    }

    /**
     * Does nothing until unlockInfo exists. It reports the current widget and then its neighbours,
     * each with its own code as message input; for example, with 5 widgets, index 0 reports only
     * item 1, index 4 only item 3, and index 2 both 1 and 3.
     */
    private fun reportPageExposure() {
        val info = unlockInfo ?: return
        SensorsTracker.track2(
            u62.想想想想畅转转玩玩转(""),
            SensorsTracker.buildEvent(
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                info.unlockWayValue,
                getMessageData(),
                info.currentWidgetCode
            )
        )
        // 同时上报前一个和后一个组件
        if (currentIndex > 0) {
            val previous = widgetList[currentIndex - 1]
            SensorsTracker.track2(
                u62.想想想想畅转转玩玩转(""),
                SensorsTracker.buildEvent(
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    info.unlockWayValue,
                    getMessageData(previous.getExecEntity().code),
                    previous.getExecEntity().code
                )
            )
        }
        if (currentIndex < widgetList.size - 1) {
            val next = widgetList[currentIndex + 1]
            SensorsTracker.track2(
                u62.想想想想畅转转玩玩转(""),
                SensorsTracker.buildEvent(
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    info.unlockWayValue,
                    getMessageData(next.getExecEntity().code),
                    next.getExecEntity().code
                )
            )
        }
    }

    /**
     * Chooses the badge on both buttons. A vipStatus 0 widget gets the play icon while
     * NewAppWidgetManager is active and the user has no VIP; a vipStatus 1 widget gets the VIP
     * icon for a non-VIP user. Any other case, such as status 2 or a VIP user, hides both icons.
     */
    private fun refreshButtons(ep: ExecEntity) {
        if (NewAppWidgetManager.isActive() && ep.vipStatus == 0 && !AppUserManager.hasAnyVip()) {
            abAddToDesktop.setIconVisible(View.VISIBLE)
            abAddToDesktop.setIcon(R.mipmap.icon_play_widget_detail)
            abSaveToMyWidget.setIconVisible(View.VISIBLE)
            abSaveToMyWidget.setIcon(R.mipmap.icon_play_widget_detail)
        } else if (ep.vipStatus == 1 && !AppUserManager.hasAnyVip()) {
            abAddToDesktop.setIconVisible(View.VISIBLE)
            abAddToDesktop.setIcon(R.mipmap.icon_vip_widget_detail)
            abSaveToMyWidget.setIconVisible(View.VISIBLE)
            abSaveToMyWidget.setIcon(R.mipmap.icon_vip_widget_detail)
        } else {
            abAddToDesktop.setIconVisible(View.GONE)
            abSaveToMyWidget.setIconVisible(View.GONE)
        }
    }

    /**
     * Builds a fresh object on each call; if currentIndex is out of range, the previous unlockInfo
     * is left in place.
     */
    private fun prepareUnlockInfo() {
        if (currentIndex in 0 until widgetList.size) {
            val selected = widgetList[currentIndex]
            unlockInfo = UnlockInfo().apply {
                activityRef = WeakReference(this@WidgetDetailAct)
                val vip = selected.getExecEntity().vipStatus
                // A VIP user or a status-2 widget gets one fixed value. Otherwise status 0 depends
                // on whether NewAppWidgetManager is active, status 1 has its own value, and other
                // statuses give an empty string.
                unlockWayValue = if (!AppUserManager.hasAnyVip() && vip != 2) {
                    when (vip) {
                        0 -> if (!NewAppWidgetManager.isActive()) {
                            u62.想想想想畅转转玩玩转("")
                        } else {
                            u62.想想想想畅转转玩玩转("")
                        }
                        1 -> u62.想想想想畅转转玩玩转("")
                        else -> ""
                    }
                } else {
                    u62.想想想想畅转转玩玩转("")
                }
                currentWidgetCode = selected.getExecEntity().code
            }
        }
    }

    private fun clearUnlockInfo() {
        unlockInfo = null
    }

    /**
     * Uses an empty code when unlockInfo has not been built yet.
     */
    private fun sendPinEvent() {
        EventBus.getDefault().post(WidgetConfig2(getMessageData(), unlockInfo?.currentWidgetCode ?: ""))
    }

    /**
     * Leaves at once when configContainer reports no change. Otherwise it logs the prompt and asks
     * for confirmation: callback value 1 logs and finishes, 0 only logs and stays, and other
     * values do nothing.
     */
    override fun onBackPressed() {
        if (!configContainer.isChange()) {
            super.onBackPressed()
            return
        }
        SensorsTracker.track2(
            u62.想想想想畅转转玩玩转(""),
            SensorsTracker.buildEvent(
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                getMessageData(),
                unlockInfo?.currentWidgetCode ?: ""
            )
        )
        DialogFactory.Builder(this).asCustom(
            CustomDialog(
                this,
                u62.想想想想畅转转玩玩转(""),
                "",
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                object : ValueCallback<Int> {
                    override fun call(value: Int) {
                        when (value) {
                            1 -> {
                                SensorsTracker.track2(
                                    u62.想想想想畅转转玩玩转(""),
                                    SensorsTracker.buildEvent(
                                        u62.想想想想畅转转玩玩转(""),
                                        u62.想想想想畅转转玩玩转(""),
                                        u62.想想想想畅转转玩玩转(""),
                                        u62.想想想想畅转转玩玩转(""),
                                        getMessageData(),
                                        unlockInfo?.currentWidgetCode ?: ""
                                    )
                                )
                                finish()
                            }

                            0 -> SensorsTracker.track2(
                                u62.想想想想畅转转玩玩转(""),
                                SensorsTracker.buildEvent(
                                    u62.想想想想畅转转玩玩转(""),
                                    u62.想想想想畅转转玩玩转(""),
                                    u62.想想想想畅转转玩玩转(""),
                                    u62.想想想想畅转转玩玩转(""),
                                    getMessageData(),
                                    unlockInfo?.currentWidgetCode ?: ""
                                )
                            )
                        }
                    }
                }
            )).show()
    }

    /**
     * Cancelling the timeout stops a delayed finish and button reset from running after
     * destruction; unregistering balances the registration made in readIntentExtras.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearUnlockInfo()
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    private fun scrollToTop() {
        rcvList.smoothScrollToPosition(0)
    }

    /**
     * The progress bar shown here is hidden by onWidgetLoaded or onWidgetLoadFailed.
     */
    private fun selectPosition(position: Int) {
        AppUserManager.showProgressBar(activity = this)
        presenter.loadWidgetById(position)
    }

    /**
     * Scrolls to the first widget whose code equals dbClazz, or to 0 when there is none; for codes
     * [x, y, z] and dbClazz y it scrolls to 1.
     */
    private fun scrollToCurrentWidget() {
        val t = widgetList.indexOfFirst { it.getExecEntity().code == dbClazz }
        rcvList.smoothScrollToPosition(if (t >= 0) t else 0)
    }

    private fun onWidgetSelected(entity: WidgetEditProvider) {
        configContainer.bindProvider(entity)
    }

    /**
     * Builds the source text sent with tracking and pin events; it is empty when nothing is
     * selected. An empty editMessage means the selected widget's code. In add mode, a message that
     * differs from dbClazz wins first (prefix plus dbClazz), then a non-empty replaceTarget, then
     * the outside-launch flag, then sourceName. Edit mode picks one of two texts by whether
     * fromPosition was given.
     */
    fun getMessageData(editMessage: String = ""): String {
        if (currentIndex in 0 until widgetList.size) {
            val selected = widgetList[currentIndex]
            val message = editMessage.ifEmpty { selected.getExecEntity().code }
            return when (mode) {
                MODE_ADD -> when {
                    message != dbClazz -> u62.想想想想畅转转玩玩转("") + dbClazz
                    replaceTarget.isNotEmpty() -> u62.想想想想畅转转玩玩转("") + replaceTarget
                    isComeFromOutSize -> u62.想想想想畅转转玩玩转("")
                    else -> u62.想想想想畅转转玩玩转("") + sourceName
                }

                MODE_EDIT -> if (fromPosition != -1) {
                    u62.想想想想畅转转玩玩转("")
                } else {
                    u62.想想想想畅转转玩玩转("")
                }
                else -> ""
            }
        }
        return ""
    }

    /**
     * type 1 acts only in add mode, delivering with flag 1 and showing the desktop button's
     * loading state. type 0 loads the default in edit mode or delivers with flag 0 in add mode.
     * Other types do nothing. In each acting branch, quick-start providers save their app lists
     * and configContainer commits its config.
     */
    override fun onUnlocked(type: Int) {
        if (currentIndex in 0 until widgetList.size) {
            val selected = widgetList[currentIndex]
            if (type != 0) {
                if (type == 1 && mode == MODE_ADD) {
                    val entity = selected.buildEditedEntity()
                    if (selected is QuickStartBarEditProvider) {
                        selected.saveBarApps()
                    }
                    if (selected is QuickStartGridProvider) {
                        selected.saveGridApps()
                    }
                    presenter.loadAndDeliverWidget(entity, 1)
                    abAddToDesktop.showLoading()
                    configContainer.commitConfig()
                }
            } else if (mode == MODE_EDIT) {
                if (selected is QuickStartBarEditProvider) {
                    selected.saveBarApps()
                }
                if (selected is QuickStartGridProvider) {
                    selected.saveGridApps()
                }
                val entity = selected.buildEditedEntity()
                presenter.loadWidgetDefault(entity)
                configContainer.commitConfig()
            } else if (mode == MODE_ADD) {
                if (selected is QuickStartBarEditProvider) {
                    selected.saveBarApps()
                }
                if (selected is QuickStartGridProvider) {
                    selected.saveGridApps()
                }
                val entity = selected.buildEditedEntity()
                presenter.loadAndDeliverWidget(entity, 0)
                configContainer.commitConfig()
            }
        }
    }

    /**
     * Beans the factory can't turn into a provider are skipped, so widgetList and the index count
     * can be shorter than datas. The scroll is posted so it runs after the adapter has laid out
     * the new items.
     */
    override fun onWidgetListLoaded(datas: List<WidgetInfoBean>) {
        AppUserManager.hideProgressBar(this)
        widgetList.clear()
        for (bean in datas) {
            val entity = bean.toMyAppWidgetPo()
            val provider = WidgetViewFactory.createEditProvider(entity) ?: continue
            provider.setScene(WidgetProviderScene.WIDGET_DETAIL)
            widgetList.add(provider)
        }
        listAdapter.setList(widgetList)
        indexAdapter = rcvIndexList.run {
            IndexAdapter.create(this@WidgetDetailAct, this, widgetList.size)
        }
        rcvList.post { scrollToCurrentWidget() }
    }

    /**
     * Acts only in edit mode, replacing the gallery with at most one provider and then asking
     * NewAppWidgetManager to refresh the placed widget.
     */
    override fun onWidgetLoaded(entity: ExecEntity) {
        AppUserManager.hideProgressBar(this)
        if (mode == MODE_EDIT) {
            widgetList.clear()
            val provider = WidgetViewFactory.createEditProvider(entity)
            if (provider != null) {
                provider.setScene(WidgetProviderScene.WIDGET_DETAIL)
                widgetList.add(provider)
            }
            listAdapter.setList(widgetList)
            indexAdapter = rcvIndexList.run {
                IndexAdapter.create(this@WidgetDetailAct, this, widgetList.size)
            }
            rcvList?.post { scrollToTop() }
            onWidgetAddedNotify(entity.code)
        }
    }

    /**
     * Only removes the progress bar; the gallery keeps whatever it showed before.
     */
    override fun onWidgetLoadFailed(error: Int) {
        AppUserManager.hideProgressBar(this)
    }

    /**
     * Logs the tap with the current unlock value, then hands the widget to the presenter with
     * position 1; onSaveClick passes 0 instead.
     */
    private fun onAddToDesktopClick() {
        if (currentIndex in 0 until widgetList.size) {
            val selected = widgetList[currentIndex]
            val ed = unlockInfo
            SensorsTracker.track2(
                u62.想想想想畅转转玩玩转(""),
                SensorsTracker.buildEvent(
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    ed?.unlockWayValue ?: "",
                    getMessageData(),
                    selected.getExecEntity().code
                )
            )
            presenter.handleWidgetClick(this, selected.getExecEntity(), position = 1)
        }
    }

    private fun onSaveClick() {
        if (currentIndex in 0 until widgetList.size) {
            val selected = widgetList[currentIndex]
            val ed = unlockInfo
            SensorsTracker.track2(
                u62.想想想想畅转转玩玩转(""),
                SensorsTracker.buildEvent(
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    ed?.unlockWayValue ?: "",
                    getMessageData(),
                    selected.getExecEntity().code
                )
            )
            presenter.handleWidgetClick(this@WidgetDetailAct, selected.getExecEntity(), position = 0)
        }
    }

    /**
     * result 0 ends the flow right away: toast, optional pin event and WeatherInfo post, then
     * finish. Any other result clears the change flag so back won't prompt, asks the launcher to
     * pin the widget and arms the 5-second timeout. The screen then stays open until a
     * PinResultEvent or the timeout.
     */
    override fun onPinResult(entity: ExecEntity, result: Int) {
        if (result == 0) {
            SensorsTracker.track2(
                u62.想想想想畅转转玩玩转(""),
                SensorsTracker.buildEvent(
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    "",
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    unlockInfo?.unlockWayValue ?: "",
                    getMessageData(),
                    entity.code
                )
            )
            ToastUtils.showShort(u62.想想想想畅转转玩玩转(""))
            // Without pin support the pin event is sent here, because no later PinResultEvent or
            // timeout will send it.
            if (!WidgetImageUtils.isPinWidgetSupported() && mode == MODE_ADD) {
                sendPinEvent()
            }
            if (mode == MODE_EDIT) {
                EventBus.getDefault().post(WeatherInfo(entity.category))
            } else if (mode == MODE_ADD && replaceTarget.isNotEmpty()) {
                EventBus.getDefault().post(WeatherInfo(entity.category))
            }
            finish()
        } else {
            SensorsTracker.track2(
                u62.想想想想畅转转玩玩转(""),
                SensorsTracker.buildEvent(
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    "",
                    u62.想想想想畅转转玩玩转(""),
                    u62.想想想想畅转转玩玩转(""),
                    unlockInfo?.unlockWayValue ?: "",
                    getMessageData(),
                    entity.code
                )
            )
            ToastUtils.showShort(u62.想想想想畅转转玩玩转(""))
            configContainer.setChange(false)
            NewAppWidgetManager.requestPinWidget(this, entity)
            mainHandler.postDelayed(pinOverTimeRunnable, 5000L)
            if (mode == MODE_ADD && replaceTarget.isNotEmpty()) {
                EventBus.getDefault().post(WeatherInfo(entity.category))
            }
        }
    }

    /**
     * Both positions must be known, so edit launches without them refresh nothing.
     */
    private fun onWidgetAddedNotify(code: String) {
        if (mode == MODE_EDIT) {
            if (fromPosition != -1 && clazzPosition != -1) {
                NewAppWidgetManager.refreshWidget(this, code, fromPosition, clazzPosition)
            }
        }
    }

    /**
     * Pairs with onWidgetListLoaded, which hides the progress bar and fills the gallery.
     */
    private fun selectWidgetByCode(code: String) {
        AppUserManager.showProgressBar(activity = this)
        presenter.fetchWidgetDetail(code)
    }

    /**
     * 处理 EventBus 的 EffectConfig 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEffectPreview(event: EffectConfig) {
        // Runs on the main thread because it updates the effectsPreview view.
        AvatarResolver.applyEffectPreview(this@WidgetDetailAct, effectsPreview, event.effectName)
    }

    /**
     * 监听 EventBus 发来的 PinResultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PinResultEvent) {
        // The pin has answered, so the pending timeout is cancelled before the button is reset;
        // only add mode closes the screen, and edit mode stays open.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        abAddToDesktop.reset()
        SensorsTracker.track2(
            u62.想想想想畅转转玩玩转(""),
            SensorsTracker.buildEvent(
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                u62.想想想想畅转转玩玩转(""),
                getMessageData(),
                unlockInfo?.currentWidgetCode ?: ""
            )
        )
        if (mode == MODE_ADD) {
            finish()
        }
    }

    /**
     * 组件解锁相关数据
     */
    data class UnlockInfo(
        var currentWidgetCode: String = "",
        var unlockWayValue: String = "",
        var activityRef: WeakReference<WidgetDetailAct>? = null
    )
}
