/*
 * Shows one listType's wallpapers as a paged two-column grid with pull-to-refresh and load-more.
 * Pages are requested through WallPaperRequester, and the results come back through the
 * WallPaperListView callbacks showWallPapers and onLoadFailed. page starts at 1 and returns to 1
 * on refresh, and it only advances when a full page arrives. The adapter is lateinit, so initData
 * has to create it before initView or initListener touch it. Like and collect events from EventBus
 * update the matching rows' counts in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.fragment_has_set_wallpaper.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.HintLoadMoreView
import unnamed.DetailArguments
import unnamed.LikeCollectEvent
import unnamed.StringDecoder
import unnamed.WallPaperListView
import unnamed.WallPaperRequester

/**
 * description: 最近设置栏目
 */
class HasSetWallpaperFragment : BaseFragment(), WallPaperListView {

    /**
     * pageSize serves three roles: the request size, the load-more preload distance, and the
     * full-page threshold in showWallPapers.
     */
    private var pageSize = 10
    /**
     * page is the next page to request, and the value 1 means the list gets replaced rather than
     * appended.
     */
    var page = 1
    private val presenter: WallPaperRequester by lazy { WallPaperRequester(this) }
    var wallpapers: ArrayList<WallPaperBean> = arrayListOf()
    lateinit var adapter: WallPaperListAdapter
    var listType: Int = 0

    /**
     * The listType should be set before initData, because the adapter receives listType when it is
     * constructed and loadData sends it with every request.
     */
    fun withListType(listType: Int): HasSetWallpaperFragment {
        this.listType = listType
        return this
    }

    /**
     * A single entry point serves the first load, load-more and refresh; the value of page decides
     * which of these takes place.
     */
    override fun loadData() {
        super.loadData()
        presenter.loadWallPapers(page, pageSize, listType)
    }

    override fun initView() {
        super.initView()
        srlWallPaperList.setRefreshHeader(ClassicsHeader(requireContext()))
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
    }

    override fun initData() {
        super.initData()

        adapter = WallPaperListAdapter(
            requireActivity(),
            wallpapers,
            false,
            listType
        )
        adapter.loadMoreModule
            .loadMoreView = HintLoadMoreView(requireContext(), adRequestTag())
        // Load-more begins this many items before the end of the list.
        adapter.loadMoreModule
            .preLoadNumber = pageSize

        // The registration made here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }


    override fun getLayoutId(): Int = R.layout.fragment_has_set_wallpaper

    private fun emptyText(): String = StringDecoder.decode("")

    private fun adRequestTag(): String = StringDecoder.decode("")

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        // The return exits onMessageEvent at the first matching id, so a later duplicate of the
        // same wallpaper is left unchanged.
        adapter.data.forEach {
            if (it.id == event.wallpaperId) {
                // Only the first true branch applies; an event matching none of them changes
                // nothing, but the row is still logged.
                when {
                    event.isCollect() -> {
                        it.collectNum++
                        it.collectStatus = true
                    }
                    event.isLike() -> {
                        it.likeNum++
                        it.likeStatus = true
                    }
                    event.isCancelCollect() -> {
                        it.collectNum--
                        it.collectStatus = false
                    }
                    event.isCancelLike() -> {
                        it.likeNum--
                        it.likeStatus = false
                    }
                }
                Tag.log(StringDecoder.decode("") + it)
                return
            }
        }
    }

    override fun showWallPapers(data: ArrayList<WallPaperBean>) {
        // On page 1 the data replaces the whole list, while later pages are appended to it.
        if (page == 1) {//第一页，刷新
            finishRefresh()
            adapter.setList(data)
            // The empty view is only set when the first page is empty and the fragment still has a
            // context.
            if (data.isEmpty() && context != null) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .text = emptyText()
                adapter.setEmptyView(view)
            }
        } else {
            adapter.addData(data)
        }
        // With pageSize 10, a page of 10 items completes loading and moves page to 2. A page of 7
        // items ends load-more, and page stays where it is.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Any exception thrown while finishing the refresh is ignored.
     */
    fun finishRefresh() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * page is left unchanged on failure, so the next load-more asks for the same page again.
     */
    override fun onLoadFailed(code: Int) {
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        if (page == 1 && context != null) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .text = emptyText()
            adapter.setEmptyView(view)
        }
    }

    override fun initListener() {
        super.initListener()
        srlWallPaperList.setOnRefreshListener {
            refreshData()
        }
        // A click opens the detail screen with the whole list and the clicked position, then
        // reports id 4 together with the wallpaper's id.
        adapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            DetailPresenter.startDetail(
                requireContext(),
                DetailArguments(baseQuickAdapter.data as ArrayList<WallPaperBean>, i),
                pageTag = PageTag.MINE,
                source = listType
            )
            WallPaperModuleHelper.reportWallpaperExecId(4,
                (baseQuickAdapter.data as ArrayList<WallPaperBean>)[i].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Setting page back to 1 makes showWallPapers replace the list and finish the refresh header.
     */
    override fun refreshData() {
        page = 1
        loadData()
    }
}
