package com.dalritro.pipi.wallpaper.magic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import unnamed.HintLoadMoreView
import unnamed.MagicView
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

open class MagicItemFragment : BaseFragment, MagicView {
    private var category: CategoryBean? = null

    var presenter: HomePresenter = HomePresenter()
    var page = 1

    private var adapter = MagicAdapter()

    constructor()

    constructor(category: CategoryBean){
        this.category = category
    }

    private fun stopRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(com.dalritro.pipi.wallpaper.R.id.refreshMagic).finishRefresh()
        } catch (ignored: Exception) {
        }
    }

    private val listDataHelper: ListDataHelper = ListDataHelper()

    private fun getRequestTag() = StringDecoder.decode("")

    override fun initData() {
        presenter.assignMagicCallback(this)
        adapter.loadMoreModule.loadMoreView = (HintLoadMoreView(requireContext(), getRequestTag()))
        adapter.loadMoreModule.setPageSize(2)
    }

    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
    }

    override fun loadData() {
        presenter.requestMagicSearch(page, StringDecoder.decode(""))
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(com.dalritro.pipi.wallpaper.R.id.recyclerViewMagic).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(com.dalritro.pipi.wallpaper.R.id.recyclerViewMagic).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(com.dalritro.pipi.wallpaper.R.id.refreshMagic).setRefreshHeader(ClassicsHeader(requireContext()))
    }


    override fun showMagics(list: ArrayList<MagicBean>) {
        stopRefreshing()
        if (page == 1) {
            listDataHelper.reset()
            adapter.setNewData(listDataHelper.insertAdItems(list) { bean, type -> listDataHelper.markAdItem(bean, type) })
        } else {
            adapter.addData(listDataHelper.insertAdItems(list) { bean, type -> listDataHelper.markAdItem(bean, type) })
        }

        if (list.size == 0) {
            adapter.loadMoreModule.finishLoadMore()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        requireView().findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun onLoadFailed(code: Int) {
        stopRefreshing()
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        RecyclerHelper.attach(requireView().findViewById<RecyclerView>(com.dalritro.pipi.wallpaper.R.id.recyclerViewMagic))
        requireView().findViewById<RecyclerView>(com.dalritro.pipi.wallpaper.R.id.recyclerViewMagic).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    )
                    if (this@MagicItemFragment.view?.findViewById<RecyclerView>(com.dalritro.pipi.wallpaper.R.id.recyclerViewMagic) == null) {
                        return
                    }
                    val layoutManager = requireView().findViewById<RecyclerView>(com.dalritro.pipi.wallpaper.R.id.recyclerViewMagic).layoutManager
                    val manager = layoutManager as GridLayoutManager
                    if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) {//到底
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            SensorsTracker.track2(
                                StringDecoder.decode(""),
                                SensorsTracker.buildEvent(
                                    StringDecoder.decode(""),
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

        requireView().findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.clNoNetRoot).setOnClickListener { loadData() }
        requireView().findViewById<SmartRefreshLayout>(com.dalritro.pipi.wallpaper.R.id.refreshMagic).setOnRefreshListener {
            page = 1
            loadData()
        }
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean: MagicBean = adapter.data[position] as MagicBean
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bean.id
                )
            )
            MagicPreviewActicity.launcher.start(requireContext(), bean, category)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun getLayoutId(): Int {
        return com.dalritro.pipi.wallpaper.R.layout.fragment_nature_magic_item_layout
    }

}
