/*
 * Shows a paged two-column grid of wallpapers for the mine page, filtered by a keyword and source
 * type. withKeyword and withSourceType store those in the fragment arguments, initData reads them
 * back and builds the adapter and requester, and initView and initListener then attach and wire
 * that adapter. loadData asks the requester for page pageIndex. The reply comes back through
 * showWallPaperList, which replaces or appends items and advances pageIndex, or through
 * onLoadFailed. While registered, EventBus like and collect events update the counts of items
 * already loaded.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.fragment_wall_paper_list_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.HintLoadMoreView
import unnamed.DetailArguments
import unnamed.LikeCollectEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.StringDecoder
import unnamed.WallPaperRequester
import unnamed.WallPaperTypeView

class WallpaperList4MineFragment : BaseFragment(), WallPaperTypeView {

    var keyword = ""
    /**
     * One-based page to request next. Refresh resets it to 1, and it grows only after a full page
     * arrives.
     */
    var pageIndex = 1
    var wallpapers = arrayListOf<WallPaperBean>()
    lateinit var adapter: WallPaperListAdapter
    lateinit var listPresenter: WallPaperRequester
    /**
     * Set to 50 or 10 in initData. It is also the full-page threshold in showWallPaperList and the
     * adapter's preLoadNumber.
     */
    private var pageSize = 10
    var sourceType = 0

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so a destroyed fragment stops getting
        // LikeCollectEvent callbacks.
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        super.initView()
        srlWallPaperList.apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
        }
        rcvWallpaperListFrag.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own adapter property.
            adapter = this@WallpaperList4MineFragment.adapter
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        // A linear scan that stops at the first item with a matching id. Events for wallpapers not
        // loaded are ignored. Only the first matching branch runs, so a collect event on an item
        // with collectNum 5 gives 6 with collectStatus true.
        for (e in adapter.data) {
            if (e.id == event.wallpaperId) {
                if (event.isCollect()) {
                    e.collectNum += 1
                    e.collectStatus = true
                } else if (event.isLike()) {
                    e.likeNum += 1
                    e.likeStatus = true
                } else if (event.isCancelCollect()) {
                    e.collectNum -= 1
                    e.collectStatus = false
                } else if (event.isCancelLike()) {
                    e.likeNum -= 1
                    e.likeStatus = false
                }
                Tag.log(StringDecoder.decode("") + e)
                break
            }
        }
    }

    override fun initListener() {
        super.initListener()

        srlWallPaperList
                .setOnRefreshListener { handleRefresh(this@WallpaperList4MineFragment, it) } //下拉刷新监听
        adapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(this@WallpaperList4MineFragment, adapter, view, position)
        }  //列表点击事件
        adapter.loadMoreModule.apply {
            setOnLoadMoreListener { handleLoadMore(this@WallpaperList4MineFragment) }
        } //底部上拉加载更多

    }

    private fun handleItemClick(fragment: WallpaperList4MineFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds an ArrayList of WallPaperBean. The whole list plus
        // the position lets the detail screen see every loaded item.
        val wallpapers = adapter.data as ArrayList<WallPaperBean>
        DetailPresenter.startDetail(
                fragment.requireContext(),
                DetailArguments(wallpapers, position),
                pageTag = PageTag.MINE,
                source = fragment.sourceType
        )

        WallPaperModuleHelper.reportWallpaperExecId(4, wallpapers[position].id)
    }

    private fun handleLoadMore(fragment: WallpaperList4MineFragment) {
        // Requests the pageIndex already advanced by showWallPaperList after the last full page.
        fragment.loadData()
    }

    private fun handleRefresh(fragment: WallpaperList4MineFragment, l: RefreshLayout) {
        // Going back to page 1 makes showWallPaperList replace the list instead of appending to
        // it.
        fragment.pageIndex = 1
        fragment.loadData()
    }

    fun hideRefreshing() {
        // Any exception from finishing the refresh is ignored, so a late callback cannot crash
        // here.
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onLoadFailed(totalPage: Int) {
        try {
            hideRefreshing()
            // pageIndex is not changed on failure, so a retried load-more asks for the same page.
            adapter.loadMoreModule.loadMoreFail()
        } catch (ex: Exception) {
        }

        // The empty view is shown only for a failed first page. The context check skips it when
        // the fragment is no longer attached.
        if (pageIndex == 1 && context != null) {
            // 展示空
            LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyMessage(keyword)
                adapter.setEmptyView(this)
            }
        }
    }

    private fun getEmptyMessage(keyword: String): String {
        // Branches are checked in order and the first equal decoded keyword wins. Any other
        // keyword gives a single space.
        return when (keyword) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> " "
        }
    }

    override fun loadData() {
        super.loadData()
        listPresenter.loadWallPapersByType(pageIndex, keyword, pageSize, sourceType)
    }

    override fun showWallPaperList(wallpapers: ArrayList<WallPaperBean>) {
        // Page 1 means a first load or a pull-to-refresh, so the list is replaced and the refresh
        // spinner stops.
        if (pageIndex == 1) {
            // 下拉刷新请求或首次加载
            hideRefreshing()
            adapter.setList(wallpapers)

            if (wallpapers.size == 0 && context != null) {
                // 空数据，列表添加空布局view
                LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                    findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyMessage(keyword)
                    adapter.setEmptyView(this)
                }
            }
        } else {
            adapter.addData(wallpapers)
        }

        // Load-more stays open only for a full page and a keyword other than this decoded one.
        // With pageSize 10, 10 items complete the load and move pageIndex from 1 to 2, while 7
        // items end it and leave pageIndex as it is.
        if (wallpapers.size >= pageSize && keyword != StringDecoder.decode("")) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initData() {
        super.initData()
        // Values in the arguments override the fields. A missing key keeps the current value.
        keyword = arguments?.getString("keyword") ?: keyword
        sourceType = arguments?.getInt("sourceType", sourceType) ?: sourceType
        // The keyword that gets 50 per page is the same one that always ends load-more, so it
        // loads as one large page.
        pageSize = if (keyword == StringDecoder.decode("")) 50 else 10
        adapter = WallPaperListAdapter(requireActivity(), wallpapers, poster = false, sourceType = sourceType).apply {
            loadMoreModule.loadMoreView = HintLoadMoreView(requireContext(), normalizeKeyword(keyword))
            // Load-more starts when the list is scrolled to within pageSize items of its end.
            loadMoreModule.preLoadNumber = pageSize
        }
        listPresenter = WallPaperRequester(this@WallpaperList4MineFragment)
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun normalizeKeyword(keyword: String) =
            if (keyword == StringDecoder.decode("")) StringDecoder.decode("") else StringDecoder.decode("")

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_mine
    fun withKeyword(keyword: String): WallpaperList4MineFragment {
        this.keyword = keyword
        // Storing the value in the arguments lets initData read it again when the fragment is
        // recreated. Returning this allows chained calls.
        arguments = (arguments ?: Bundle()).apply { putString("keyword", keyword) }
        return this
    }

    fun withSourceType(sourceType: Int): WallpaperList4MineFragment {
        this.sourceType = sourceType
        // Same pattern as withKeyword, for the integer sourceType that initData reads with its
        // current value as the default.
        arguments = (arguments ?: Bundle()).apply { putInt("sourceType", sourceType) }
        return this
    }
}
