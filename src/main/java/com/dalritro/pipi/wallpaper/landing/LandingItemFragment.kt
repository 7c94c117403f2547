/*
 * Shows one category's landing items in a paged two-column grid, with pull-to-refresh, load-more,
 * a full-screen retry view and an empty view. The HomePresenter is the data source, and initData
 * registers this fragment as its LandingListView callback. The page counter links the calls:
 * loadData requests the current page, and showLandings replaces the list on page 1 or appends to
 * it otherwise, then advances the counter. onLoadFailed uses the same counter to choose between
 * the retry view and a footer failure. Tapping an item passes the adapter's list and the tapped
 * position to LandingPreviewActivity.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import kotlinx.android.synthetic.main.fragment_landing_item_layout.*
import unnamed.HintLoadMoreView
import unnamed.EventNavigator
import unnamed.LandingListView
import unnamed.RecyclerHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.StringDecoder
import java.util.ArrayList

open class LandingItemFragment : BaseFragment, LandingListView {

    constructor() : super()
    constructor(categoryBean: CategoryBean) : super() {
        this.category = categoryBean
    }

    /**
     * Stays null when the no-argument constructor is used, and is passed to
     * LandingPreviewActivity.start unchanged.
     */
    private var category: CategoryBean? = null

    var presenter: HomePresenter = HomePresenter()

    private var adapter = LandingItemFragmenAdapter()

    /**
     * The 1-based page that loadData asks for next; showLandings advances it only when a page
     * comes back non-empty.
     */
    var page = 1

    /**
     * One instance is reused across clicks; onItemClick overwrites its position and listData each
     * time.
     */
    private var beanList = LandingBeanList()

    private val listDataHelper = ListDataHelper()

    override fun initData() {
        presenter.assignLandingListCallback(this)
        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(requireContext(), getPageKey())
        // 距列表底部 2 项时开始预加载
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun stopRefreshing() {
        // Any exception is swallowed, so callers can invoke this even when the refresh layout
        // cannot be reached.
        try {
            refreshLandingItem.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onRefreshUi() {
        super.onRefreshUi()
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_item_layout
    }

    override fun onLoadFailed(code: Int) {
        try {
            stopRefreshing()
            // A failure on page 1 (first load or refresh) shows the full-screen retry view; later
            // pages only mark the footer as failed, so loaded items stay visible.
            if (page == 1) {
                clNoNetRoot.visibility = View.VISIBLE
            } else {
                adapter.loadMoreModule.loadMoreFail()
            }
            // Inside the try, so a tracking failure is only printed.
            SensorsTracker.track2(
                StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onNoNetClick(view: View) {
        // Loads the current page unchanged; after a first-page failure that is still page 1.
        loadData()
    }

    private fun onRefreshAction(l: RefreshLayout) {
        // Resetting first makes showLandings replace the list instead of appending to it.
        page = 1
        loadData()
    }

    override fun initListener() {
        super.initListener()
        clNoNetRoot.setOnClickListener { onNoNetClick(it) }
        refreshLandingItem.setOnRefreshListener { onRefreshAction(it) }
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
        adapter.setOnItemClickListener { adapter, view, i -> onItemClick(adapter, view, i) }
        RecyclerHelper.attach(recyclerViewLandingItem)
        //列表滑动监听
        recyclerViewLandingItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracks only once scrolling stops and the list has data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.data.isNotEmpty()) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""), SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    )
                    // True only when the last item is fully visible and load-more has already
                    // ended; for example, with 21 items position 20 must be fully shown.
                    if ((recyclerViewLandingItem.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition() == (recyclerViewLandingItem.layoutManager as GridLayoutManager).itemCount - 1
                        && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""), SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                    }
                }
            }

        })
    }

    private fun onLoadMore() {
        loadData()
    }

    override fun showLandings(list: ArrayList<LandingBean>) {
        stopRefreshing()
        if (page == 1) {
            // An empty first page installs the empty view, but setList still runs, which clears
            // the old items.
            if (list.size == 0) showEmptyView()
            // The helper is reset only when a first page arrives; later pages pass through it
            // without a reset.
            listDataHelper.reset()
            adapter.setList(listDataHelper.insertAdItems(list) {
                    bean, type -> listDataHelper.markAdItem(bean, type)
            })
        } else {
            adapter.addData(listDataHelper.insertAdItems(list) {
                    bean, type -> listDataHelper.markAdItem(bean, type)
            })
        }
        // An empty page ends load-more and leaves page unchanged; otherwise page advances, e.g. 20
        // items on page 1 make the next request page 2, and an empty page 3 keeps page at 3.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful result hides the retry view, whichever page it was.
        clNoNetRoot.visibility = View.GONE
    }

    private fun getPageKey(): String = StringDecoder.decode("")

    override fun initView() {
        // The scroll listener casts the layout manager to GridLayoutManager, so it must stay one.
        recyclerViewLandingItem.layoutManager = GridLayoutManager(requireContext() ,2)
        recyclerViewLandingItem.adapter = adapter
        refreshLandingItem.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    private fun showEmptyView() {
        LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
            findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode("")
            adapter.setEmptyView(this)
        }
    }

    /**
     * 添加默认头部View
     */
    private fun addDefaultHead() {
        category?.apply {
            // The !! throws if defaultShow is null.
            if (category?.defaultShow!!) {
                val headerView = LayoutInflater.from(this@LandingItemFragment.context).inflate(R.layout.fragment_landing_item_default_head, null)
                headerView.setOnClickListener {
                    onDefaultHeadClick(it)
                }
                adapter.addHeaderView(headerView)
            }
        }
    }

    private fun onDefaultHeadClick(view: View) {
        EventNavigator.navigate(requireContext(), EventHelper().apply {
            fromPage = StringDecoder.decode("")
        })
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The cast assumes the adapter's data is an ArrayList; the full list, including any items
        // added by insertAdItems, becomes the preview's list.
        val dataSource = adapter.data as ArrayList<LandingBean>
        beanList.position = i
        beanList.listData = dataSource
        // An out-of-range index only fails the tracking call here; the preview is still launched
        // below.
        try {
            val bean = dataSource[i]
            SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bean.id
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Skipped when the fragment is not attached to an activity.
        activity?.let { LandingPreviewActivity.start(it, beanList, category) }
    }

    override fun onResume() {
        super.onResume()
        // Sends an event on every resume, not just the first.
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ))
    }

    override fun loadData() {
        // Requests the current page; the presenter reports back through showLandings or
        // onLoadFailed, registered in initData.
        presenter.requestSearchLanding(StringDecoder.decode(""), page)
    }
}
