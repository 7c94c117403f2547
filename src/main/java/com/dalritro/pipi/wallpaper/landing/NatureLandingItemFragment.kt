/*
 * Shows one category's landing items in a two-column grid, with pull-to-refresh and paged
 * load-more. The category is kept in the fragment arguments, so it is still there when the
 * fragment is recreated. page holds the next page to request. initData registers this fragment as
 * the presenter's list callback, and the listener setup wires refresh, retry, load-more and item
 * clicks to loadData or to the preview screen. showLandings and onLoadFailed then update the
 * adapter, the no-network overlay and page. Analytics events are sent on resume, on item click and
 * when scrolling stops.
 */
package com.dalritro.pipi.wallpaper.landing

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import unnamed.HintLoadMoreView
import unnamed.LandingListView
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * The framework calls the no-argument constructor when it recreates the fragment, and the category
 * is then read back from the arguments.
 */
class NatureLandingItemFragment() : BaseFragment(), LandingListView {
    // 已查找过的控件缓存
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    //当前页面的页数
    private var page = 1

    //当前分类（存于 arguments，重建后仍在）
    private val category: CategoryBean?
        get() = arguments?.getSerializable("category") as? CategoryBean

    //数据请求
    private val homePresenter = HomePresenter()

    //风景页面的适配器
    private val adapter = LandingItemFragmenAdapter()

    /**
     * One instance is reused for every click. It is overwritten with the clicked position and the
     * adapter's list before being passed to the preview.
     */
    private val beanList = LandingBeanList()

    /**
     * Only fills arguments, so a fragment made this way and one recreated by the framework read
     * category the same way.
     */
    constructor(categoryBean: CategoryBean) : this() {
        arguments = Bundle().apply { putSerializable("category", categoryBean) }
    }

    private fun getTagName(): String {
        return StringDecoder.decode("")
    }

    /**
     * 结束下拉刷新
     */
    private fun finishRefreshing() {
        // Any exception, such as the cast failing because findViewById returned null after the
        // view was destroyed, is swallowed so a late callback cannot crash.
        try{
            (findViewById(R.id.refreshLandingItem) as SmartRefreshLayout).finishRefresh()
        }catch (ignore:Exception){}
    }

    override fun onResume() {
        super.onResume()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_item_layout
    }

    override fun initData() {
        homePresenter.assignLandingListCallback(this)
        // Load-more fires while 2 items are still left before the end, instead of waiting for the
        // last item.
        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(requireContext(), getTagName())
        adapter.loadMoreModule.preLoadNumber = 2
    }

    /**
     * page changes the next request: loadData always asks for the current value.
     */
    fun setPage(page: Int) {
        this.page = page
    }

    fun getPage(): Int {
        return page
    }

    //默认两列 并加上适配器
    override fun initView() {
        (findViewById(R.id.recyclerViewLandingItem) as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 2)
        (findViewById(R.id.recyclerViewLandingItem) as RecyclerView).adapter = adapter
        (findViewById(R.id.refreshLandingItem) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    //数据加载
    override fun loadData() {
        //请求数据
        homePresenter.requestSearchLanding(category?.code!!, page)
    }

    override fun showLandings(data: ArrayList<LandingBean>) {
        finishRefreshing()
        // Page 1 replaces the list, as happens after a pull-to-refresh. Any later page is
        // appended.
        if (page == 1) {
            adapter.setNewData(data)
        } else {
            adapter.addData(data)
        }
        // An empty result marks the end and leaves page unchanged. A non-empty result moves page
        // forward: for example, loading page 1 sets page to 2, so the next load-more requests page
        // 2.
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        findViewById(R.id.clNoNetRoot)!!.visibility = View.GONE
    }

    //数据加载失败
    override fun onLoadFailed(message: Int) {
        finishRefreshing()
        // A failure on page 1 shows the full-screen retry view. Later pages keep the loaded items
        // and show a load-more failure. page is unchanged, so a retry asks for the same page.
        if (page == 1) {
            findViewById(R.id.clNoNetRoot)!!.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun initListener() {
        super.initListener()
        // A retry after an error requests the current page again.
        findViewById(R.id.clNoNetRoot)!!.setOnClickListener { loadData() }
        (findViewById(R.id.refreshLandingItem) as SmartRefreshLayout).setOnRefreshListener {
            // Resetting to 1 makes showLandings replace the list instead of adding to it.
            page = 1
            loadData()
        }
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        // page was already moved forward by the last successful load, so this fetches the
        // following page.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            @Suppress("UNCHECKED_CAST")
            val dataList = quickAdapter.data as ArrayList<LandingBean>
            // The cast assumes the adapter holds an ArrayList of LandingBean.
            beanList.position = position
            beanList.listData = dataList
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            activity?.let {
                LandingPreviewActivity.start(it, beanList, category)
            }
        }
        RecyclerHelper.attach(findViewById(R.id.recyclerViewLandingItem) as RecyclerView)
        (findViewById(R.id.recyclerViewLandingItem) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only when scrolling stops on a list that has items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!adapter.data.isEmpty()) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                        val layoutManager = (findViewById(R.id.recyclerViewLandingItem) as RecyclerView).layoutManager
                        val manager = layoutManager as GridLayoutManager
                        val lastItemPosition = manager.findLastCompletelyVisibleItemPosition()
                        val itemCount = manager.itemCount
                        // A separate event fires when the last item is fully visible and load-more
                        // has reached its End state.
                        if (lastItemPosition == itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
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
                    }
                }
            }
        })
    }

    // 覆盖BaseFragment方法
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Same caching as in the tab fragment: a view found once is returned from viewCache, and null
     * is returned without caching.
     */
    override fun findViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * The cache is cleared after the view is destroyed, so a recreated view is looked up fresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
