/*
 * Shows a pull-to-refresh, two-column grid of gravity wallpapers and loads it page by page through
 * WallPaperRequester, which gets this fragment as its GravityListView and answers with
 * showGravities or onLoadFailed. The page counter is the shared state: refreshData resets it to 1,
 * loadData asks for the current page, and showGravities moves it forward only after a full page.
 * The adapter is created in initData, so initView and initListener rely on initData having run
 * first. The fragment is registered on EventBus in initData and unregistered in onDestroy, and
 * like or collect events adjust counts in wallPaperList.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.adapter.GravityWallpaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HintLoadMoreView
import unnamed.GravityListView
import unnamed.LikeCollectEvent
import unnamed.StringUtils2
import unnamed.WallPaperRequester

/**
 * 已设置的动态壁纸
 */
class HasSetGravityWallpaperFragment : BaseFragment(), GravityListView {

    /**
     * Built lazily on the first loadData call, with this fragment as the view that receives
     * results.
     */
    private val minePresenter by lazy { WallPaperRequester(this) }

    lateinit var adapter: GravityWallpaperListAdapter

    var wallPaperList = java.util.ArrayList<WallPaperBean>()
    /**
     * The next page to request, counted from 1.
     */
    var page = 1
    /**
     * Ten items per page, used as the request size, the preload threshold and the full-page test
     * in showGravities.
     */
    private var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.fragment_has_set_wallpaper
    }

    override fun initData() {
        super.initData()
        adapter = GravityWallpaperListAdapter()

        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(requireContext(), getEmptyText())
        // Load-more fires early, once only this many items remain before the end of the list.
        adapter.loadMoreModule.preLoadNumber = pageSize
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(
            ClassicsHeader(requireContext())
        )
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            refreshData()
        }
        // Hands the preview the clicked position together with the whole list loaded so far.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            GravityPreviewActivity.start(requireContext(), GravityBeanList().apply {
                this.position = position
                this.listData = quickAdapter.data as ArrayList<GravityBean>
            })
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun refreshData() {
        page = 1
        loadData()
    }

    override fun loadData() {
        super.loadData()
        minePresenter.loadGravityList(page, pageSize)
    }

    override fun showGravities(list: ArrayList<GravityBean>) {
        // Page 1 means a first load or a refresh: the list is replaced and the refresh spinner
        // stopped, while later pages are appended.
        if (page == 1) {
            hideRefresh()
            adapter.setList(list)
            // The null check skips inflating the empty view when the fragment has no context.
            if (list.size == 0 && context != null) {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyHint()
                adapter.setEmptyView(view)
            }
        } else {
            adapter.addData(list)
        }
        // With pageSize 10, a result of 10 items marks load-more complete and page goes from 1 to
        // 2, while 7 items ends load-more and leaves page unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onLoadFailed(code: Int) {
        // Exceptions here are ignored so the empty-view step below still runs.
        try {
            hideRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // page is not advanced on failure, so the next load asks for the same page again; a failed
        // first page shows the same empty view as an empty result.
        if (page == 1 && context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyHint()
            adapter.setEmptyView(view)
        }
    }

    private fun getEmptyHint(): String {
        return StringUtils2.decode("")
    }

    private fun getEmptyText(): String {
        return StringUtils2.decode("")
    }

    /**
     * requireView throws when the fragment has no view; the catch turns that case into a no-op.
     */
    fun hideRefresh() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Only the first bean whose id matches is changed, and an event
     * with no match is ignored. Counts move by one in place, and the adapter is not notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        var list = wallPaperList
        var bean = list.firstOrNull { it.id == event.wallpaperId }
        bean?.let { wallPaperBean ->
            if (event.isCollect()) {
                wallPaperBean.collectNum += 1
                wallPaperBean.collectStatus = true
            } else if (event.isLike()) {
                wallPaperBean.likeNum += 1
                wallPaperBean.likeStatus = true
            } else if (event.isCancelCollect()) {
                wallPaperBean.collectNum -= 1
                wallPaperBean.collectStatus = false
            } else if (event.isCancelLike()) {
                wallPaperBean.likeNum -= 1
                wallPaperBean.likeStatus = false
            }
            Tag.log(StringUtils2.decode("") + wallPaperBean)
        }
    }
}
