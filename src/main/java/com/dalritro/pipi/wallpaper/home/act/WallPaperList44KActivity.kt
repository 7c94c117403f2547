/*
 * Shows a two-column grid of wallpapers for theme id 0, loaded page by page through HomePresenter,
 * with pull-to-refresh, load-more and taps that open a detail screen. initData builds the adapter
 * and presenter and registers on EventBus. initView and initListener then wire the list to that
 * adapter. loadData asks the presenter for the current page, and the presenter answers through
 * showWallPapers or onLoadFailed. The page field is state shared by all loading paths: refresh
 * resets it to 1 and each full page raises it. LikeCollectEvent messages patch the counts of
 * loaded items in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_4k.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.HintLoadMoreView
import unnamed.AppUserManager
import unnamed.DetailArguments
import unnamed.LikeCollectEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WallPaperListView2

class WallPaperList44KActivity : BaseActivity() , WallPaperListView2 {

    /**
     * Read from the launch intent in initData, with an empty string when the extra is absent. When
     * it equals the value compared in showWallPapers, paging ends after each response.
     */
    var fromSource = ""
    /**
     * Lets only the very first load show the progress bar, so later pull-to-refresh loads of page
     * 1 do not.
     */
    var isFirstLoad = true
    lateinit var presenter : HomePresenter

    lateinit var adapter: WallPaperListAdapter
    var wallPapers = ArrayList<WallPaperBean>()
    /**
     * Next page to request, starting at 1. It is raised only after a full page arrives, so a
     * failed or short page is not skipped.
     */
    var page = 1;
    var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list_for_4k
    }

    /**
     * adapter is lateinit and must already be assigned by initData before this runs, or the access
     * throws.
     */
    override fun initView() {
        super.initView()

        tvTitle.text = StringDecoder.decode("")

        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        val x = this
        srlWallPaperList.setOnRefreshListener { onRefresh(x, it) }
        adapter.setOnItemClickListener {
            adapter, view, position -> onItemClick(x, adapter, view, position)
        }
        // Load-more just requests the current page, which showWallPapers has already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener { loadMoreData(x) }

        listWallPaperListAct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(StringDecoder.decode(""),
                        SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode("")))

                    val manager = listWallPaperListAct.layoutManager as GridLayoutManager
                    // On idle, this checks whether the last item is fully visible. If load-more
                    // has reached End, it sends a second tracking event.
                    if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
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

    override fun useDefaultStatusBar(): Boolean {
        return false
    }

    override fun initData() {
        super.initData()

        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")))

        fromSource = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // wallPapers is handed to the adapter as its backing list, which the adapter's setList and
        // addData calls then manage.
        adapter = WallPaperListAdapter(this, wallPapers, false)
        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(this, getPageName())
        // Load-more starts once the list is within one page (10 items) of its end, before the user
        // reaches the footer.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter =
            HomePresenter(view = this)
        presenter.assignThemeCallback(this)
        // Needed for onMessageEvent to receive events, and paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun loadData() {
        super.loadData()
        // The progress bar shows only when both conditions hold. It is hidden again in
        // showWallPapers on page 1 or in onLoadFailed.
        if (page == 1 && isFirstLoad) {
            AppUserManager.showProgressBar(activity = this)
            isFirstLoad = false
        }
        presenter.requestThemeWallPapers(themeId = 0, page = page, size = pageSize)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onRefresh(activity: WallPaperList44KActivity, event: RefreshLayout) {
        activity.reloadFromStart()
    }

    /**
     * With page set to 1, showWallPapers replaces the whole list instead of appending.
     */
    private fun reloadFromStart() {
        page = 1
        loadData()
    }

    private fun loadMoreData(activity: WallPaperList44KActivity) {
        activity.loadData()
    }

    private fun onItemClick(
        activity: WallPaperList44KActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")))

        // Passes the adapter's live list and the tapped position on, so the detail screen gets
        // every loaded item and not just one.
        val list = adapter.data as ArrayList<WallPaperBean>
        DetailPresenter.startDetail(
            activity, DetailArguments(list, position),
            0, PageTag.UNKNOWN
        )

        WallPaperModuleHelper.reportWallpaperExecId(4, list[position].id)
    }

    override fun showWallPapers(list: ArrayList<WallPaperBean>) {
        // Page 1 comes from the first load or a refresh, so its data replaces the old items. Any
        // later page is appended.
        if (page == 1) {
            AppUserManager.hideProgressBar(this)
            finishRefreshing()
            adapter.setList(list)
            // The empty view is only set when page 1 has no items.
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }

        // 满一页且来源不为指定值时继续加载更多，否则结束加载
        if (list.size >= pageSize && fromSource != StringDecoder.decode("")) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onLoadFailed(code: Int) {
        AppUserManager.hideProgressBar(this)
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e:Exception) {

        }
        // Only a failed first page shows the empty view. A failed later page keeps its items, and
        // because page was not raised, the next load-more asks for the same page again.
        if (page == 1) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            adapter.setEmptyView(emptyView)
        }
    }

    /**
     * Runs on the main thread because it changes the adapter's items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        val list = adapter.data as ArrayList<WallPaperBean>
        // Only the first item whose id matches is changed. The loop breaks after it, even when the
        // event is none of the four kinds. Ids not in the list change nothing.
        for (index in 0 until list.size) {
            val element = list[index]
            if (element.id != event.wallpaperId) {
                continue
            }
            // The kinds are checked in this order and at most one applies. A like or collect adds
            // 1 and sets the status true; a cancel subtracts 1 and sets it false.
            if (event.isCollect()) {
                element.collectNum += 1
                element.collectStatus = true

            } else if (event.isLike()) {
                element.likeNum += 1
                element.likeStatus = true

            } else if (event.isCancelCollect()) {
                element.collectNum -= 1
                element.collectStatus = false

            } else if (event.isCancelLike()) {
                element.likeNum -= 1
                element.likeStatus = false

            }
            Tag.log(StringDecoder.decode("") + element)
            break
        }

    }

    private fun getEmptyText() : String {
        return   StringDecoder.decode("")
    }

    private fun finishRefreshing() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e : Exception) {

        }
    }

    private fun getPageName() : String {
        return    StringDecoder.decode("")
    }
}
