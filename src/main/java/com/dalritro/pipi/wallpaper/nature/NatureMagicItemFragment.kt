/*
 * Shows a paged, two-column grid of MagicBean items for one category, with pull-to-refresh,
 * load-more paging and a no-network overlay. The fragment registers itself with a HomePresenter
 * and calls loadData to request the current page. showMagics or onLoadFailed then updates the
 * adapter, the load-more state and the overlay. The page field is the shared state: refresh resets
 * it to 1, and only a non-empty result advances it. When scrolling comes to rest, tracking events
 * are sent.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicAdapter
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import unnamed.HintLoadMoreView
import unnamed.MagicView
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

class NatureMagicItemFragment(
    val category: CategoryBean?
) : BaseFragment(), MagicView {

    private var presenter = HomePresenter()
    /**
     * Next page to request; starts at 1, and page 1 also marks a first load that replaces the list
     * rather than appending to it.
     */
    private var page = 1
    private var magicAdapter = MagicAdapter()
    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager =
            androidx.recyclerview.widget.GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter = magicAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic)
            .setRefreshHeader(ClassicsHeader(requireContext()));
    }

    /**
     * Stops the refresh header's spinner after both success and failure; any exception from the
     * lookup or the call is ignored.
     */
    private fun finishRefresh5() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).finishRefresh()
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Example: page 1 returns 20 items, so the list is set and page becomes 2; if page 2 then
     * returns 0 items, nothing is appended, load-more is marked ended and page stays 2.
     */
    override fun showMagics(beans: ArrayList<MagicBean>) {
        finishRefresh5()

        //数据加载完成
        if (page == 1) {
            magicAdapter.setList(beans)
        } else {
            magicAdapter.addData(beans)
        }

        if (beans.size == 0) {
            magicAdapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            magicAdapter.loadMoreModule.loadMoreComplete()
        }

        // Any successful result, even an empty one, hides the no-network overlay.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setVisibility(View.GONE)
    }

    /**
     * A failing first page shows the overlay instead of an empty grid. A failing later page only
     * clears the load-more loading state, and page is left unchanged, so the next load-more asks
     * for the same page again.
     */
    override fun onLoadFailed(code: Int) {
        finishRefresh5()

        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setVisibility(View.VISIBLE)
        } else {
            magicAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initListener() {
        super.initListener()

        val rvMagics = requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic)
        RecyclerHelper.attach(rvMagics)
        rvMagics.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only when scrolling settles to idle, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    )
                    // findViewById returns null when this fragment's view holds no listHomeTab,
                    // and then the end-of-list check is skipped.
                    if (requireView().findViewById<RecyclerView>(R.id.listHomeTab) == null) return

                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.listHomeTab)
                    val layoutManager = recyclerView.layoutManager
                    val gridLayoutManager = layoutManager as GridLayoutManager
                    val lastVisibleItemPosition =
                        gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    // Only report once the last item is fully shown and nothing more can be loaded
                    if (lastVisibleItemPosition != gridLayoutManager.itemCount - 1) {
                        return
                    }
                    if (magicAdapter.loadMoreModule.loadMoreStatus != LoadMoreStatus.End) {
                        return
                    } else {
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
        })
        // The overlay is shown only after a first-page failure, when page is still 1, so a tap
        // retries that first page.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
        // Resetting page before loading makes showMagics replace the list rather than append to
        // it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setOnRefreshListener {
            page = 1
            loadData()
        }
    }


    override fun bindAdapterListeners() {
        super.bindAdapterListeners() ;
        // position indexes the adapter's current data, and the clicked MagicBean is passed to the
        // preview screen as an extra.
        magicAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(requireContext(), MagicPreviewActicity::class.java)
            val data = adapter.data[position] as MagicBean
            intent.putExtra(StringDecoder.decode(""), data)
            startActivity(intent)
        }
        // Shares the page counter, so each load-more asks for the page after the last non-empty
        // one.
        magicAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    private fun getRequestTag(): String {
        return StringDecoder.decode("")
    }

    override fun loadData() {

        // A null category still sends a request, with the fallback code in place of category.code.
        presenter.requestMagicSearch(page, category?.code ?: "")
    }

    override fun initData() {

        // Registers this fragment as the presenter's callback target for magic results.
        presenter.assignMagicCallback(this@NatureMagicItemFragment) ;

        magicAdapter.loadMoreModule.loadMoreView =
            HintLoadMoreView(
                requireContext(),
                getRequestTag()
            )
        // Starts load-more while two items are still left to scroll, rather than at the very last
        // one.
        magicAdapter.loadMoreModule.preLoadNumber = 2;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
