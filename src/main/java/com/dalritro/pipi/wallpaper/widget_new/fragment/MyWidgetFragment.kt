/*
 * Lists a page's widget entries in one of two modes, the select mode and the my-widgets mode, and
 * turns taps on them into widget actions. loadData asks the lazily built WidgetController, which
 * calls back into showWidgetList to fill the adapter and toggle the empty view. Taps may delete an
 * entry through a confirm dialog, pin it with a 5000 ms timeout, open its detail page, bind it to
 * the appWidgetId given by the host, or leave the screen; most report through SensorsTracker
 * first. sourcePage, mode and appWidgetId should be set before the view is built, because the
 * adapter reads sourcePage once and initListener checks mode once. Over EventBus, PinResultEvent
 * cancels the pin timeout and a matching WeatherInfo reloads the list.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.MyWidgetAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ExecEntity
import unnamed.PinResultEvent
import unnamed.DialogFactory
import unnamed.CourseWidgetLauncher
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback
import unnamed.WeatherInfo
import unnamed.WidgetController
import unnamed.WidgetImageUtils
import unnamed.WidgetItemsCallback
import unnamed.WidgetSizeHelper

/**
 * Serves as the presenter's WidgetItemsCallback, so loaded lists come back through showWidgetList.
 */
class MyWidgetFragment : BaseFragment(), WidgetItemsCallback {

    /**
     * 源页面
     */
    var sourcePage = StringDecoder.decode("")
    /**
     * mode 我的页面，和选择页面
     */
    private var mode = StringDecoder.decode("")
    /**
     * 如果是添加挂件的方式进入，则会携带挂件的id
     */
    private var appWidgetId = 0

    /**
     * The presenter binds this fragment as its callback on first access, which happens in loadData
     * or when a delete is confirmed.
     */
    private val presenter: WidgetController by lazy { WidgetController().apply { bindItemsCallback(this@MyWidgetFragment) } }
    /**
     * The adapter is built with the value sourcePage has at first access, in initView; later
     * changes to sourcePage do not reach it.
     */
    private val adapter by lazy { MyWidgetAdapter(sourcePage) }
    /**
     * Uses the main looper, so the pin timeout runnable runs on the UI thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Posted 5000 ms after a pin request and runs only if neither onMessageEvent(PinResultEvent)
     * nor onDestroyView removed it first; it then opens the new-widget guide when the mode check
     * passes.
     */
    private val pinOverTimeRunnable by lazy {
        Runnable {
            // 桌面挂件固定超时
            if (mode == StringDecoder.decode("")) {
                CourseWidgetLauncher.showNewWidget(requireContext())
            }
        }
    }

    /**
     * Values compared against mode to choose list loading, click handling and exposure reporting.
     */
    companion object {
        @JvmField
        val MODE_SELECT = StringDecoder.decode("")
        @JvmField
        val MODE_MY = StringDecoder.decode("")
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_my_widget
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus and runs at fragment destroy rather than view destroy, so
        // events can still arrive while the view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending pin timeout so it cannot run once the view is gone.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }

    /**
     * 桌面固定挂件的回调
     *
     * @param fd 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PinResultEvent) {
        // The event is not inspected, so any pin result cancels the timeout, and removeCallbacks
        // drops every pending posting of the runnable.
        mainHandler.removeCallbacks(pinOverTimeRunnable)

    }

    /**
     * Registration hook that BaseFragment calls; subscribers below run on the main thread.
     */
    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * A nonzero id, set by the host, makes an item tap in select mode bind that entry to the
     * desktop widget with this id.
     */
    fun setAppWidgetId(id: Int) {
        appWidgetId = id
    }

    fun getAppWidgetId(): Int {
        return appWidgetId
    }

    /**
     * 显示挂件
     *
     * @param list 挂件集合
     */
    override fun showWidgetList(list: ArrayList<ExecEntity>) {
        // The extra entry is appended to the received list itself, so in select mode the list is
        // never empty and the empty view never shows.
        if (MODE_SELECT == mode) {
            list.add(ExecEntity(name = StringDecoder.decode(""), code = StringDecoder.decode("")))
        }

        // Empty list shows llEmpty and hides rvWidget; otherwise the reverse.
        if (list.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvWidget).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvWidget).visibility = View.VISIBLE
        }

