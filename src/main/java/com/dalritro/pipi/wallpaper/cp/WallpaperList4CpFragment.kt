/*
 * Shows one category's wallpapers as a paginated two-column grid. Requests go through
 * HomePresenter, which answers through showWallPapers or onLoadFailed. Loading starts on lazy
 * load, on pull-to-refresh (which resets pageNumber to 1) and when the adapter asks for more, and
 * pageNumber moves forward only after a full page arrives. For a default-shown category the first
 * item shown is marked type 7 and spans both columns. Tapping an eligible item opens a detail
 * screen over the filtered list, and EventBus like/collect events update the matching item's
 * counters in place.
 */
package com.dalritro.pipi.wallpaper.cp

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
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DetailArguments
import unnamed.LikeCollectEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WallpaperListView

/**
 * 壁纸列表fragment
 *
 */
class WallpaperList4CpFragment : BaseFragment(), WallpaperListView {

    /**
     * Created in setupContent; initView, initListener, bindAdapterListeners and the event handler
     * all read it, so any earlier access throws.
     */
    lateinit var adapter: WallPaperListAdapter
    var category: CategoryBean? = null
    lateinit var presenter: HomePresenter
    /**
     * Page to request next: reset to 1 on refresh and advanced only after a page comes back with
     * at least pageSize items.
     */
    var pageNumber = 1
    /**
     * Also used as the load-more preload distance and as the threshold for deciding whether more
     * pages remain.
     */
    var pageSize = 26

    var scrollDelta = 0
    /**
     * Reset when page 1 arrives and incremented once per bean in copyBeansForDisplay, so it counts
     * items shown since the last refresh.
     */
    var listCount = 0 //列表条数
    /**
     * A value of 0 marks the first bean of a freshly loaded list, the one that gets type 7.
     */
    var filteredCount = 0
    var topOffset = 0
    /**
     * Running sum of vertical scroll deltas, compared against twice rootHeight to toggle the
     * back-to-top button.
     */
    var totalScrollY = 0
    /**
     * Stays 0 until the posted measurement runs, so before that any downward scroll shows the
     * back-to-top button.
     */
    var rootHeight = 0
    private var wallPapers = ArrayList<WallPaperBean>()
    /**
     * Passed with every request and part of isDefaultShow; any nonzero value turns off the type-7
     * full-width first item.
     */
    var categoryFlag = 0

    /**
     * Returns this so it can be chained at creation; with a null category loadWallpapers never
     * sends a request.
     */
    fun withCategory(bean: CategoryBean?): WallpaperList4CpFragment {
        category = bean
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab
    }

    override fun setupContent() {
        super.setupContent()
        adapter = WallPaperListAdapter(requireActivity(), wallPapers, false, 0)
        // The adapter's load-more module starts fetching the next page once the user is within
        // pageSize items of the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        if (isDefaultShow) {
            adapter.bindFragment(this)
        }
        presenter = HomePresenter()
        presenter.setFilteredCallback(this)

