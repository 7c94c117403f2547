/*
 * Shows a two-column grid of wallpapers for one tag, under a collapsible header with the tag's
 * name, description, follower count, blurred background and follow buttons. readIntentExtras reads
 * the tag id and title, builds the adapter and HomePresenter and registers with EventBus, so it
 * must run before initView and initListener touch those lateinit fields. loadData asks the
 * presenter for page pageIndex. Results come back through onTopicClick, which fills the header and
 * passes the list to execListDataByTag; failures go to onLoadFailed. Pull-to-refresh resets to
 * page 1 and replaces the list, load-more appends to it, and LikeCollectEvent messages patch
 * counts on items already shown.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.view.behavior.ContentBehavior
import com.dalritro.pipi.wallpaper.home.act.view.behavior.HeaderBehavior
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_tag.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import unnamed.HintLoadMoreView
import unnamed.AppUserManager
import unnamed.ContentScrollHelper
import unnamed.DetailArguments
import unnamed.ImageBlurTransformation
import unnamed.ImageLoader
import unnamed.ImageOptions2
import unnamed.LikeCollectEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.SuggestView
import unnamed.TopicClickListener
import kotlin.math.abs

class WallPaperListByTagActivity : BaseActivity(), TopicClickListener, SuggestView {
    var titleText: String? = null
    /**
     * Cleared by the first loadData call, so only the very first page shows the full-screen
     * progress bar; later refreshes rely on the refresh header instead.
     */
    var isFirstLoad = true

    companion object {

        /**
         * 分类指示Id
         */
        @JvmField
        val tagIdExtraKey = StringDecoder.decode("")

        /**
         * 分类指示标题
         */
        @JvmField
        val titleExtraKey = StringDecoder.decode("")
    }

    /**
     * Loads the tag's background image blurred into paper_tag_background; any exception from the
     * loader is swallowed, so a bad URL or a destroyed activity just leaves the background
     * unchanged.
     */
    private fun loadBackgroundBlur(self: WallPaperListByTagActivity, topicWallPaperBean: TopicWallPaperBean) {
        try {
            self.let {
                ImageLoader.with(it)
                    .load(topicWallPaperBean.bgImgUrl)
                    .apply(
                        ImageOptions2.bitmapTransform(
                            ImageBlurTransformation(
                                it.applicationContext,
                                25,
                                3
                            )
                        )
                    )
                    .into(it.paper_tag_background)
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Keeps the large header button and the small collapsed-bar button in the same state; posting
     * through runOnUiThread lets presenter callbacks call this from any thread, and it runs at
     * once when already on the main thread.
     */
    private fun updateFollowStateUi(alreadyConcern: Boolean) {
        runOnUiThread {
            if (alreadyConcern) {//已关注
                detailed_follow_state.text = StringDecoder.decode("")
                detailed_follow_state.setBackgroundResource(R.drawable.bg_e6e6e6_c16)
                simple_follow_state.text = StringDecoder.decode("")
                simple_follow_state.setBackgroundResource(R.drawable.bg_e6e6e6_c16)
            } else {//未关注
                detailed_follow_state.text = StringDecoder.decode("")
                detailed_follow_state.setBackgroundResource(R.drawable.bg_fae14d_c16)
                simple_follow_state.text = StringDecoder.decode("")
                simple_follow_state.setBackgroundResource(R.drawable.bg_fae14d_c16)
            }
        }
    }

    /**
     * One-based page counter; it advances only after a full page arrives, so a failed or short
     * page leaves it where it was and the next request repeats that page.
     */
    var pageIndex = 1
    var pageSize = 26

    var tagId = 0
    lateinit var presenter: HomePresenter
    /**
     * Time of the last accepted follow click in milliseconds; 0 means no click yet, which
     * concernClickEvent uses to let the first click through.
     */
    var lastClickTime = 0L
    private var listDataHelper = ListDataHelper()
    var wallPaperList: ArrayList<WallPaperBean> = ArrayList()
    lateinit var wallPaperAdapter: WallPaperListAdapter

    override fun getLayoutId() = R.layout.layout_act_wall_paper_list_for_tag
    /**
     * On a failed request the refresh header and the load-more footer are both stopped first, so
     * neither keeps spinning; the try guards against these views not being ready yet.
     */
    override fun onLoadFailed(code: Int) {
        try {
            finishRefreshing()
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
            //ignore
        }
        // Only a first-page failure replaces the content with the empty view; a failure on a later
        // page keeps the items already loaded.
        if (pageIndex == 1) {
            AppUserManager.hideProgressBar(this)
            val emptyView =
                LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyHint()
            wallPaperAdapter.setEmptyView(emptyView)
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // A missing tag id falls back to -1, which is still sent to the presenter as the topic id.
        tagId = intent.getIntExtra(tagIdExtraKey, -1)
        titleText = intent.getStringExtra(titleExtraKey)

        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                titleText.toString()
            )
        )
        // The adapter is created here rather than in initView because initListener and initView
        // both use it and it is a lateinit field.
        wallPaperAdapter = WallPaperListAdapter(this, wallPaperList, true, selectable = true)
        wallPaperAdapter.fixedAdTag = AdTag.AD_33025
        wallPaperAdapter.n21AdTag = AdTag.AD_33018

        wallPaperAdapter.loadMoreModule.also {
            it.loadMoreView = HintLoadMoreView(this, getEmptyTip())
            // The preload distance equals pageSize, so with 26 the next page is requested while up
            // to 26 items are still below the viewport.
            it.preLoadNumber = pageSize
        }
        presenter = HomePresenter(this)
        presenter.setTopicCallback(this) //Presenter绑定View
        // Paired with the unregister in onDestroy; without it onMessageEvent would never receive
        // like and collect changes made elsewhere.
        EventBus.getDefault().register(this)
    }

    private fun getEmptyHint(): String {
        return StringDecoder.decode("")
    }

    private fun getEmptyTip(): String {
        return StringDecoder.decode("")
    }

    override fun initListener() {
        super.initListener()

        srlWallPaperList.setOnRefreshListener { onRefresh(this) }
        wallPaperAdapter.setOnItemClickListener { adapter, _, position ->
            onItemClick(this, adapter, position)
        }
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener { loadData() }

        listWallPaperListAct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Events are sent only when scrolling stops, not for every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            titleText.toString()
                        )
                    )

                    val layoutManager = listWallPaperListAct.layoutManager as GridLayoutManager
                    // Example: with 30 items, the extra event fires only when position 29 is fully
                    // visible and load-more has already been marked End by a short page.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                        && wallPaperAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        SensorsTracker.track2(
                            StringDecoder.decode(""),
                            SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                titleText.toString()
                            )
                        )
                    }
                }
            }

        })
    }

    override fun loadData() {
        super.loadData()
        // Both conditions are needed: page 1 alone would also match pull-to-refresh, which already
        // shows its own header animation.
        if (pageIndex == 1 && isFirstLoad) {//第一页且为第一次加载，则显示加载界面
            AppUserManager.showProgressBar(activity = this)
            isFirstLoad = false
        }
        presenter.requestTopicWallPapers(topicId = tagId, page = pageIndex, size = pageSize)
    }

    /**
     * Going back to page 1 makes execListDataByTag replace the whole list instead of appending to
     * it.
     */
    private fun resetPageAndLoad() {
        pageIndex = 1
        loadData()
    }

    private fun setupHeaderBehavior() {
        // Refresh starts disabled and is switched on only in onHeaderExpanded, so a pull gesture
        // refreshes only while the header is fully open and does not fight the header's own drag.
        srlWallPaperList.setEnableRefresh(false)
        val headLayoutParams = findViewById<FrameLayout>(R.id.details_head).layoutParams

        val headerBehavior =
            (headLayoutParams as CoordinatorLayout.LayoutParams).behavior as HeaderBehavior
        val params = findViewById<LinearLayout>(R.id.behavior_content).layoutParams
        val contentBehavior =
            (params as CoordinatorLayout.LayoutParams).behavior as ContentBehavior
        val resources = applicationContext.resources
        // Negative because the header moves up: once collapsed it sits 192dp above its resting
        // place.
        val headerOffset = -resources.getDimension(R.dimen.pipi_dp_192)
        headerBehavior.setCollapsedOffset(headerOffset.toInt())
        headerBehavior.setCollapseEnabled(true)
        contentBehavior.setHeaderId(R.id.details_head)
        val bottomOffset = this.resources.getDimension(R.dimen.pipi_dp_80)
        // The content's collapsed height is set to 80dp, which ContentBehavior uses with the
        // header id set just above to position the list against the moving header.
        contentBehavior.setCollapsedHeight(bottomOffset.toInt())
        headerBehavior.setOnHeaderStateListener(object : HeaderBehavior.OnHeaderStateListener {
            override fun onHeaderCollapsed() {
                tvTitle.visibility = View.VISIBLE
                simple_follow_state.visibility = View.VISIBLE
                srlWallPaperList.setEnableRefresh(false)
            }

            override fun onHeaderScroll(collapsing: Boolean, offset: Int, range: Int) {
                // While the header opens again the compact title and follow button are hidden
                // right away, rather than waiting for onHeaderExpanded.
                if (!collapsing) {
                    simple_title.setBackgroundColor(Color.TRANSPARENT)
                    tvTitle.visibility = View.GONE
                    simple_follow_state.visibility = View.GONE
                }
            }

            override fun onHeaderExpanded() {
                simple_title.setBackgroundColor(Color.TRANSPARENT)
                tvTitle.visibility = View.GONE
                simple_follow_state.visibility = View.GONE
                srlWallPaperList.setEnableRefresh(true)
            }

        })

        headerBehavior.setOnContentScrollListener(object :
            ContentScrollHelper.OnContentScrollListener {
            override fun onContentScroll(
                header: View?,
                content: View?,
                contentAnimPageSize: Float,
                contentOffset: Float
            ) {
                // Follow the header's upward fling with the list
                if (contentOffset < 0) {
                    listWallPaperListAct.smoothScrollBy(
                        0,
                        abs(contentOffset).toInt(),
                        AccelerateDecelerateInterpolator()
                    )

                }
            }

            override fun onScrollStart() {

            }


            override fun onScrollReset() {

            }

            override fun onScrollFinish() {

            }
        })
    }

    override fun initView() {
        super.initView()
        // titleText comes from readIntentExtras; the full tag name in the header is set later by
        // onTopicClick from the server data.
        tvTitle.text = titleText
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = wallPaperAdapter
        setupHeaderBehavior()
    }


    /**
     * Presenter callback carrying one page of the tag's data; a null wallpaperList skips the list
     * update, but the header fields are still refreshed from the same bean.
     */
    override fun onTopicClick(topicWallPaperBean: TopicWallPaperBean) {
        if (topicWallPaperBean.wallpaperList != null) {
            execListDataByTag(topicWallPaperBean.wallpaperList!!)
        }
        tvTitleName.text = topicWallPaperBean.tagName
        // The follower count is a string, so the decoded suffix is joined on by string
        // concatenation.
        follow_people.text = topicWallPaperBean.concernCount + StringDecoder.decode("")
        details_info.text = topicWallPaperBean.tagDes
        updateFollowStateUi(topicWallPaperBean.alreadyConcern)

        runOnUiThread { loadBackgroundBlur(this, topicWallPaperBean) }
    }

    override fun refreshSuggestions() {
        // The followed flag is read back from the label the detailed button is showing, so that
        // label is the only record of follow state here.
        val alreadyConcern = StringDecoder.decode("") != detailed_follow_state.text
        updateFollowStateUi(alreadyConcern)
    }

    private fun finishRefreshing() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
            //ignore
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        // Only the first item with a matching id is changed, and only the first true check among
        // collect, like, cancel collect and cancel like applies.
        for (wallPaperBean in wallPaperAdapter.data) {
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
                Tag.logDefault(StringDecoder.decode("") + wallPaperBean)
                break
            }
        }
    }

    @Throws(JSONException::class)
    fun concernClickEvent(v: View) {
        //判断上次点击事件
        val time = System.currentTimeMillis()
        // Example: an accepted click at 1000 ms and another at 2500 ms differ by 1500, under 2000,
        // so the second only shows a toast; the lastClickTime > 0 test lets the first click
        // through.
        if (time - lastClickTime < 2000 && lastClickTime > 0) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            return
        }
        lastClickTime = System.currentTimeMillis()

        // The value sent depends only on the current label: 2 when it equals the decoded text, 1
        // otherwise.
        val concernState = if (StringDecoder.decode("") == detailed_follow_state.text) {
            2
        } else {
            1
        }
        presenter.concernTag(tagId, concernState)
    }


    fun execListDataByTag(wallPaperBeans: ArrayList<WallPaperBean>) {
        // A first page resets the ad placement helper before inserting ad items, so ad positions
        // restart from the top of the new list.
        if (pageIndex == 1) {//第一页
            AppUserManager.hideProgressBar(this)
            finishRefreshing()
            listDataHelper.reset()
            val newDataList = listDataHelper.insertAdItems(wallPaperBeans) { bean, type ->
                listDataHelper.markAdItem(bean, type)
            }
            wallPaperAdapter.setList(newDataList)
            // An empty first page still replaces the old list, then shows the empty hint in its
            // place.
            if (newDataList.size == 0) {
                val emptyView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    getEmptyHint()
                wallPaperAdapter.setEmptyView(emptyView)
            }
        } else {
            wallPaperAdapter.addData(listDataHelper.insertAdItems(wallPaperBeans) { bean, type ->
                listDataHelper.markAdItem(bean, type)
            })
        }
        // The test counts the server items before ads are inserted: with pageSize 26, 26 items
        // complete the load and move to the next page, while 10 items mark the end and stop
        // further load-more calls.
        if (wallPaperBeans.size >= pageSize) {// a full page means more may follow
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun onItemClick(
        self: WallPaperListByTagActivity,
        adapter: BaseQuickAdapter<*, *>,
        itemIdx: Int
    ) {


        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                self.titleText.toString()
            )
        )
        // The detail screen gets the adapter's full current list and the tapped position, so it
        // can page through the same items shown here.
        val wallPaperBeans = adapter.data as ArrayList<WallPaperBean>
        DetailPresenter.startDetail(self, DetailArguments(wallPaperBeans, itemIdx), pageTag = PageTag.SUBJECT_DETAIL_LIST)
        WallPaperModuleHelper.reportWallpaperExecId(
            4,
            wallPaperBeans[itemIdx].id
        )
    }

    /**
     * Called by the pull-to-refresh listener; it reloads from page 1, which replaces the list.
     */
    private fun onRefresh(
        self: WallPaperListByTagActivity
    ) {
        self.resetPageAndLoad()
    }
}