        // Replaces the adapter data, including the appended entry in select mode.
        adapter.setList(list)
    }


    override fun loadData() {
        // Both loads are keyed by sourcePage; select mode loads by name, any other mode by code,
        // and results return through showWidgetList.
        if (MODE_SELECT == mode) {
            presenter.loadWidgetsByName(sourcePage)
        } else {
            presenter.loadWidgetsByCode(sourcePage)
        }
    }

    override fun onPageSelected(position: Int) {

    }


    /**
     * 进入选择模式
     */
    fun enterSelectMode() {
        // The scroll exposure listener is added only if mode is already select when initListener
        // runs, so calling this afterwards turns on edit mode but not exposure reporting.
        mode = MODE_SELECT
        adapter.setEditMode(true)
    }

    override fun initView() {
        super.initView()

        requireView().findViewById<RecyclerView>(R.id.rvWidget).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvWidget).adapter = adapter
    }

    override fun initListener() {
        // Only these child view ids reach onChildClick.
        adapter.addChildClickViewIds(R.id.tvInstallation, R.id.ivDelete, R.id.tvWatchMore)
        adapter.setOnItemClickListener { adapter1, view, i ->
            onItemClick(adapter1, view, i)
        }
        adapter.setOnItemChildClickListener { adapter1, view, i ->
            onChildClick(adapter1, view, i)
        }
        requireView().findViewById<TextView>(R.id.tvGoToAdd).setOnClickListener {
            onGoToAddClick(it)
        }

        // Checked once at setup; a later mode change neither adds nor removes this listener.
        if (MODE_SELECT == mode) {
            // 选择模式下上报列表项曝光
            requireView().findViewById<RecyclerView>(R.id.rvWidget).addOnScrollListener(object : ItemExposureOnScrollListener<Int>() {
                override fun onItemExposed(exposedItem: Int, data: Int) {
                    exposeItem(exposedItem, data)
                }

                override fun getExposureLimit(): Int {
                    // Limits exposure to the current number of adapter entries.
                    return adapter.data.size
                }

                override fun checkExposure(position: Int): Pair<Boolean, Int?> {
                    // Out-of-range positions, and entries whose code equals the compared value,
                    // report no exposure; other entries report their id as the data.
                    return if (position >= 0 && position < adapter.data.size) {
                        val item = adapter.data[position]
                        if (item.code == StringDecoder.decode("")) {
                            Pair(false, null)
                        } else {
                            Pair(true, item.id)
                        }
                    } else {
                        Pair(false, null)
                    }
                }

                // The second argument is ignored; the entry is re-read by position and its code is
                // tracked with the size label of sourcePage.
                private fun exposeItem(exposedItem: Int, item: Int) {
                    if (exposedItem >= 0 && exposedItem < adapter.data.size) {
                        val data: ExecEntity = adapter.data[exposedItem]
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                WidgetSizeHelper.labelFor(sourcePage), data.code
                            )
                        )
                    }
                }
            })
        }
    }

    private fun onChildClick(adapter1: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Taps on entries that are not ExecEntity are ignored.
        val data = adapter1.data[i] as? ExecEntity ?: return
        when (view.id) {
            R.id.ivDelete -> {
                // 删除挂件
                if (MODE_MY == mode) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            data.name, data.code
                        )
                    )
                    // Delete runs only in my mode and only after the user answers the dialog;
                    // nothing is removed when the dialog is dismissed.
                    DialogFactory.Builder(requireContext()).asCustom(
                        CustomDialog(
                            requireActivity(),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            object : ValueCallback<Int> {
                                override fun call(r: Int) {
                                    // 0 means confirm and leads to tracking plus
                                    // presenter.loadWidgetsByGroup with the entry and sourcePage;
                                    // any other value is tracked as cancel and changes nothing.
                                    if (r == 0) {
                                        // 点击确认
                                        SensorsTracker.track2(
                                            StringDecoder.decode(""),
                                            SensorsTracker.buildEvent(
                                                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                                data.name, data.code
                                            )
                                        )
                                        // 删除
                                        presenter.loadWidgetsByGroup(data, sourcePage)
                                    } else {
                                        // 点击取消
                                        SensorsTracker.track2(
                                            StringDecoder.decode(""),
                                            SensorsTracker.buildEvent(
                                                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                                data.name, data.code
                                            )
                                        )
                                    }
                                }
                            }
                        )
                    ).show()
                }
            }
            R.id.tvInstallation -> {
                // 点击安装挂件
                if (MODE_MY == mode) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            data.name, data.code
                        )
                    )
                    // Where pinning is supported a pin request is made and the timeout armed;
                    // otherwise the new-widget guide opens at once.
                    if (WidgetImageUtils.isPinWidgetSupported()) {
                        // 请求固定挂件，超时未收到回调则执行超时处理
                        NewAppWidgetManager.requestPinWidget(requireContext(), data)
                        // Each tap posts the runnable again; a later PinResultEvent removes all
                        // pending copies.
                        mainHandler.postDelayed(pinOverTimeRunnable, 5000)
                    } else {
                        CourseWidgetLauncher.showNewWidget(requireContext())
                    }
                }
            }
            R.id.tvWatchMore -> {
                // 查看更多
                if (MODE_SELECT == mode) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
                        )
                    )
                    // If MainActivity is ready, the existing instance is brought back with
                    // CLEAR_TOP; otherwise MyLauncherActivity is started with CLEAR_TASK.
                    if (MainActivity.isReady()) {
                        // 回到主页面
                        val intent = Intent(requireContext(), MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    } else {
                        val intent = Intent(requireContext(), MyLauncherActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    private fun onItemClick(adapter1: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // adapter1.data is read once; each branch checks the index before casting.
        val data = adapter1.data

        // 从选桌面挂件进入
        if (MODE_SELECT == mode && appWidgetId != 0) {
            if (i >= data.size) return

            val item = data[i] as? ExecEntity ?: return
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    WidgetSizeHelper.labelFor(sourcePage), item.code
                )
            )
            // Binds the tapped entry to appWidgetId, then leaves this screen; the return keeps the
            // my-mode branch from also running.
            NewAppWidgetManager.addWidget(requireContext(), item, appWidgetId)
            startExternalAndFinish()
            return
        }

        // In my mode a tap opens the detail page for the entry; in select mode with no appWidgetId
        // a tap does nothing.
        if (MODE_MY == mode) {
            if (i >= data.size) return

            // 到挂件详情
            val item = data[i] as? ExecEntity ?: return
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    item.code
                )
            )
            // 跳转详情
            WidgetDetailAct.startWithWidget(requireContext(), item)
        }

    }

    /**
     * Tracking happens only in my mode, but the back press runs in every mode.
     */
    private fun onGoToAddClick(it: View) {
        // 去添加挂件
        if (MODE_MY == mode) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    WidgetSizeHelper.labelFor(sourcePage)
                )
            )
        }
        // Going back is how the user reaches the page where widgets are added.
        requireActivity().onBackPressed()
    }

    /**
     * 在新任务中启动外部页面并关闭当前页面
     */
    private fun startExternalAndFinish() {
        // Action and category come from decoded strings; the page starts in a new task and the
        // host activity then finishes.
        val intent = Intent(StringDecoder.decode(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(StringDecoder.decode(""))
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * 事件与当前源页面匹配时重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WeatherInfo) {
        // Reloads only when the event matches sourcePage, so lists for other pages are left as
        // they are.
        if (WidgetSizeHelper.matchesPackage(event, sourcePage)) {
            loadData()
        }
    }
}
