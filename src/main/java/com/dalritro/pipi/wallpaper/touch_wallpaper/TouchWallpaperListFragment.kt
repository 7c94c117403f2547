/*
 * Shows touch wallpapers in a two-column grid, loaded page by page through HomePresenter, with
 * pull-to-refresh and load-more. loadData requests the current page of 20 and keeps only
 * TouchWallpaperBean items. onDataLoaded then replaces or appends them and advances the page,
 * while onLoadFailed shows the no-network panel only for the first page. Pull-to-refresh resets
 * the page to 1. The load-more listener and a tap on the no-network panel both call loadData with
 * the page as it stands. Scroll stops, the list end, failures and item taps are reported through
 * SensorsTracker.track2, and a tap opens TouchWallpaperDetailAct.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.fragment_touch_wallpaper_list.*
import unnamed.HintLoadMoreView
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

class TouchWallpaperListFragment : BaseFragment() {

    private var presenter = HomePresenter()

    /**
     * One-based number of the next page to request. It is advanced only when a page comes back
     * non-empty and is reset to 1 by pull-to-refresh.
     */
    private var page = 1
    private var adapter = TouchWallpaperListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_touch_wallpaper_list
    }

    override fun initView() {
        rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvList.adapter = adapter

        refreshView.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initListener() {
        super.initListener()
        RecyclerHelper.attach(rcvList)

        // Reports every scroll stop, and again when the end of the list has been reached
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                        )
                    )
                    // The synthetic view lookup can yield null once the fragment's view is gone,
                    // so this stops the cast below from running without a list.
                    if (rcvList == null) return
                    val layoutManager = rcvList.layoutManager as GridLayoutManager
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                        // This status is set only after an empty page, so the second event fires
                        // only when the user scrolls to the bottom after everything has been
                        // loaded.
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            SensorsTracker.track2(
                                StringDecoder.decode(""),
                                SensorsTracker.buildEvent(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                )
                            )
                        }
                    }
                }
            }
        })

        // The retry reuses the current page, so a failed first load asks for page 1 again.
        clNoNetRoot.setOnClickListener { loadData() }

        refreshView.setOnRefreshListener {
            // Resetting before the request makes onDataLoaded replace the list instead of
            // appending to it.
            page = 1
            loadData()
        }
    }

    override fun loadData() {
        // The page size is 20. The first lambda handles failure and the trailing lambda receives
        // the result list.
        presenter.requestWallPaperPage(
            page, 20, StringDecoder.decode(""), StringDecoder.decode(""),
            {
                onLoadFailed()
            })
        {
            val arrayList = arrayListOf<TouchWallpaperBean>()
            // Items of any other type are dropped without notice. If none match, the list is empty
            // and load-more is ended as if the server had no more data.
            it.forEach { item ->
                if (item is TouchWallpaperBean) {
                    arrayList.add(item)
                }
            }
            onDataLoaded(arrayList)
        }
    }


    override fun setupContent() {
        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(requireContext(), loadMoreTag())
        // Lets the load-more listener fire a couple of items before the very end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun loadMoreTag(): String {
        return StringDecoder.decode("")
    }

    private fun finishRefresh() {
        refreshView?.finishRefresh()
    }

    fun onDataLoaded(newList: ArrayList<TouchWallpaperBean>) {
        finishRefresh()
        // For example, after a refresh page is 1 and the grid is replaced. On page 3 the new items
        // are appended.
        if (page == 1) adapter.setList(newList)
        else adapter.addData(newList)
        // For example, pages 1 and 2 return 20 items each and page becomes 3. An empty page 3 ends
        // load-more and leaves page at 3.
        if (newList.isEmpty()) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the no-network panel, including one started from its retry
        // tap.
        clNoNetRoot.visibility = View.GONE
    }

    fun onLoadFailed() {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
        finishRefresh()
        // Only a failed first page shows the no-network panel. A later failure just completes
        // load-more so scrolling can retry, and because page was not advanced the same page is
        // requested again.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        // The position indexes the adapter's data, and the cast relies on it holding only
        // TouchWallpaperBean items.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as TouchWallpaperBean
            // If building or sending the event throws, the exception is printed and the detail
            // screen still opens.
            try {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        item.id.toInt()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            TouchWallpaperDetailAct.launch(requireContext(), item, pageTag = PageTag.TOUCH_WALLPAPER_TAB)
        }

        // The request uses the page that onDataLoaded already advanced past the last loaded one.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun onLazyLoad() {

    }
}
