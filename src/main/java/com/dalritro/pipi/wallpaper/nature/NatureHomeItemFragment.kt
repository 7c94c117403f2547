/*
 * Shows one category's wallpapers in a two-column grid with pull-to-refresh, paged load-more, a
 * back-to-top button and a tap-through to a detail screen. withCategory and withDataSource are set
 * first; initView builds the adapter and presenter, initRecyclerView and bindAdapterListeners wire
 * them up, and loadData sends the first request. The presenter answers through showHomeItems or
 * onLoadFailed. pageIndex is the shared paging state: refresh sets it back to 1, and only a full
 * page moves it forward. EventBus like and collect events change the beans held in the adapter's
 * data in place.
 */
package com.dalritro.pipi.wallpaper.nature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.layout_fragment_home_tab_nature.*

import unnamed.DetailArguments
import unnamed.HomeHeaderView
import unnamed.LikeCollectEvent
import unnamed.LoadMoreFooterAdapter
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自然首页 tab 内容 Fragment，展示多分类壁纸瀑布流。
 *
 * @property category  当前分类信息，供数据请求与埋点使用。
 * @property dataSource 数据来源类型，随请求与详情页参数一同传递。
 * @property presenter 首页 Presenter，负责拉取壁纸数据。
 * @property listDataHelper 列表数据组装工具。
 * @property wallPaperList 当前页已加载的壁纸列表缓存。
 * @property pageIndex 当前页码，初始为 1，下拉刷新时重置。
 * @property pageSize  每页加载条数，默认 26。
 * @property scrollOffset 列表累计滚动量，用于控制「返回顶部」按钮显隐。
 * @property rootHeight   根容器高度（像素），辅助判断回顶按钮显示阈值。
 */
