/*
 * Shows one author's wallpapers in a paged two-column grid. initData registers this fragment as
 * the HomePresenter's callback. loadData then requests the current page with authorName as the
 * query, and results come back through showWallPapers or onLoadFailed. Page 1 replaces the list,
 * later pages append, and an empty page ends load-more.
 */
package com.dalritro.pipi.wallpaper.author

import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_mine.*
import unnamed.HintLoadMoreView
import unnamed.DetailArguments
import unnamed.KeywordsView
import unnamed.StringDecoder

open class AuthorPictureFragment :BaseFragment, KeywordsView {
    private val adapter = AuthorAdapter()

    /**
     * The next page to request. It advances only after a non-empty page arrives, so a failed
     * request leaves it unchanged.
     */
    var page = 1
    /**
     * The search term for the author. It stays empty when the no-argument constructor is used.
     */
    var authorName = ""
    val homePresenter: HomePresenter by lazy {
        HomePresenter(this)
    }


    constructor()
    constructor(authorName: String){
        this.authorName = authorName
    }

    private fun adRequestParam(): String = StringDecoder.decode("")

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_mine

    open fun openDetail(list: ArrayList<WallPaperBean>, position: Int) {
        DetailPresenter.startDetail(
                requireContext(), DetailArguments(list, position),
                pageTag = PageTag.AUTHOR_VIEW,
                type = 1
        )
    }

    override fun loadData() {
        homePresenter.requestSearchWallPapers(page, authorName,1)
    }

    override fun showWallPapers(list: ArrayList<WallPaperBean>) {
        finishRefreshing()
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // An empty result marks the end, which stops further load-more calls. Otherwise the
        // counter moves on so the next loadData fetches the following page.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onLoadFailed(code: Int) {
        finishRefreshing()
    }

    override fun initData() {
        homePresenter.setWallpaperCallback(this)
        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(requireContext(), adRequestParam())
        // Load-more is triggered when two items remain before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun initView() {
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter
        srlWallPaperList.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initListener() {
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        // 点击图片后打开详情
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            openDetail(
                    clickedAdapter.data as ArrayList<WallPaperBean>,
                    position
            )
        }
    }


    private fun finishRefreshing() {
        // Any exception from finishing the refresh is ignored, so a response that arrives when the
        // refresh layout cannot be reached does not crash the fragment.
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
