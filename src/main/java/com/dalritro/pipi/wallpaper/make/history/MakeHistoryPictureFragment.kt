package com.dalritro.pipi.wallpaper.make.history

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdRequest
import unnamed.DetailArguments
import unnamed.KeywordsView
import unnamed.StringDecoder

open class MakeHistoryPictureFragment :
    BaseFragment(),
    KeywordsView {

    private val cachedViews: MutableMap<Int, View> = mutableMapOf()
    private val adapter = MakeHistoryAdapter()
    var pageIndex = 1
    val homePresenter by lazy {
        HomePresenter(this)
    }

    private val pageKey: String
        get() = StringDecoder.decode("")

    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
            findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode("")
        }
        adapter.setEmptyView(emptyView)
    }

    override fun initData() {
        homePresenter.setWallpaperCallback(this)
        adapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), pageKey)
        adapter.loadMoreModule.preLoadNumber = 2
    }

    open fun openDetail(walpapers: ArrayList<WallPaperBean>, pos: Int) {
        DetailPresenter.startDetail(requireContext(), DetailArguments(walpapers, pos), pageTag = PageTag.MAKE_FOR_MINE, type = 1)
    }

    override fun loadData() {
        homePresenter.requestTopWallPapers(pageIndex)
    }

    override fun showWallPapers(list: ArrayList<WallPaperBean>) {
        finishRefreshing()
        if (pageIndex == 1) {
            if (list.size == 0) {
                showEmptyView()
            }
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            pageIndex++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initView() {
        (findViewById(R.id.rcvWallpaperListFrag) as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 2)
        (findViewById(R.id.rcvWallpaperListFrag) as RecyclerView).adapter = adapter
        (findViewById(R.id.srlWallPaperList) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun onLoadFailed(code: Int) {
        finishRefreshing()
    }

    override fun initListener() {

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }

        adapter.setOnItemClickListener { baseAdapter, view, position ->
            openDetail(baseAdapter.data as ArrayList<WallPaperBean>, position)
        }

        (findViewById(R.id.srlWallPaperList) as SmartRefreshLayout).setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
    }

    private fun finishRefreshing() {
        try {
            (findViewById(R.id.srlWallPaperList) as SmartRefreshLayout).finishRefresh()
        } catch (e: Exception) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_mine

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun findViewById(viewId: Int): View? {
        cachedViews[viewId]?.let {
            return it
        }
        view?.findViewById<View>(viewId)?.let {
            cachedViews[viewId] = it
            return it
        }
        return null
    }

}
