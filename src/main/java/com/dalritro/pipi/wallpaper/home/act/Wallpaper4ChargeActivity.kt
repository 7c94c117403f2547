/*
 * Shows a two-column, paged grid of charging-animation wallpapers that the user can refresh, page
 * through and open in detail. initData creates the adapter, presenter and event subscription, and
 * initView and initListener attach them to the views. loadData asks HomePresenter for page `page`,
 * and the presenter answers through showWallPapers or onLoadFailed. Each batch passes through
 * markAdItems, whose itemCounter runs across pages and restarts on page 1, so ad slots stay evenly
 * spaced over the whole list. Like and collect events from EventBus update the matching item in
 * place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.HintLoadMoreView
import unnamed.AppUserManager
import unnamed.DetailArguments
import unnamed.KeywordsView
import unnamed.LikeCollectEvent
import unnamed.StringDecoder

/**
 * DESC：充电动画列表页面
 */
class Wallpaper4ChargeActivity : BaseActivity(), KeywordsView {

    /**
     * Overall position of the next incoming item across all loaded pages; set back to 0 when page
     * 1 arrives.
     */
    var itemCounter = 0
    var source = ""
    var firstLoad = true
    var wallPaperList = arrayListOf<WallPaperBean>()
    lateinit var adapter: WallPaperListAdapter
    /**
     * Next page to request; it advances only after a full page arrives and goes back to 1 on
     * pull-to-refresh.
     */
    var page = 1
    var pageSize = 10
    lateinit var presenter: HomePresenter

    var loadedCount = 0

    // Marks every slideInterval-th item after showInterval as an ad slot (type 2)
    private fun markAdItems(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        // With the default intervals 7 and 3, an item at overall position c is marked when c - 3 >
        // 0 and (c - 3) % 7 == 0, so at 10, 17, 24 and so on. A first page of 10 items (0–9) has
        // no ad slot, and the first item of page 2 becomes one. Items keep their order; only type
        // changes.
        val config = AdManager.getAdConfig()
        val slideInterval = config?.slideInterval ?: 7
        val showInterval = config?.showInterval ?: 3
        val newList = arrayListOf<WallPaperBean>()
        list.forEach { item ->
            if (showInterval != itemCounter) {
                if (itemCounter - showInterval > 0 && (itemCounter - showInterval) % slideInterval == 0) {
                    item.type = 2
                }
            }
            newList.add(item)
            itemCounter++
            loadedCount++
        }
        return newList
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper4_charge
    }

    override fun useDefaultStatusBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = (StringDecoder.decode(""))
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).also {
            it.setRefreshHeader(ClassicsHeader(this))
        }
        findViewById<RecyclerView>(R.id.listWallPaperListAct).apply {
            // adapter is lateinit, so it must already be assigned in initData before this line
            // reads it.
            layoutManager = GridLayoutManager(this@Wallpaper4ChargeActivity, 2)
            adapter = this@Wallpaper4ChargeActivity.adapter
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).also {
            // Pull-to-refresh resets to page 1 and reloads, replacing the list.
            it.setOnRefreshListener { onRefresh(this) }
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            onItemClick(
                this@Wallpaper4ChargeActivity,
                adapter,
                position
            )
        }
        // Loading more requests the current page value, which showWallPapers advanced after the
        // last full batch.
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore(this) }
        findViewById<RecyclerView>(R.id.listWallPaperListAct).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager as GridLayoutManager
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    if (lastVisibleItemPosition == layoutManager.itemCount - 1) {
                        adapter.loadMoreModule.loadMoreStatus
                        val loadMoreStatus = LoadMoreStatus.End
                    }
                }
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // The progress bar shows only on the very first load, not on later refreshes of page 1.
        if (page == 1 && firstLoad) {
            AppUserManager.showProgressBar(activity = this)
            firstLoad = false
        }
        presenter.requestWallPaperBatch(page, pageSize, 0)
    }

    override fun showWallPapers(list: ArrayList<WallPaperBean>) {
        // Page 1 replaces the data, so both counters restart before markAdItems numbers the new
        // batch.
        if (page == 1) {
            loadedCount = 0
            itemCounter = 0
            AppUserManager.hideProgressBar(this)
            finishRefresh()
            adapter.setList(markAdItems(list))
            if (list.size == 0) {
                val emptyView =
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .text = getEmptyHint()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(markAdItems(list))
        }
        // A batch shorter than pageSize is taken as the last page. For example, 7 items out of 10
        // ends loading, and page does not advance.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onLoadFailed(errorCode: Int) {
        AppUserManager.hideProgressBar(this)
        // Ends both the refresh and the load-more spinner; any exception thrown by either is
        // ignored.
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (_: Exception) {
        }
        // page is not advanced on failure, so the next load retries the same page; the empty view
        // is set only when the first page fails.
        if (page == 1) {
            val emptyView =
                LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .text = getEmptyHint()
            adapter.setEmptyView(emptyView)
        }
    }

    override fun initData() {
        super.initData()
        // Reads the launch extra, falling back to an empty string when it is absent.
        source = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        adapter = WallPaperListAdapter(
            this, wallPaperList, true,
            2
        )
        adapter.loadMoreModule.loadMoreView =
            HintLoadMoreView(
                this, getPageTag()
            )
        // Load-more starts once the user is within one page's worth of items from the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        presenter.setWallpaperCallback(this)
        // Registration here is matched by unregister in onDestroy, so events stop after the screen
        // is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        // Only the first item with a matching id is changed. return leaves onMessageEvent itself
        // because forEach is inline. The branches are tested in order, so one event changes
        // exactly one counter and its status.
        adapter.data.forEach {
            if (it.id == event.wallpaperId) {
                if (event.isCollect()) {
                    it.collectNum++
                    it.collectStatus = true
                } else if (event.isLike()) {
                    it.likeNum++
                    it.likeStatus = true
                } else if (event.isCancelCollect()) {
                    it.collectNum--
                    it.collectStatus = false
                } else if (event.isCancelLike()) {
                    it.likeNum--
                    it.likeStatus = false
                }
                Tag.log(StringDecoder.decode("") + it)
                return
            }
        }
    }

    private fun onRefresh(activity: Wallpaper4ChargeActivity) {
        activity.reloadFirstPage()
    }

    private fun getPageTag() = StringDecoder.decode("")

    private fun finishRefresh() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (_: Exception) {
        }
    }

    private fun onItemClick(
        activity: Wallpaper4ChargeActivity,
        adapter: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        // The adapter's data is cast to a list of WallPaperBean; the detail screen gets the whole
        // list plus the tapped position.
        val list = adapter.data as ArrayList<WallPaperBean>
        DetailPresenter.startDetail(
            activity,
            DetailArguments(list, position),
            pageTag = PageTag.CHARGE_ANIM
        )
        // Reports the tapped wallpaper's id after the detail screen has been started.
        WallPaperModuleHelper.reportWallpaperExecId(
            4,
            list[position].id
        )
    }

    private fun onLoadMore(activity: Wallpaper4ChargeActivity) {
        activity.loadData()
    }

    /**
     * Shared by pull-to-refresh: page 1 makes showWallPapers replace the list instead of
     * appending.
     */
    private fun reloadFirstPage() {
        page = 1
        loadData()
    }

    private fun getEmptyHint() = StringDecoder.decode("")
}
