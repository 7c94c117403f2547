/*
 * Shows a two-column, paged list of wallpapers in decorate mode and opens a detail screen when an
 * item is tapped. The adapter and presenter are lateinit and created in setupContent, so it must
 * run before initView, initListener and initData use them. Each request asks HomePresenter for the
 * current page, and the presenter answers through showWallPapers or onLoadFailed. Every page
 * passes through insertAdSlots, which marks some items as ad slots using a position counter kept
 * across pages. An EventBus subscription, registered in onCreate and removed in onDestroy, updates
 * like and collect counts on items already loaded.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LikeCollectEvent
import unnamed.LoadMoreFooterAdapter
import unnamed.StringDecoder
import unnamed.RecentWallPaperView

/**
 * Implements RecentWallPaperView so HomePresenter can deliver pages and failures back to this
 * screen.
 */
class DecorateActivity : BaseActivity(), RecentWallPaperView {
    private val wallPaperList = ArrayList<WallPaperBean>()
    lateinit var presenter: HomePresenter
    lateinit var adapter: WallPaperListAdapter
    var page = 1
    /**
     * Serves both as the size of a full page, which signals that more data may follow, and as the
     * load-more preload distance.
     */
    var pageSize = 26
    override fun getLayoutId(): Int = R.layout.activity_decorate
    /**
     * Height of rootView, read after layout. It stays 0 until the posted runnable runs, so before
     * then any scroll past 0 shows the back-to-top button.
     */
    var rootHeight = 0

    /**
     * 列表顶部偏移
     */
    var scrollOffset = 0

    /**
     * 列表的数据总数
     */
    var itemCount = 0

    /**
     * 列表里面条数的下标
     */
    var listPosition = 0

    override fun initView() {
        super.initView()
        findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(this))
        val manager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = manager
        findViewById<RecyclerView>(R.id.listHomeTab).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            resetAndLoad()
        }
        findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Summing dy gives the distance scrolled from the top. The button appears once
                // this passes twice the root height, for example 3600 px for an 1800 px root.
                scrollOffset += dy
                if (scrollOffset > rootHeight * 2) {
                    this@DecorateActivity.findViewById<ImageView>(R.id.imgHomeListTop)
                        ?.visibility = View.VISIBLE
                } else {
                    this@DecorateActivity.findViewById<ImageView>(R.id.imgHomeListTop)
                        ?.visibility = View.GONE
                }
            }
        })
        findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            // 置顶处理
            scrollOffset = 0
            findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)

            findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            openWallPaperDetail(baseQuickAdapter, view, i)
        }
        // Requests the current page, which showWallPapers has already moved forward after the last
        // full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestWallPages()
        }
    }

    override fun setupContent() {
        super.setupContent()
        adapter = WallPaperListAdapter(this, wallPaperList, false)
        adapter.adapterMode = WallPaperListAdapter.AdapterMode.DECORATE
        adapter.loadMoreModule.loadMoreView = LoadMoreFooterAdapter(this)
        // Load more fires once the user is within 26 items of the end of the list.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter()
        presenter.assignRecentWallPaperCallback(this)
        // Posting defers reading the height until the view has been laid out; before layout it
        // would be 0.
        findViewById<ConstraintLayout>(R.id.rootView)?.post{
            rootHeight = findViewById<ConstraintLayout>(R.id.rootView)?.height?:0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        // 请求数据
        requestWallPages()
    }

    private fun resetAndLoad() {
        // Setting page to 1 makes showWallPapers replace the list instead of appending to it.
        page = 1
        requestWallPages()
    }

    private fun requestWallPages() {
        presenter.requestRecentWallPapers(page)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun showWallPapers(wallPapers: ArrayList<WallPaperBean>) {
        // For the first page, the counters are reset so ad positions start again from 0 before the
        // data is replaced.
        if (page == 1) {
            stopRefreshing()
            itemCount = 0
            listPosition = 0
            adapter.setNewData(insertAdSlots(wallPapers))
            if (wallPapers.size == 0) {
                try {
                    val mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    mEmptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode(
                        "")
                    adapter.setEmptyView(mEmptyView)
                } catch (e: Exception) {
                }
            }
        } else {
            adapter.addData(insertAdSlots(wallPapers))
        }
        // A short page is treated as the last one. With pageSize 26, a page of 26 advances to the
        // next page, while a page of 20 ends loading.
        if (wallPapers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 请求失败
     */
    override fun onLoadFailed(failType: Int) {
        try {
            stopRefreshing()
            // The page number is left unchanged, so the next load more retries the same page.
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    private fun stopRefreshing() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        } catch (e: Exception) {

        }
    }

    private fun openWallPaperDetail(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (DebouncingUtils.isValid(view, 1000)) {
            // insertAdSlots only changes an item's type and never adds or removes items, so the
            // clicked position indexes the adapter data directly.
            val wallPaperBeans = baseQuickAdapter.data as ArrayList<WallPaperBean>
            val wallPaperBean = wallPaperBeans[position]
            // 进入详情
            DecorateDetailActivity.start(this, wallPaperBean)
        }
    }

    /**
     * 插入广告位条目
     */
    private fun insertAdSlots(
        content: ArrayList<WallPaperBean>,
    ): ArrayList<WallPaperBean> {
        val adConfig: InnerAdConfigBean? = AdManager.getAdConfig()
        // Defaults apply when no ad config is available: an ad slot every 7 items after the first
        // one.
        val adSlideInterval = adConfig?.slideInterval ?: 7
        val adShowInterval = adConfig?.showInterval ?: 3
        val tempList = ArrayList<WallPaperBean>()
        for (wallPaper in content) {
            // Traced with the defaults (show 3, slide 7): position 3 becomes type 1, and positions
            // 10, 17 and 24 become type 2. Because listPosition carries over between pages, a
            // second page of 26 items starting at 26 marks positions 31 and 38. Only items of type
            // 0 are changed.
            if (adShowInterval == listPosition) {
                // 需要插入信息流广告
                if (wallPaper.type == 0) {
                    wallPaper.type = 1
                }
            } else {
                if (listPosition - adShowInterval > 0 && (listPosition - adShowInterval) % adSlideInterval == 0) {
                    // 需要在规定的滑动插入广告
                    if (wallPaper.type == 0) {
                        wallPaper.type = 2
                    }
                }
            }
            tempList.add(wallPaper)
            // Every item advances the counter, including items that were already a non-zero type.
            listPosition++
            itemCount++
        }
        return tempList
    }

    /**
     * Delivered on the main thread, the same thread that changes the adapter data elsewhere in
     * this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        // 监听喜欢和收藏状态变化的 数据
        val beans = adapter.data as ArrayList<WallPaperBean>
        // Updates only the first loaded item with a matching id, changing its count by one
        // according to the event kind, and then stops.
        for (bean in beans) {
            if (bean.id == event.wallpaperId) {
                if (event.isCollect()) {
                    bean.collectNum += 1
                    bean.collectStatus = true
                } else if (event.isLike()) {
                    bean.likeNum += 1
                    bean.likeStatus = true
                } else if (event.isCancelCollect()) {
                    bean.collectNum -= 1
                    bean.collectStatus = false
                } else if (event.isCancelLike()) {
                    bean.likeNum -= 1
                    bean.likeStatus = false
                }
                Tag.logDefault(StringDecoder.decode("") + bean)
                break
            }
        }
    }
}
