/*
 * Shows a two-column grid of wallpaper entries fetched page by page through HomePresenter, with
 * pull-to-refresh and load-more. The page field holds the next page to request: resetAndLoad sets
 * it to 1, loadData asks for that page with size 20, and the presenter answers through either
 * onExecListData or onLoadFailed. Page 1 replaces the list after dataHelper is reset, while later
 * pages are appended, each first passed through insertAdItems, which tags beans with coverAdType.
 * Because listAdapter is lateinit, initView must run before any other method touches it.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.InteractSelectionListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.layout_fragment_interact_selection.*

import unnamed.HintLoadMoreView
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

class InteractSelectionFragment() : BaseFragment() {
    /**
     * The no-argument primary constructor leaves category null; only this constructor sets it.
     */
    constructor(categoryBean: CategoryBean) : this() {
        this.category = categoryBean
    }

    private fun getDefaultText() = StringDecoder.decode("")

    private lateinit var listAdapter: InteractSelectionListAdapter

    var presenter: HomePresenter = HomePresenter()
    /**
     * One-based index of the next page to fetch; it advances only after a non-empty page arrives.
     */
    var page = 1
    /**
     * Keeps ad-insertion state across pages, so it is reset whenever page 1 is loaded again.
     */
    private val dataHelper = ListDataHelper()
    private var category: CategoryBean? = null
    /**
     * Shared by pull-to-refresh and the no-network overlay tap, so both restart from the first
     * page.
     */
    private fun resetAndLoad() {
        page = 1
        loadData()
    }


    override fun initView() {
        listAdapter = InteractSelectionListAdapter(requireActivity())
        //加载更多
        listAdapter.loadMoreModule.loadMoreView = HintLoadMoreView(requireContext(), getDefaultText())
        // Matches the page size of 20 used in loadData.
        listAdapter.loadMoreModule.preLoadNumber = 20
    }

    override fun onRefreshUi() {
        super.onRefreshUi()
        // Redraws the current items without fetching anything.
        listAdapter.notifyDataSetChanged()
    }

    /**
     * 请求数据失败回调
     */
    fun onLoadFailed() {
        // A failed first page shows the no-network overlay, while a failed later page only stops
        // the load-more footer so items already shown stay. The page value is unchanged, so a
        // retry requests the same page.
        try {
            finishRefreshing()
            if (page == 1) {
                clNoNetRoot.visibility = View.VISIBLE
            } else {
                listAdapter.loadMoreModule.loadMoreComplete()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try block, so the event is recorded even if updating the views threw.
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
    }

    override fun loadData() {
        // The failure callback comes before the success callback.
        presenter.requestWallPaperPage(
            page,
            20,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            { onLoadFailed() },
            { list -> onExecListData(list) })
    }

    fun onExecListData(list: ArrayList<BaseBean>) {
        finishRefreshing()
        if (page == 1) {
            // The empty view is set, but setList below still runs with whatever insertAdItems
            // returns.
            if (list.size == 0) {
                showEmptyView()
            }
            // Reset before inserting, so ad positions are counted from the start of the new list.
            dataHelper.reset()
            listAdapter.setList(dataHelper.insertAdItems(list) { bean, type ->
                bean.coverAdType = type
            })
        } else {
            listAdapter.addData(dataHelper.insertAdItems(list) { bean, type ->
                bean.coverAdType = type
            })
        }

        // With page 1 returning 20 items, page becomes 2 and the footer stays ready. If page 2
        // then returns nothing, loadMoreEnd is called and page stays at 2.
        if (list.size == 0) {
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            listAdapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the overlay, including an empty one.
        clNoNetRoot.visibility = View.GONE
    }

    override fun initRecyclerView() {
        rcvList.layoutManager =
            GridLayoutManager(requireContext(), 2)
        rcvList.adapter = listAdapter
        srlRefresh
            .run {
                val header = ClassicsHeader(requireContext())
                setRefreshHeader(header)
            }
    }

    override fun initListener() {
        super.initListener()
        // Tapping the overlay retries from page 1.
        clNoNetRoot.setOnClickListener {
            resetAndLoad()
        }

        srlRefresh
            .setOnRefreshListener { resetAndLoad() }
        RecyclerHelper.attach(rcvList)
        rcvList
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Work happens only when scrolling settles, and it stops early while the list
                    // has no data.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (listAdapter.data.isEmpty()) {
                            return
                        }
                        SensorsTracker.track2(
                            StringDecoder.decode(""), SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                            )
                        )
                        // This cast holds because initRecyclerView installs a GridLayoutManager.
                        val gridLayoutManager = rcvList.layoutManager as GridLayoutManager
                        val lastVisibleItemPosition =
                            gridLayoutManager.findLastCompletelyVisibleItemPosition()
                        // The extra event fires only when the last item is fully visible and
                        // load-more has already reached End.
                        if (lastVisibleItemPosition == (gridLayoutManager.itemCount - 1)) {
                            if (listAdapter.loadMoreModule
                                    .loadMoreStatus == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End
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
                }

            })
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        // Load-more reuses loadData, which requests the page already advanced by onExecListData.
        listAdapter.loadMoreModule.setOnLoadMoreListener { loadData() }

        // The click is handed to the adapter by position.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            listAdapter.handleItemClick(position)
        }
    }

    override fun getLayoutId() = R.layout.layout_fragment_interact_selection

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 显示空白布局
     */
    private fun showEmptyView() {
        // The view is inflated with no parent and then passed to the adapter as its empty view.
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode("")
        listAdapter.setEmptyView(emptyView)
    }

    private fun finishRefreshing() {
        // Any exception here is ignored, so the list update in onExecListData still runs after it.
        try {
            srlRefresh.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
