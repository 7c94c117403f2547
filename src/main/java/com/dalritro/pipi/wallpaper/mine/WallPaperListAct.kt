/*
 * Shows a two-column grid of wallpapers for one category read from the launching intent, fetched
 * page by page through WallPaperRequester. initData reads the category and builds the title, page
 * size, adapter and loader, then registers for EventBus; initView and initListener use the
 * lateinit adapter, so initData has to run before them. Pull-to-refresh resets page to 1 and
 * load-more keeps the current page, and both go through loadData. Results come back in
 * showWallPaperList or onLoadFailed, which use page to choose between replacing and appending.
 * Like and collect events update the matching bean's counts in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_act_wall_paper_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HintLoadMoreView
import unnamed.DetailArguments
import unnamed.LikeCollectEvent
import unnamed.StringDecoder
import unnamed.WallPaperRequester
import unnamed.WallPaperTypeView

/**
 * 壁纸列表
 */
class WallPaperListAct : BaseActivity(), WallPaperTypeView {

    /**
     * Set in initData; its results return through the WallPaperTypeView callbacks of this
     * activity.
     */
    lateinit var dataLoader: WallPaperRequester
    var pageTitle = ""
    var category = ""
    var wallPapers = ArrayList<WallPaperBean>()
    lateinit var adapter: WallPaperListAdapter
    /**
     * One-based number of the next page to request; only a full page advances it, and reload
     * resets it to 1.
     */
    var page = 1
    var pageSize = 10// 每页条数

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list
    }

    override fun initData() {
        super.initData()
        // A missing extra leaves category empty, so it falls through to the else branches below.
        category = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // One decoded category gets 50 items per page and every other category gets 10.
        pageSize = if(category==StringDecoder.decode("")) 50 else 10
        pageTitle = resolveTitle(category)
        adapter = WallPaperListAdapter(this, wallPapers, false).apply {
            loadMoreModule.loadMoreView =
                HintLoadMoreView(this@WallPaperListAct, normalizeCategory(category))
            // Ties the load-more preload threshold to the page size.
            loadMoreModule.preLoadNumber = pageSize
        }
        dataLoader = WallPaperRequester(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Maps four known category keys to titles, with a fallback title for any other key.
     */
    private fun resolveTitle(category: String): String {
        return when (category) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    /**
     * Reduces the category to one of two decoded values for the load-more hint view.
     */
    private fun normalizeCategory(category: String): String {
        return if (category == StringDecoder.decode("")) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
    }

    override fun initView() {
        super.initView()
        tvTitle.text = pageTitle
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        srlWallPaperList.setOnRefreshListener {
            reload()
        }
        // Hands the adapter's whole current list plus the clicked position to the detail screen,
        // then reports the clicked id with code 4.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.startDetail(
                this,
                DetailArguments(data, position),
                pageTag = PageTag.MINE
            )
            WallPaperModuleHelper.reportWallpaperExecId(4, data[position].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    private fun reload() {
        page = 1
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // Sends the current page unchanged; only showWallPaperList advances it.
        dataLoader.loadWallPapersByType(page, category, pageSize)
    }

    override fun showWallPaperList(data: ArrayList<WallPaperBean>) {
        // Page 1 means a first load or a refresh, so the list is replaced; later pages are
        // appended.
        if (page == 1) {
            finishRefresh()
            adapter.setList(data)
            // The empty view is set only when the first page comes back empty.
            if (data.size == 0) {
                val emptyView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    emptyMessageFor(category)
                adapter.setEmptyView(emptyView)
            }
        } else
            adapter.addData(data)
        // A full page means more may exist: with pageSize 10, 10 items move page to 2, while 7
        // items end load-more and page stays. The excluded category always ends after one load.
        if (data.size >= pageSize && category != StringDecoder.decode("")) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else
            adapter.loadMoreModule.loadMoreEnd()
    }

    /**
     * Errors from stopping the indicators are ignored so the empty view can still be set. page is
     * not advanced, so a retry asks for the same page.
     */
    override fun onLoadFailed(error: Int) {
        try {
            finishRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }
        if (page == 1) {
            val emptyView =
                LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                emptyMessageFor(category)
            adapter.setEmptyView(emptyView)
        }
    }

    private fun emptyMessageFor(category: String): String {
        return when (category) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> " "
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        val data = adapter.data as ArrayList<WallPaperBean>
        // Linear scan; only the first bean with a matching id is changed, then the loop stops.
        for (bean in data) {
            if (bean.id == event.wallpaperId) {
                // Branches are checked in order; an event matching none still gets logged, with
                // the bean left unchanged.
                when {
                    event.isCollect() -> {
                        bean.collectNum++
                        bean.collectStatus = true
                    }
                    event.isLike() -> {
                        bean.likeNum++
                        bean.likeStatus = true
                    }
                    event.isCancelCollect() -> {
                        bean.collectNum--
                        bean.collectStatus = false
                    }
                    event.isCancelLike() -> {
                        bean.likeNum--
                        bean.likeStatus = false
                    }
                }
                Tag.log(StringDecoder.decode("") + bean)
                break
            }
        }
    }


    /**
     * Any exception from the refresh layout is swallowed here.
     */
    fun finishRefresh() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }
}
