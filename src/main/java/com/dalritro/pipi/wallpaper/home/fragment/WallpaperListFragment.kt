/*
 * Shows one category's wallpapers as a paged two-column grid that HomePresenter fills one page at
 * a time. resetToFirstPage sets pageIndex to 1 and calls loadCategoryWallpapers. That calls
 * presenter.requestHomeItems, and the HomeHeaderView callbacks showHomeItems and onLoadFailed
 * handle the outcome. showHomeItems passes each page through listDataHelper, which inserts ad
 * placeholder beans of type 9 and 10 that the span lookup stretches across both columns, and then
 * either replaces (page 1) or appends to the adapter data. listAdapter and presenter are lateinit
 * and set in initView, so initRecyclerView, bindAdapterListeners and any loading must run after
 * it; withTabMode and setCategoryFilter must be called before it. EventBus like and collect events
 * change counts in place, and the optional header holds shortcut icons that each record an event
 * and open a screen.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SearchGuideDialog
import com.dalritro.pipi.wallpaper.decorate.DecorateActivity
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockMainActivity
import com.dalritro.pipi.wallpaper.pet.PetAct
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityListAct
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.DetailArguments
import unnamed.HomeHeaderView
import unnamed.LikeCollectEvent
import unnamed.LoadMoreFooterAdapter
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

class WallpaperListFragment : BaseFragment(), HomeHeaderView {
    /**
     * 选中的分类
     */
    var category: CategoryBean? = null

    /**
     * Page size sent to the presenter, and the threshold that decides whether another page exists;
     * setCategoryFilter sets it to 10 or 26, and initView also uses it as the load-more preload
     * distance.
     */
    var pageSize = 26

    /**
     * Running sum of every vertical delta seen in onScrolled.
     */
    var scrollDistance = 0

    lateinit var listAdapter: WallPaperListAdapter

    val listDataHelper = ListDataHelper()

    /**
     * 1-based index of the next page to request; resetToFirstPage puts it back to 1, and only a
     * full page in showHomeItems moves it forward.
     */
    var pageIndex = 1

    /**
     * 0 or 1 in the shown branches: it picks the adapter's ad tags and the tracking label, is
     * passed to the presenter and detail screen, and only 0 allows the header auto refresh.
     */
    var tabMode: Int = 0

    // 弹出引导内容的总距离
    val popSearchDialogDis: Int by lazy {
        // Pixel length of 308 dp multiplied by the configured guideNum, with 20 used when the
        // config or its guideNum is null; for example at density 3 this is 924 px × 20 = 18480 px.
        val distance = ConvertUtils.dp2px(308f)
        distance * (AdManager.getAdConfig()?.guideNum ?: 20)
    }

    val searchGuideDialog: SearchGuideDialog? by lazy {
        // Built on first access from the current context, or null if the fragment has no context
        // at that moment; lazy keeps that first result.
        context?.let { it -> SearchGuideDialog(it) }
    }

    var scrollOffset = 0

    /**
     * Height of rootView, measured after layout in initView; it stays 0 until that posted runnable
     * runs.
     */
    var rootHeight = 0

    /**
     * Backing list handed to the adapter at construction.
     */
    private var wallpaperList = ArrayList<WallPaperBean>()

    /**
     * 首次加载后延迟刷新一次列表，刷新过后不再触发
     */
    private var autoRefreshEnabled = true

    /**
     * Holds the delayed auto-refresh callback; onDestroyView clears it so no tick runs after the
     * view is gone.
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sum of vertical deltas that drives the back-to-top button; the button click sets it back to
     * 0.
     */
    var totalScrollY = 0

    lateinit var presenter: HomePresenter

    override fun getLayoutId() = R.layout.layout_fragment_home_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message, which includes a pending
        // auto-refresh tick.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on the main thread and edits the adapter's beans in place without notifying the
     * adapter. It stops at the first bean whose id matches, so a duplicate id later in the list is
     * left unchanged. For example, a collect event for a bean with collectNum 4 sets it to 5 and
     * collectStatus to true; a cancel-like event lowers likeNum by 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        (listAdapter.data as ArrayList<WallPaperBean>).forEach {
            if (it.id == event.wallpaperId) {
                if (event.isCollect()) {
                    it.collectNum = it.collectNum + 1
                    it.collectStatus = true
                } else if (event.isLike()) {
                    it.likeNum = it.likeNum + 1
                    it.likeStatus = true
                } else if (event.isCancelCollect()) {
                    it.collectNum = it.collectNum - 1
                    it.collectStatus = false
                } else if (event.isCancelLike()) {
                    it.likeNum = it.likeNum - 1
                    it.likeStatus = false
                }
                Tag.log(StringDecoder.decode("") + it)
                return
            }
        }
    }

    /**
     * 视图初始化
     */
    override fun initView() {
        super.initView()
        // The adapter shares wallpaperList and reads tabMode now, which is why withTabMode has to
        // be called before the view is initialised.
        listAdapter = WallPaperListAdapter(requireActivity(), wallpaperList, tabMode = tabMode)
        // tabMode 1 uses its own pair of ad tags, and every other mode uses the other pair.
        listAdapter.fixedAdTag = if (listAdapter.tabMode == 1) AdTag.AD_33009 else AdTag.AD_33001
        listAdapter.n21AdTag = if (listAdapter.tabMode == 1) AdTag.AD_33010 else AdTag.AD_33002
        // 设置加载更多的布局样式
        listAdapter.loadMoreModule.loadMoreView = LoadMoreFooterAdapter(requireContext())
        // The load-more module gets a preload distance equal to pageSize, so the next page is
        // requested while about a page of items is still ahead of the user.
        listAdapter.loadMoreModule.preLoadNumber = pageSize
        // 添加头布局
        addHeaderView()
        presenter = HomePresenter(this)

        // Posted so the height is read after layout; if the view is gone by then, rootHeight
        // becomes 0.
        view?.findViewById<ConstraintLayout>(R.id.rootView)?.post {
            rootHeight = view?.findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
        }
    }

    override fun onRefreshUi() {
        super.onRefreshUi()
        try {
            // If listAdapter is not yet initialised, the lateinit access throws and this catch
            // absorbs it.
            listAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun onPageShown() {
        super.onPageShown()
        // Each time the page is shown, the first page is requested again and its result replaces
        // the list.
        resetToFirstPage()
    }

    override fun loadData() {
        super.loadData()
        resetToFirstPage()
    }

    /**
     * 加载数据
     */
    override fun showHomeItems(list: ArrayList<WallPaperBean>) {
        // Page 1 replaces everything. Later pages are appended, and the helper keeps its state
        // between them so ad slots continue across page boundaries.
        if (pageIndex == 1) {
            finishRefreshing()
            // Resets the helper before inserting, so the ad layout of a new first page starts
            // fresh.
            listDataHelper.reset()
            // 在数据中插入广告位
            val changeData2AdList = listDataHelper.insertAdItems(
                list,
                { bean, type -> listDataHelper.markAdItem(bean, type) },
                {
                    when (it) {
                        ListDataHelper.ListAdType.BANNER_FIXED_AD -> {
                            WallPaperBean(9)
                        }
                        ListDataHelper.ListAdType.BANNER_N21_AD -> {
                            WallPaperBean(10)
                        }
                        else -> {
                            WallPaperBean()
                        }
                    }
                }
            )
            // Checks the server list, not the list with ads, so the empty view is set only when
            // the presenter returned nothing; a failed inflate leaves the list without one.
            if (list.size == 0) {
                // 没有数据时显示空布局
                try {
                    val emptyView =
                        LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                        StringDecoder.decode("")
                    listAdapter.setEmptyView(emptyView)
                } catch (e: Exception) {

                }

            }
            // setList swaps the whole adapter data set, dropping earlier pages.
            listAdapter.setList(changeData2AdList)
            // Only a first page with the header shown on tab mode 0 arms the one-time delayed
            // refresh.
            if (isHeaderVisible()) {
                scheduleAutoRefresh()
            }
        } else {
            // Appended pages go through the same insertion and placeholder rules as the first
            // page, but without resetting the helper.
            listAdapter.addData(
                listDataHelper.insertAdItems(
                    list,
                    { bean, type -> listDataHelper.markAdItem(bean, type) },
                    {
                        when (it) {
                            ListDataHelper.ListAdType.BANNER_FIXED_AD -> {
                                WallPaperBean(9)
                            }
                            ListDataHelper.ListAdType.BANNER_N21_AD -> {
                                WallPaperBean(10)
                            }
                            else -> {
                                WallPaperBean()
                            }
                        }
                    }
                )
            )
        }
        // Uses the raw server count, not counting ads. With pageSize 26, 26 items mark loading
        // complete and move pageIndex to 2, while 12 items mark the end, so no further page is
        // requested.
        if (list.size >= pageSize) {
            listAdapter.loadMoreModule.loadMoreComplete()
            ++pageIndex
        } else {
            listAdapter.loadMoreModule.loadMoreEnd()
        }

    }

    /**
     * Builder-style setter that returns the fragment for chaining; it takes effect only if called
     * before initView builds the adapter.
     */
    fun withTabMode(mode: Int): WallpaperListFragment {
        this.tabMode = mode
        return this
    }

    /**
     * 设置分类
     */
    fun setCategoryFilter(item: CategoryBean?): WallpaperListFragment {
        // A category whose defaultShow is true loads 10 per page, and anything else, including
        // null, loads 26; with a null category, loadCategoryWallpapers requests nothing.
        this.category = item
        this.pageSize = if (item?.defaultShow == true) 10 else 26
        return this
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))

        // Two-column grid; spanSizeLookup decides per position whether an item takes one column or
        // both.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Adapter positions include the header views, so the header count is subtracted to
                // index the data. For example, with one header, position 3 reads data index 2.
                var currentPosition = position - listAdapter.headerLayoutCount
                if (currentPosition >= listAdapter.data.size) {
                    // Positions past the data, such as the load-more footer, get a span of 0.
                    return 0
                }
                val data = listAdapter.data[currentPosition]
                val wallpaper = (data as? WallPaperBean) ?: return 0
                // Ad placeholders of type 9 and 10 fill both columns, and every other bean fills
                // one.
                return if (wallpaper.type == 9 || wallpaper.type == 10) 2 else 1
            }
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = listAdapter
    }

    /**
     * Records the failure with the category name and tab label. It then stops the refresh
     * animation and marks load-more as complete, not ended, so scrolling can trigger the same
     * pageIndex again.
     */
    override fun onLoadFailed(code: Int) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                category?.name.toString(), currentTabTypePosition()
            )
        )

        try {
            // 停止下拉刷新动画
            finishRefreshing()
            // 通知加载下一页结束
            listAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化监听器
     */
    override fun initListener() {
        super.initListener()

        // Pull-to-refresh restarts from page 1, and the result replaces the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            resetToFirstPage()
        }
        RecyclerHelper.attach(requireView().findViewById<RecyclerView>(R.id.listHomeTab))

        this.requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each time scrolling settles, one tracking event is sent. A second event follows
                // only when the last fully visible position is the last adapter item and load-more
                // has already reached its end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""), SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            category?.name ?: "", currentTabTypePosition()
                        )
                    )
                    // 判断是否滚动到底部并且已没有更多数据
                    val listView = view?.findViewById<RecyclerView>(R.id.listHomeTab) ?: return
                    val layoutManager = listView.layoutManager as GridLayoutManager
                    val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // itemCount counts header and footer views too, so the last position here may
                    // be the footer, not a wallpaper.
                    if (lastPosition == layoutManager.itemCount - 1 && listAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""), SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                category?.name ?: "", currentTabTypePosition()
                            )
                        )
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The button shows once the total scroll passes twice the root height. For
                // example, with rootHeight 2000 it appears beyond 4000 px, and before rootHeight
                // is measured any downward scroll shows it.
                totalScrollY += dy
                //单纯的滑动事件
                scrollDistance += dy

                if (totalScrollY > rootHeight * 2) {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                }
            }
        })

        // A jump with scrollToPosition is not reported as scroll deltas, so the counter and the
        // button are reset here by hand.
        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            totalScrollY = 0
            val scrollView = requireView().findViewById<RecyclerView>(R.id.listHomeTab)
            scrollView.scrollToPosition(0)
            requireView().findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }

    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        //条目点击事件
        listAdapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }

        // Load-more requests the current pageIndex, which showHomeItems has already advanced after
        // the last full page.
        listAdapter.loadMoreModule.setOnLoadMoreListener { loadCategoryWallpapers() }
    }

    /**
     * Day recommendation info is accepted and ignored by this screen.
     */
    override fun showDayRecommendInfo(item: HomeDayRecommendInfo) {

    }

    /**
     * 添加头布局
     */
    private fun addHeaderView() {
        // Only a category whose defaultShow is true gets the shortcut header, and it is built once
        // when the view is initialised.
        if (category?.defaultShow == true) {
            val header = LayoutInflater.from(requireContext()).inflate(R.layout.header_home_wallpaper_list, null)
            val rlTransparent = header.findViewById<RelativeLayout>(R.id.rlHomeTransparent)
            // The transparent-wallpaper entry is hidden when AppUserManager.isAdAllowed() returns
            // true and shown otherwise.
            rlTransparent.visibility = if (AppUserManager.isAdAllowed()) View.GONE else View.VISIBLE
            bindHeaderClicks(header)
            listAdapter.addHeaderView(header)
        }
    }

    /**
     * 头布局控件监听
     */
    private fun bindHeaderClicks(header: View) {
        // Every shortcut follows the same pattern: record a tracking event, then open its screen.
        header.findViewById<ImageView>(R.id.imgHomeTextLock).setOnClickListener {
            onTextLockClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomeDesktopIsland).setOnClickListener {
            onDesktopIslandClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomeBell).setOnClickListener {
            onBellClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomeVideoCommunity).setOnClickListener {
            onVideoCommunityClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomeTransparent).setOnClickListener {
            onTransparentClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomeDecorate).setOnClickListener {
            onDecorateClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomePet).setOnClickListener {
            onPetClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomeSubject).setOnClickListener {
            onSubjectClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomeAvatar).setOnClickListener {
            onAvatarClick(it)
        }
        header.findViewById<ImageView>(R.id.imgHomeRecommend).setOnClickListener {
            onRecommendClick(it)
        }
    }

    /**
     * Stricter than the header check in addHeaderView: the header can exist on other tab modes,
     * but only tab mode 0 counts here.
     */
    private fun isHeaderVisible(): Boolean {
        // 分类显示头布局且 tabMode 为 0 时才成立
        return (category?.defaultShow == true) && tabMode == 0
    }

    /**
     * Tracks with the current tab label and then opens the text-lock screen; the view argument is
     * not used.
     */
    private fun onTextLockClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), currentTabTypePosition()
            )
        )
        startActivity(Intent(requireContext(), TextLockMainActivity::class.java))
    }

    /**
     * Unlike most header handlers, this event is built without the tab label.
     */
    private fun onDesktopIslandClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        DesktopIslandMainActivity.launch(requireContext())
    }

    private fun onBellClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), currentTabTypePosition()
            )
        )
        // Opens the in-app web page selected by the VIDEO_BELL entry.
        WebViewActivity.launch(requireContext(), WebViewActivity.WebInfo.VIDEO_BELL)
    }

    /**
     * Also built without the tab label before opening the video community list.
     */
    private fun onVideoCommunityClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        startActivity(Intent(requireContext(), VideoCommunityListAct::class.java))
    }

    private fun onTransparentClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), currentTabTypePosition()
            )
        )
        startActivity(Intent(requireContext(), TransparentActivity::class.java))
    }

    private fun onDecorateClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), currentTabTypePosition()
            )
        )
        startActivity(Intent(requireContext(), DecorateActivity::class.java))
    }

    private fun onPetClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), currentTabTypePosition()
            )
        )
        startActivity(Intent(requireContext(), PetAct::class.java))
    }

    private fun onSubjectClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), currentTabTypePosition()
            )
        )
        startActivity(Intent(requireContext(), HotSubjectWallpaperListAct::class.java))
    }

    private fun onAvatarClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), currentTabTypePosition()
            )
        )
        startActivity(Intent(requireContext(), AvatarAct::class.java))
    }

    private fun onRecommendClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), currentTabTypePosition()
            )
        )
        DayRecommendActivity.launch(requireContext())
    }

    // ===== 点击跳转 =====
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 防抖
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        // As used here, position indexes the data list directly and not the header-shifted adapter
        // positions.
        val datas = adapter.data as ArrayList<WallPaperBean>
        val item = datas[position]
        // Types 0, 1 and 2 open the detail pager, 5 opens the daily recommendation, 6 opens the
        // tag list and 11 opens the touch-wallpaper detail; any other type, such as the ad
        // placeholders 9 and 10, does nothing.
        when (item.type) {
            // 壁纸进入详情页
            0, 1, 2 -> {
                // The detail screen receives only the wallpaper beans and the tapped bean's index
                // among them, not its index in the mixed list.
                val detailArguments = buildPagerData(datas, position)
                SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), category?.name ?: "", "${item.id}",
                        currentTabTypePosition()
                    )
                )
                DetailPresenter.startDetail(
                    requireContext(),
                    detailArguments,
                    pageTag = PageTag.MAIN,
                    category = category,
                    source = tabMode
                )
                // Reported with the bean at the tapped position after the detail screen has been
                // started.
                WallPaperModuleHelper.reportWallpaperExecId(4, datas[position].id)
            }
            5 -> {
                SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                DayRecommendActivity.launch(requireContext())
            }
            6 -> {
                // 壁纸标签
                SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        "${item.tagName}", currentTabTypePosition()
                    )
                )
                // The tag screen receives the bean's id and tagName as extras.
                val intent = Intent(requireContext(), WallPaperListByTagActivity::class.java)
                intent.putExtra(StringDecoder.decode(""), item.id)
                intent.putExtra(StringDecoder.decode(""), item.tagName)
                startActivity(intent)
            }
            11 -> {
                // Copies the fields the touch-wallpaper screen uses, turning the numeric id into a
                // string.
                val bean = TouchWallpaperBean()
                bean.id = "${item.id}"
                bean.wallpaperName = item.wallpaperName
                bean.previewImage = item.previewImage
                bean.imageGroup = item.imageGroup
                TouchWallpaperDetailAct.launch(requireContext(), bean, true, PageTag.HOME_DYNAMIC_TAB)
            }
        }
    }

    /**
     * 按分类加载壁纸
     */
    private fun loadCategoryWallpapers() {
        // Does nothing without a category, so no request is made and no callback follows.
        category?.let {
            presenter.requestHomeItems(it.id, pageIndex, pageSize, tabMode, category?.name)
        }
    }

    private fun resetToFirstPage() {
        // Whatever page was reached before, the next result goes down the page-1 branch and
        // replaces the list.
        pageIndex = 1
        loadCategoryWallpapers()
    }

    private fun scheduleAutoRefresh() {
        // Any pending tick is cancelled first, so repeated first-page loads never stack callbacks.
        // Once the flag is cleared, nothing new is posted.
        mainHandler.removeCallbacksAndMessages(null)
        if (!autoRefreshEnabled) return
        // The tick fires 2000 ms after the first page with header has been shown.
        mainHandler.postDelayed({ autoRefreshTick() }, 2000)
    }

    private fun autoRefreshTick() {
        // 仅通知适配器更新，不清空数据
        view?.findViewById<RecyclerView>(R.id.listHomeTab)?.post { notifyAdapterChanged() }
    }

    private fun notifyAdapterChanged() {
        // The flag is cleared before notifying, so this redraw happens at most once per fragment
        // instance.
        autoRefreshEnabled = false
        listAdapter.notifyDataSetChanged()
    }

    private fun finishRefreshing() {
        // requireView throws once the view is gone, and the catch turns that into a no-op.
        try { requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab)?.finishRefresh() } catch (_: Exception) {}
    }

    // 生成详情页所需的壁纸列表及点击位置
    private fun buildPagerData(datas: ArrayList<WallPaperBean>, i: Int): DetailArguments {
        // The tapped bean is flagged, the wallpaper-type beans are collected, the flagged one is
        // located, and the flag is cleared again. For example, in [A type 0, ad type 9, B type 1,
        // tag type 6, C type 2], tapping C at index 4 gives sources [A, B, C] and index 2.
        val item = datas[i]
        item.isClick = true
        val sources = ArrayList<WallPaperBean>()
        datas.forEach {
            if (it.type == 0 || it.type == 1 || it.type == 2) {
                sources.add(it)
            }
        }
        // Stays 0 if no collected bean is flagged.
        var indexInPagerData = 0
        for (start in sources.indices) {
            if (sources[start].isClick) {
                indexInPagerData = start
                break
            }
        }
        item.isClick = false
        return DetailArguments(sources, indexInPagerData)
    }

    /**
     * Tab modes 0 and 1 each map to their own decoded label, and any other mode gives an empty
     * label.
     */
    private fun currentTabTypePosition() = if (this.tabMode == 0) StringDecoder.decode("") else if (this.tabMode == 1) StringDecoder.decode("") else ""

}