        // post defers the read until after layout, when the root view has a real height instead of
        // 0.
        view?.findViewById<ConstraintLayout>(R.id.rootView)?.post {
            val rootView = view?.findViewById<ConstraintLayout>(R.id.rootView)
            rootHeight = rootView?.height ?: 0
        }

    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        loadWallpapers()
    }


    /**
     * Page 1 replaces the list and later pages append. With pageSize 26, a 26-item page calls
     * loadMoreComplete and moves pageNumber from 1 to 2, while a 10-item page calls loadMoreEnd
     * and leaves pageNumber unchanged.
     */
    override fun showWallPapers(list: ArrayList<WallPaperBean>) {
        if (pageNumber == 1) {

            // requireView throws if the view is gone by the time the response arrives, so the
            // spinner stop is wrapped.
            try {
                requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
            } catch (e: Exception) {

            }

            // Counters are cleared before copying so the first bean of the new list is the one
            // marked type 7.
            topOffset = 0
            listCount = 0
            filteredCount = 0
            adapter.setList(copyBeansForDisplay(list))

            // The empty view is only set when the first page itself is empty; an empty later page
            // just ends load-more.
            if (list.size == 0) {
                try {
                    val emptyView: View =
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                        .setText(StringDecoder.decode(""))
                    adapter.setEmptyView(emptyView)
                } catch (e: Exception) {

                }
            }
        } else {
            adapter.addData(copyBeansForDisplay(list))
        }

        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNumber++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * True only when a category is set, it is flagged defaultShow and categoryFlag is 0.
     */
    private val isDefaultShow: Boolean
        get() = category != null && category!!.defaultShow && categoryFlag == 0

    /**
     * pageNumber is left alone here, so the next refresh or load-more asks for the same page
     * again.
     */
    override fun onLoadFailed(errorCode: Int) {

        try {
            try {
                requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
            } catch (e: Exception) {

            }
            // Resetting load-more to its complete state lets the next scroll to the end trigger
            // another attempt.
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }
    }

    override fun initView() {

        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab)
            .setRefreshHeader(ClassicsHeader(context))

        val gridLayoutManager: GridLayoutManager
        gridLayoutManager = GridLayoutManager(context, 2)
        if (isDefaultShow) {
            // A type-7 item takes both columns and everything else takes one. Positions at or past
            // data.size belong to the adapter's extra rows and get 1.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 类型7的首条数据占满整行
                    return if (position < adapter.data.size && adapter.data[position].type == 7) 2 else 1
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab)
            .setOnRefreshListener { this.refreshFromList(it) }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                    super.onScrollStateChanged(recyclerView, newState)
                    // Work happens only when scrolling stops, not on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 列表滚动停止
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )

                        if (requireView().findViewById<RecyclerView>(R.id.listHomeTab) == null) {
                            return
                        }
                        val gridLayoutManager =
                            requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager as GridLayoutManager
                        val lastVisiblePosition =
                            gridLayoutManager.findLastCompletelyVisibleItemPosition()
                        // itemCount counts every adapter row, so this is true when the last row,
                        // including any footer, is fully visible.
                        if (lastVisiblePosition == gridLayoutManager.itemCount - 1) {
                            // 已经滑动到底部
                            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                // 已经加载完毕，但依然滑动到底部，上报该手势
                                Tag.log(StringDecoder.decode(""))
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

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    super.onScrolled(recyclerView, dx, dy)
                    // Example: with rootHeight 1600 the button appears after more than 3200 px of
                    // net downward scroll and hides again once scrolling back brings the sum to
                    // 3200 or below.
                    totalScrollY += dy
                    scrollDelta += dy
                    if (totalScrollY > rootHeight * 2) {
                        val topView: ImageView? = requireView().findViewById<ImageView>(R.id.imgHomeListTop)
                        if (topView != null) {
                            topView.visibility = View.VISIBLE
                        }
                    } else {
                        val topView: ImageView? = requireView().findViewById<ImageView>(R.id.imgHomeListTop)
                        if (topView != null) {
                            topView.visibility = View.GONE
                        }
                    }
                }
            })
        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener { view ->


            totalScrollY = 0
            // scrollToPosition jumps without reporting the distance as dy, so totalScrollY is
            // zeroed by hand just before the jump.
            requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            val topView: ImageView? = requireView().findViewById<ImageView>(R.id.imgHomeListTop)
            if (topView != null) {
                topView.visibility = View.GONE
            }
        }
    }

    /**
     * The RefreshLayout argument is not used; a pull always restarts from page 1.
     */
    private fun refreshFromList(it: RefreshLayout) {

        resetAndReload()
    }

    override fun bindAdapterListeners() {

        super.bindAdapterListeners()
        adapter.setOnItemClickListener { adapter, view, position -> onItemClicked(adapter, view, position) }
        // Uses the current pageNumber, which showWallPapers has already advanced after the
        // previous full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadWallpapers()
        }
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        openWallpaperDetail(adapter, view, position)
    }

    private fun resetAndReload() {

        // The list is not cleared here; the old items stay visible until page 1 arrives and
        // setList replaces them.
        pageNumber = 1
        loadWallpapers()
    }

    private fun loadWallpapers() {

        // With no category nothing is requested, so neither showWallPapers nor onLoadFailed is
        // called.
        if (category != null) {
            presenter.requestWallPaperSearch(
                category!!.id,
                pageNumber,
                pageSize,
                categoryFlag,
                category?.name
            )
        }
    }

    /**
     * 默认展示分类的首条数据标记为类型7
     */
    private fun copyBeansForDisplay(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {

        // The same bean instances are added, so setting type 7 also changes the caller's beans.
        // Example: a 26-item first page for a default-shown category marks index 0 and leaves
        // filteredCount at 26, so the second page marks nothing.
        val copies = ArrayList<WallPaperBean>()
        for (i in 0 until list.size) {
            val wallPaperBean = list[i]
            if (isDefaultShow && filteredCount == 0) {
                wallPaperBean.type = 7
            }
            copies.add(wallPaperBean)
            filteredCount++
            listCount++
        }
        return copies
    }

    private fun openWallpaperDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // Ignores repeat taps on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        val dataList = adapter.data as ArrayList<WallPaperBean>
        // Only types 0, 1, 2 and 7 open the detail screen; taps on any other type do nothing.
        if (dataList[position].type == 0 || dataList[position].type == 1 || dataList[position].type == 2 || dataList[position].type == 7) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The detail screen gets only the eligible items, so the clicked position has to be
            // mapped into that shorter list.
            val pageData = buildDetailPageData(dataList, position)
            DetailPresenter.startDetail(
                requireContext(),
                pageData,
                pageTag = PageTag.UNKNOWN,
                category = category
            )
            WallPaperModuleHelper.reportWallpaperExecId(4, dataList[position].id)
        }

    }

    private fun buildDetailPageData(
        dataList: ArrayList<WallPaperBean>,
        clickPosition: Int
    ): DetailArguments {

        // Example: data [A type 0, B type 5, C type 1] with C clicked at 2 gives choicePages [A,
        // C] and targetPosition 1.
        val beanClicked = dataList[clickPosition]
        var targetPosition = 0
        val choicePages = ArrayList<WallPaperBean>()
        for (i in 0 until dataList.size) {
            val wallPaperBean = dataList[i]
            // 仅保留可进入详情页的壁纸类型
            if (wallPaperBean.type == 0
                || wallPaperBean.type == 1
                || wallPaperBean.type == 2
                || wallPaperBean.type == 7
            ) {
                choicePages.add(wallPaperBean)
            }
        }
        for (i in 0 until choicePages.size) {
            val wallPaperBean = choicePages[i]
            // The loop does not stop at a match, so if two eligible beans share an id the later
            // one's index is used.
            if (wallPaperBean.id == beanClicked.id) {
                targetPosition = i
            }
        }
        return DetailArguments(choicePages, targetPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Registration is tied to the fragment's lifetime, not its view's, and is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so the beans shared with the adapter are only changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {

        val dataList = adapter.data as ArrayList<WallPaperBean>
        for (i in 0 until dataList.size) {
            val wallPaperBean = dataList[i]
            // Only the first bean with a matching id is updated, then the loop stops. Counters
            // change by exactly 1 in either direction, and the visible rows are not redrawn here.
            if (wallPaperBean.id == event.wallpaperId) {
                if (event.isCollect()) {
                    wallPaperBean.collectNum = wallPaperBean.collectNum + 1
                    wallPaperBean.collectStatus = true
                } else if (event.isLike()) {
                    wallPaperBean.likeNum = wallPaperBean.likeNum + 1
                    wallPaperBean.likeStatus = true
                } else if (event.isCancelCollect()) {
                    wallPaperBean.collectNum = wallPaperBean.collectNum - 1
                    wallPaperBean.collectStatus = false
                } else if (event.isCancelLike()) {
                    wallPaperBean.likeNum = wallPaperBean.likeNum - 1
                    wallPaperBean.likeStatus = false
                }
                Tag.log(StringDecoder.decode("") + wallPaperBean)
                break
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onDestroy() {

        super.onDestroy()
        // Without this the default bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this)
    }
}