class NatureHomeItemFragment :
    BaseFragment(), HomeHeaderView {
    /**
     * Stays null until withCategory is called, and while it is null requestCategoryData sends
     * nothing.
     */
    var category: CategoryBean? = null

    /**
     * Passed along with each request and to the detail screen, and decides which tracking label is
     * used (0 or any other value).
     */
    var dataSource: Int = 0

    /**
     * Assigned only in initView; initRecyclerView, bindAdapterListeners and onMessageEvent all
     * read it, so initView must run before any of them.
     */
    lateinit var adapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>
    lateinit var presenter: HomePresenter

    /**
     * Reset for each first page and used to mix ad entries into every page before it reaches the
     * adapter.
     */
    var listDataHelper: ListDataHelper = ListDataHelper()

    /**
     * Given to the adapter as its initial backing list; no other code in this class uses it.
     */
    private var wallPaperList = ArrayList<WallPaperBean>()

    /**
     * Number of the next page to request. Example: after a first page of 26 items it becomes 2, so
     * the next load-more asks for page 2.
     */
    var pageIndex: Int = 1

    /**
     * Also sets the load-more preload count and the full-page threshold in showHomeItems.
     */
    var pageSize: Int = 26

    /**
     * Adds up vertical scroll deltas and is set back to 0 only by the back-to-top click.
     */
    var scrollOffset = 0

    /**
     * Adds up the same deltas but is never reset in this class.
     */
    var scrollTotal = 0

    /**
     * Stays 0 until the posted measurement runs, so until then any positive scroll offset shows
     * the back-to-top button.
     */
    var rootHeight = 0

    /**
     * 请求当前分类的第一页（或下一页）壁纸数据，使用 [pageIndex]/[pageSize]/[dataSource] 参数。
     */
    private fun requestCategoryData() {
        category?.let {
            presenter.requestHomeItems(it.id, pageIndex, pageSize, dataSource, category?.name)
        }
    }

    /**
     * 将列表过滤为仅包含 type=0/1/2 壁纸的预览参数，并定位到点击项。
     *
     * @param rawList  原始壁纸列表。
     * @param position 用户点击的目标位置。
     * @return         预览页所需的列表与初始位置。
     */
    private fun buildPreviewList(rawList: ArrayList<WallPaperBean>, position: Int): DetailArguments {
        // Read from the unfiltered list, because position refers to the adapter's full data.
        val targetBean = rawList[position]
        // 只保留 type 为 0/1/2 的壁纸
        val filtered = ArrayList<WallPaperBean>().apply {
            rawList.forEach {
                // Entries of any other type, such as mixed-in items, are left out of the preview
                // list.
                if (it.type == 0 || it.type == 1 || it.type == 2) add(it)
            }
        }
        // 在过滤后的列表中重新查找目标项的下标
        var startIndex = 0
        // No break, so if an id appears twice the last match wins; if there is no match the start
        // index stays 0.
        filtered.forEachIndexed { i, b ->
            if (b.id == targetBean.id) startIndex = i
        }
        return DetailArguments(filtered, startIndex)
    }

    /**
     * RecyclerView 条目点击回调，仅 type 为 0/1/2 的壁纸可进入详情页。
     *
     * @param adapter  触发回调的 Adapter。
     * @param view     被点击的 ItemView（用于防快速连点校验）。
     * @param position 点击条目索引。
     */
    private fun openWallPaperDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignores repeat taps on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        // The adapter data may hold entries of other types; tapping one of those does nothing.
        val rawList = adapter.data as ArrayList<WallPaperBean>
        val type = rawList[position].type

        if (type == 0 || type == 1 || type == 2) {
            val previewArgs = buildPreviewList(rawList, position)

            // 上报埋点事件
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(if (dataSource == 0) "" else ""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    category?.name ?: ""
                )
            )

            // Opens the detail screen on the filtered list, starting at the clicked item's index
            // within that list.
            DetailPresenter.startDetail(
                context = requireContext(),
                extra = previewArgs,
                pageTag = PageTag.MAIN,
                category = category,
                source = dataSource
            )
            WallPaperModuleHelper.reportWallpaperExecId(
                4,
                rawList[position].id
            )
        }
    }

    /**
     * 下拉刷新：重置页码并重新拉取第一页。
     */
    private fun refreshList() {
        // The next showHomeItems call then takes the first-page branch and replaces the whole
        // list.
        pageIndex = 1
        requestCategoryData()
    }

    /**
     * EventBus 订阅入口（onCreate）。
     * 注册 EventBus 订阅，监听点赞/收藏状态变更事件。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not just the view's lifetime.
        EventBus.getDefault().register(this)
    }

    /**
     * EventBus 取消订阅（onDestroy）。
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 响应点赞/收藏事件，同步更新列表中对应壁纸的点赞数/收藏数与状态。
     *
     * @param event [LikeCollectEvent] 包含壁纸 ID、操作类型（点赞/取消点赞/收藏/取消收藏）。
     */
    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        @Suppress("UNCHECKED_CAST")
        val vo = adapter.data as ArrayList<WallPaperBean>
        // Only the first bean with a matching id is updated, and the adapter is not notified here.
        for (bean in vo) {
            if (bean.id == event.wallpaperId) {
                // Exactly one branch runs, with collect checked first. Example: likeNum 5 and a
                // like event gives 6 and likeStatus true. If no branch matches, nothing changes
                // but the bean is still logged.
                if (event.isCollect()) {
                    bean.collectNum += 1
                    bean.collectStatus = true
                } else if (event.isLike()) {
                    bean.likeNum += 1
                    bean.likeStatus = true
                } else if (event.isCancelCollect()) {
                    bean.collectNum -= 1
                    bean.collectStatus = false
                } else if (event.isCancelLike()) {
                    bean.likeNum -= 1
                    bean.likeStatus = false
                }
                Tag.log(StringDecoder.decode("") + bean)
                break
            }
        }
    }

    /**
     * 注入当前分类信息（Fluent 构建器，由父 Fragment 调用）。
     *
     * @param category 分类数据。
     * @return this，支持链式调用。
     */
    fun withCategory(category: CategoryBean?): NatureHomeItemFragment {
        // Returns this so it can be chained with withDataSource when the fragment is created.
        this.category = category
        return this
    }

    /**
     * 创建 Adapter 与 Presenter，并记录根容器高度。
     */
    override fun initView() {
        super.initView()
        // 初始化瀑布流 Adapter
        adapter = NatureWallPaperListC2Adapter(requireActivity(), wallPaperList)
        adapter.loadMoreModule.loadMoreView = (LoadMoreFooterAdapter(requireContext()))
        // Uses the page size as the load-more preload distance, so the next page is requested
        // before the list end is reached.
        adapter.loadMoreModule.preLoadNumber = (pageSize)
        presenter = HomePresenter(this)
        // Posted so the height is read after layout; before that the view may report 0.
        rootView?.post { rootHeight = rootView?.height ?: 0 }
    }

    /**
     * HomeView 接口：收到壁纸数据后渲染列表（替换或追加）。
     *
     * @param items 当前页壁纸列表；空列表且为首页时展示空状态布局。
     */
    override fun showHomeItems(items: ArrayList<WallPaperBean>) {
        // The first page is known from pageIndex, which is still 1 after a refresh or the initial
        // load.
        if (pageIndex == 1) {
            finishRefreshSafely()
            // 首页：重置缓存后全量替换列表
            listDataHelper.reset()
            adapter.setList(
                listDataHelper.insertAdItems(items) { wallPaper, adType -> listDataHelper.markAdItem(wallPaper, adType) }
            )
            // 首页无数据时展示空状态布局
            if (items.size == 0) {
                // Any failure to inflate or find the view is swallowed, so the list is simply left
                // without an empty view.
                try {
                    val empty = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    empty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode("")
                    adapter.setEmptyView(empty)
                } catch (_: Exception) {
                }
            }
        } else {
            // 非首页：追加到末尾
            adapter.addData(
                listDataHelper.insertAdItems(items) { wallPaper, adType -> listDataHelper.markAdItem(wallPaper, adType) }
            )
        }
        // 返回数量 >= pageSize 说明还有下一页，否则已到末尾
        if (items.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * HomeView 接口：首页每日推荐加载完成。
     * 注：NatureHomeItemFragment 复用 HomeHeaderView 接口，无需处理每日推荐头部。
     *
     * @param info 每日推荐数据（暂不使用）。
     */
    override fun showDayRecommendInfo(info: HomeDayRecommendInfo) {}

    /**
     * HomeView 接口：首页数据加载失败。
     * 安全收起下拉刷新动画，并结束本次加载更多。
     */
    override fun onLoadFailed(pageIndex: Int) {
        // pageIndex is left unchanged (the argument only shadows it), so the next load-more asks
        // for the same page again.
        try {
            finishRefreshSafely()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (_: Exception) {
        }
    }

    /**
     * 注入数据来源标识（Fluent 构建器）。
     *
     * @param source 来源类型。
     * @return this，支持链式调用。
     */
    fun withDataSource(source: Int): NatureHomeItemFragment {
        this.dataSource = source
        return this
    }

    /**
     * 绑定 RecyclerView 数据（Adapter）。
     */
    override fun initRecyclerView() {
        super.initRecyclerView()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        // Two columns per row.
        val gridLayoutManager = GridLayoutManager(context, 2)
        listHomeTab.layoutManager = gridLayoutManager
        listHomeTab.adapter = adapter
    }

    /**
     * 重载分类数据（切换顶部 Tab 时）。
     */
    override fun loadData() {
        super.loadData()
        // Requests whatever page pageIndex currently points to.
        requestCategoryData()
    }

    /**
     * 绑定滚动监听（下拉刷新 + RecyclerView 滚动 → 返回顶部按钮）。
     */
    override fun initListener() {
        super.initListener()
        // 下拉刷新：重置页码并重新拉取第一页
        srlHomeTab.setOnRefreshListener {
            refreshList()
        }
        RecyclerHelper.attach(listHomeTab)
        // 绑定滚动监听，控制「返回顶部」按钮显隐（超过 2 倍根布局高度时显示）
        listHomeTab
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // dy is positive when scrolling down, so the offset goes back down when the
                    // user scrolls up.
                    scrollOffset += dy
                    scrollTotal += dy
                    // 超过 2 倍根布局高度时显示「返回顶部」按钮
                    if (scrollOffset > rootHeight * 2) {
                        imgHomeListTop?.visibility = View.VISIBLE
                    } else {
                        imgHomeListTop?.visibility = View.GONE
                    }
                }
            })
        imgHomeListTop.setOnClickListener {
            // Reset by hand because the jump to the top does not report the scrolled distance as
            // one matching negative delta.
            scrollOffset = 0
            listHomeTab.scrollToPosition(0)
            // 点击返回顶部后立即隐藏按钮
            imgHomeListTop?.visibility = View.GONE
        }
    }

    /**
     * 绑定 RecyclerView 条目点击 / 加载更多等 Adapter 事件。
     */
    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        // 条目点击 → 打开详情页
        adapter.setOnItemClickListener { clickedAdapter, view, position ->
            openWallPaperDetail(clickedAdapter, view, position)
        }
        // 加载更多 → 拉取下一页数据
        adapter.loadMoreModule.setOnLoadMoreListener {
            // pageIndex was already advanced by the last full page, so this fetches the following
            // page.
            requestCategoryData()
        }
    }

    /**
     * Fragment 销毁时回调。
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 安全关闭下拉刷新动画，View 未初始化时忽略。
     */
    private fun finishRefreshSafely() {
        try {
            // Catches failures such as the refresh layout not being ready yet.
            srlHomeTab.finishRefresh()
        } catch (_: Exception) {
        }
    }

    /**
     * 判断当前 Fragment 是否展示「默认分类」内容。
     *
     * @return true 表示当前分类为默认展示且数据来源为 0。
     */
    @Suppress("unused")
    private fun isDefaultCategory(): Boolean {
        // True only when the category is flagged for default display and the data source is 0; a
        // null category gives false.
        return category?.defaultShow == true && dataSource == 0
    }

    /**
     * 获取 Fragment 布局资源 ID。
     *
     * @return [R.layout.layout_fragment_home_tab_nature] 布局文件 ID。
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab_nature
    }
}
