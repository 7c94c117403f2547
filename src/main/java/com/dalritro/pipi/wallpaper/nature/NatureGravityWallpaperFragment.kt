/*
 * Shows a paged two-column grid of gravity wallpapers that HomePresenter fetches, with results
 * returned through this fragment's GravityView methods. A page counter drives the flow. loadData
 * requests the current page. showGravities replaces the list on page 1 and appends on later pages,
 * and moves the counter forward only when the page had items. onLoadFailed shows a retry panel on
 * page 1 and otherwise just settles the load-more footer. Pull-to-refresh resets the counter to 1,
 * while the load-more module and the retry panel both reuse loadData. Tapping an item opens
 * GravityPreviewActivity with the whole adapter list and the tapped position.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.GravityAdapter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.HintLoadMoreView
import unnamed.GravityView
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 *    desc   : 重力壁纸
*/
class NatureGravityWallpaperFragment : BaseFragment(), GravityView {

    private val adapter = GravityAdapter()
    private var presenter = HomePresenter()
    /**
     * The page is 1-based and names the next page to request. It grows only after a non-empty
     * result, so a retry after a failure or an empty page asks for the same number again.
     */
    private var page = 1

    private var listDataHelper = ListDataHelper()

    override fun getLayoutId(): Int {
        return R.layout.fragment_gravity_wallpaper_nature
    }

    override fun initView() {
        // Registers this fragment with the presenter as its GravityView callback.
        presenter.assignGravityCallback(this)

        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager = GridLayoutManager(context,2)
        RecyclerHelper.attach(requireView().findViewById(R.id.recyclerView4D))
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracking runs only when a scroll settles, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""), SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            null,
                            StringDecoder.decode("")
                        )
                    )
                    // The end event below needs both conditions: the last item is fully visible
                    // and load-more is in the End state. So it fires only once no further page can
                    // load, not merely when a page boundary is reached.
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager as GridLayoutManager
                    //如果是最后一个完全可见项目的位置=当前数据项减1，说明用户已经到达底部。
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                            && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""), SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                    }
                }
            }
        })
        // initView must run while the fragment is attached, because the application context is
        // taken with !!.
        adapter.loadMoreModule.loadMoreView = (HintLoadMoreView(context?.applicationContext!!, getCacheKey()))
        // Load-more triggers when the list is within 3 items of its end, before the footer itself
        // scrolls into view.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).adapter = adapter

        // Tapping the no-network panel retries the same page number.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
    }

    private fun getCacheKey(): String {
        return StringDecoder.decode("")
    }

    private fun getPreviewKey(): String {
        return StringDecoder.decode("")
    }

    /**
     * requireView throws once the view is gone, so the try keeps a late presenter callback from
     * crashing while it ends the refresh animation.
     */
    private fun hideRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).finishRefresh()
        } catch (e: Exception) {
            // 忽略结束刷新时的异常
        }
    }

    override fun showGravities(list: ArrayList<GravityBean>) {
        hideRefreshing()
        // Page 1 means a first load or a refresh. listDataHelper is reset before setList replaces
        // the old data, and later pages are appended instead.
        if (page == 1) {
            listDataHelper.reset()
            adapter.setList(listDataHelper.insertAdItems(list, listDataHelper::markAdItem))
        } else {
            adapter.addData(listDataHelper.insertAdItems(list, listDataHelper::markAdItem))
        }
        // Example: page 3 returns 20 items, so the counter becomes 4. Page 4 then returns 0 items,
        // so the counter stays at 4 and loadMoreEnd sets the End state that the scroll listener
        // checks.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the retry panel, even an empty one.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun loadData() {
        presenter.requestGravityList(page)
    }

    override fun onLoadFailed(reason: Int) {
        hideRefreshing()
        // A failure on page 1 has no list to fall back on, so the panel appears. On later pages
        // the data is kept, and loadMoreComplete lets scrolling request the same page again.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val gravityBeanList = adapter.data
            GravityPreviewActivity.start(requireContext(), GravityBeanList().apply {
                this.position = position
                // The adapter's data list is passed with any items insertAdItems added, so
                // position matches the tapped adapter index.
                this.listData = gravityBeanList as ArrayList<GravityBean>
            })
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).apply {
            setRefreshHeader(ClassicsHeader(this@NatureGravityWallpaperFragment.context))
            setOnRefreshListener {
                // Starting again at page 1 makes showGravities replace the list instead of
                // appending.
                page = 1
                loadData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
