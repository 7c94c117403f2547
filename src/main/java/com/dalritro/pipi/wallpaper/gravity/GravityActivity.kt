/*
 * Shows a paged three-column grid of GravityBean items requested through HomePresenter; the
 * activity passes itself to the presenter as its GravityView and implements showGravities and
 * onLoadFailed. The page field is the page to request next: pull-to-refresh resets it to 1, the
 * adapter's load-more listener requests the current page, and each non-empty result advances it.
 * beanList holds the same items as the adapter, so an item click can hand the full list and its
 * position to the preview screen. A no-network panel appears when the first page fails, and
 * tapping it retries.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.activity_gravity.*
import unnamed.HintLoadMoreView
import unnamed.GravityView
import unnamed.SensorsTracker
import unnamed.StringUtils2

class GravityActivity : BaseActivity(), GravityView {

    private val adapter = GravityAdapter()
    private var presenter= HomePresenter()
    /**
     * Page to request next. It starts at 1 and advances only after a non-empty result, so a failed
     * or empty load asks for the same page again. For example, after pages 1 and 2 have arrived,
     * page is 3.
     */
    private var page = 1
    private val labelText: String
        get() = StringUtils2.decode("")
    private val placeholderText: String
        get() = StringUtils2.decode("")
    /**
     * Replaced on page 1 and appended to afterwards, in step with the adapter, so its indices
     * match grid positions.
     */
    private val beanList: MutableList<GravityBean> = ArrayList()

    override fun initView() {
        super.initView()
        imgClose.setOnClickListener { finish() }
    }

    override fun loadData() {
        presenter.requestGravityList(page)
    }

    /**
     * Any exception from the refresh layout is caught and ignored, so the list update that follows
     * still runs.
     */
    private fun finishRefreshing() {
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun showGravities(list: ArrayList<GravityBean>) {
        finishRefreshing()
        // Page 1 is the first load or a pull-to-refresh, so it replaces the contents. Later pages
        // append.
        if (page == 1) {
            beanList.clear()
            beanList.addAll(list)
            adapter.setList(list)
        }else {
            beanList.addAll(list)
            adapter.addData(list)
        }
        // An empty page marks load-more as ended and leaves page unchanged. Otherwise page
        // advances, so the next load-more asks for the following page.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Every successful result hides the no-network panel, including an empty one.
        clNoNetRoot.visibility = View.GONE
    }

    override fun onLoadFailed(code: Int){
        finishRefreshing()
        // Only a first-page failure shows the no-network panel. A later-page failure just
        // completes the load-more state, and page is unchanged, so the next load-more repeats the
        // same request.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_gravity

    override fun initRecyclerView() {
        presenter.assignGravityCallback(this)
        recyclerView4D.run {
            layoutManager = GridLayoutManager(this@GravityActivity, 3)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Both tracking events are considered only once scrolling has stopped.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    SensorsTracker.track2(
                        StringUtils2.decode(""), SensorsTracker.buildEvent(
                            StringUtils2.decode(""),
                            StringUtils2.decode(""),
                            StringUtils2.decode("")
                        )
                    )
                    val gridLayoutManager = layoutManager as GridLayoutManager
                    // The second event is sent only when the last item is fully visible and
                    // load-more has already reached End, meaning there is no further data to load.
                    if (gridLayoutManager.findLastCompletelyVisibleItemPosition() != gridLayoutManager.itemCount - 1
                        || this@GravityActivity.adapter.loadMoreModule.loadMoreStatus != LoadMoreStatus.End
                    ) {
                        return
                    }
                    SensorsTracker.track2(
                        StringUtils2.decode(""), SensorsTracker.buildEvent(
                            StringUtils2.decode(""),
                            StringUtils2.decode(""),
                            StringUtils2.decode(""),
                            StringUtils2.decode(""),
                        )
                    )
                }
            })
            this@GravityActivity.adapter.loadMoreModule.loadMoreView = HintLoadMoreView(
                this@GravityActivity,
                placeholderText
            )
            // Load-more fires while the last few items are still off screen, about one row of this
            // three-column grid, so the next page is requested before the very end is reached.
            this@GravityActivity.adapter.loadMoreModule.preLoadNumber = 3
            // Load-more reuses loadData with the current page, with no reset, so results append.
            this@GravityActivity.adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
            this.adapter = this@GravityActivity.adapter
        }
        // Because a failure leaves page unchanged, this retry re-requests the page that failed.
        clNoNetRoot.setOnClickListener {
            loadData()
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, i ->
            GravityPreviewActivity.start(this@GravityActivity, GravityBeanList().also {
                it.position = i
                it.listData = beanList as ArrayList<GravityBean>
            })
        }
        refresh4D.apply {
            setRefreshHeader(ClassicsHeader(this@GravityActivity))
            setOnRefreshListener {
                // Reset before requesting, so showGravities replaces the list instead of appending
                // to it.
                page = 1
                loadData()
            }
        }
    }
}
