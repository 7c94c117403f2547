/*
 * Shows a paged, pull-to-refresh list of widgets for one column-by-row size, taken from the
 * launching intent. initData reads the intent, attaches the activity to the presenter as its
 * ThemeView and calls reload. reload resets page to 1 and sends the sizes and page through
 * trackPage. showList receives each page: page 1 replaces the adapter data, later pages are
 * appended, and a full page advances page. An exposure scroll listener reports visible items, and
 * its state is cleared on pull-to-refresh. A new intent clears the list, re-reads the sizes and
 * starts again from page 1.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import kotlinx.android.synthetic.main.activity_my_widget.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*
import unnamed.HintLoadMoreView
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ThemePresenter
import unnamed.ThemeView
import unnamed.ValueCallback

class MyWidgetAct : BaseActivity(), ThemeView {

    /**
     * Attached in initData before the first request; every report call carries colNum, rowNum,
     * page and pageSize.
     */
    private val tracker = ThemePresenter()
    /**
     * Copied into adapter.position by readIntent; stays -1 when the intent or the extra is absent.
     */
    var type: Int = -1
    var colNum: Int = 2
    var rowNum: Int = 2
    /**
     * The next page to request: reload sets it to 1, and only showList advances it, after a full
     * page.
     */
    var page: Int = 1
    /**
     * A page shorter than this ends load-more in showList.
     */
    var pageSize: Int = 20
    private val exposureListener =
        object : ItemExposureOnScrollListener<Int>() {
            // Any index inside the current data counts as exposed, and the index itself is the
            // exposed value; an index past the data, such as the load-more footer, is rejected.
            override fun checkExposure(i: Int): Pair<Boolean, Int?> =
                if (i in 0 until adapter.data.size) {
                    Pair(true, i)
                } else {
                    Pair(false, null)
                }

            override fun onItemExposed(position: Int, data: Int) {
                // Bounds are checked again before reading the bean. The event carries the size as
                // "colNum*rowNum", for example "2*2", and the code, or an empty string when code
                // is null.
                if (position in 0 until adapter.data.size) {
                    val bean = adapter.data[position]
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            "${bean.colNum}*${bean.rowNum}",
                            bean.code ?: ""
                        )
                    )
                }
            }

            // The limit follows the current item count, so it grows as pages are appended.
            override fun getExposureLimit(): Int =
                adapter.data.size
        }
    val adapter by lazy { WidgetListAdapter() }

    private val pageName: String
        get() = StringDecoder.decode("")

    override fun getLayoutId(): Int = R.layout.activity_my_widget

    override val needEventBus: Boolean
        get() = false

    override fun initView() {
        super.initView()

        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(this, pageName)

        titleLine.visibility = View.GONE

        tvTitle.text = StringDecoder.decode("")
        srlMyWidget.setRefreshHeader(ClassicsHeader(this))
        rcvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvList.adapter = adapter
    }

    /**
     * Page 1 replaces the data and ends the refresh spinner, while later pages append. In both
     * cases the page size alone decides whether load-more continues.
     */
    override fun showList(list: ArrayList<WidgetBean>) {
        if (page == 1) {
            finishRefreshing()
            adapter.setNewData(list)
            if (list.size == 0) {
                // A failure while building the empty view leaves the list without one.
                try {
                    val view =
                        LayoutInflater.from(this)
                            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    view.tvEmptyForWallpaperList.text = StringDecoder.decode("")
                    adapter.setEmptyView(view)
                } catch (e: Exception) {
                }
            }
            // Exposure is recomputed only after the first page replaces the data, not after
            // appends.
            exposureListener.postRefreshExposure(rcvList)
        } else {
            adapter.addData(list)
        }
        // A full page means more data may follow.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            // For example, with pageSize 20, a first page of 20 items moves page to 2, so the next
            // load-more asks for page 2. A page of 7 ends load-more instead.
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun finishRefreshing() {
        srlMyWidget?.finishRefresh()
    }

    override fun initListener() {
        super.initListener()
        srlMyWidget.setOnRefreshListener { onRefreshLayout(it) }

        adapter.apply {
            // Load-more asks for the current page without resetting it, unlike a pull-to-refresh.
            loadMoreModule.setOnLoadMoreListener { refreshData() }
            callback = object : ValueCallback<Int> {
                override fun call(t: Int) {
                    handleCode(t)
                }

                private fun handleCode(code: Int) {
                    // Code 300 closes the page after a short notice.
                    if (code == 300) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        finish()
                    }
                }
            }
        }
        llBackTitle.setOnClickListener { onBackClick(it) }
        rcvList.addOnScrollListener(exposureListener)
    }

    private fun onBackClick(it: View?) {
        onBackPressed()
    }

    private fun onRefreshLayout(it: RefreshLayout) {
        // Exposure state is cleared before page is reset and the first page is requested again.
        exposureListener.resetExposure()
        reload()
    }

    override fun onLoadingState(count: Int) {
    }

    private fun refreshData() {
        trackPage()
    }

    private fun reload() {
        page = 1
        trackPage()
    }

    override fun trackPage() {
        super.trackPage()
        // Along with the parent's page tracking, this sends the request parameters, so every
        // reload and load-more passes through here.
        tracker.report(colNum.toString(), rowNum.toString(), page.toString(), pageSize.toString())
    }

    override fun initData() {
        super.initData()
        // Order matters: readIntent sets colNum and rowNum, and attachView registers the view,
        // before reload sends page 1.
        MyAppWidgetHelper.onWidgetEnabled(this)
        readIntent(intent)
        tracker.attachView(this)
        reload()
    }

    private fun readIntent(intent: Intent?) {
        // The defaults are type -1 and a 2 by 2 size when the intent or an extra is missing.
        type = intent?.getIntExtra(StringDecoder.decode(""), -1) ?: -1
        colNum = intent?.getIntExtra(StringDecoder.decode(""), 2) ?: 2
        rowNum = intent?.getIntExtra(StringDecoder.decode(""), 2) ?: 2
        Tag.log("${StringDecoder.decode("")}$colNum${StringDecoder.decode("")}$rowNum${StringDecoder.decode("")}$type")
        adapter.position = type
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        exposureListener.postRefreshExposure(rcvList)
    }

    override fun onBackPressed() {
        super.onBackPressed()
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

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Old entries are cleared first, so items of the previous size do not stay on screen while
        // the new first page loads.
        adapter.setNewData(arrayListOf())
        readIntent(intent)
        reload()
    }
}
