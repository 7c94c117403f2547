/*
 * Shows a two-column grid of wallpapers for the text lock screen and loads it a page at a time
 * through HomePresenter, which reports back through showWallPapers or onLoadFailed. The page
 * counter is the shared state: a refresh sets it back to 1, and each full page of 20 moves it
 * forward. Clicking an item opens the detail screen with a filtered play list that starts at the
 * clicked wallpaper. setupContent has to run before initRecyclerView and initListener, because
 * both read the lateinit adapter it creates.
 */
package com.dalritro.pipi.wallpaper.lock

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import unnamed.HintLoadMoreView
import unnamed.CourseWidgetLauncher
import unnamed.DetailArguments
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WallPaperMainView

/**
 * 文本锁屏主界面。
 */
class TextLockMainActivity : BaseActivity(), WallPaperMainView {

    /**
     * Maps a view id to the view found for it. findCachedViewById fills it and clearViewCache
     * empties it. An id that finds no view is not stored, so it is looked up again on the next
     * call.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Number of the next page to request. Page 1 replaces the whole list, and any later page is
     * appended to it.
     */
    private var page = 1
    private val listDataHelper = ListDataHelper()
    private lateinit var wallPaperListAdapter: WallPaperListAdapter
    private var wallPapers: ArrayList<WallPaperBean> = arrayListOf()

    override fun onStart() {
        super.onStart()
        trackEvent("", StringDecoder.decode(""))
    }

    override fun getLayoutId() = R.layout.activity_text_lock_main

    override fun initRecyclerView() {
        (findCachedViewById(R.id.textLockRecycler) as RecyclerView).layoutManager =
            GridLayoutManager(applicationContext, 2)
        (findCachedViewById(R.id.textLockRecycler) as RecyclerView).adapter = wallPaperListAdapter
        (findCachedViewById(R.id.textLockRefresh) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(applicationContext))
    }

    private fun adRequestName(): String = StringDecoder.decode("")

    override fun setupContent() {
        wallPaperListAdapter = WallPaperListAdapter(
            this, wallPapers, sourceType = 0
        )
        // Ad tags and the text-lock mode tell the adapter how to show the ad items that
        // listDataHelper inserts.
        wallPaperListAdapter.fixedAdTag = AdTag.AD_33030
        wallPaperListAdapter.n21AdTag = AdTag.AD_33031
        wallPaperListAdapter.adapterMode = WallPaperListAdapter.AdapterMode.TEXT_LOCK
        wallPaperListAdapter.loadMoreModule.loadMoreView = HintLoadMoreView(applicationContext, adRequestName())
        // Sets how early load-more fires, so the next page is requested before the user reaches
        // the last items.
        wallPaperListAdapter.loadMoreModule.preLoadNumber = 10
    }

    override fun showWallPapers(list: ArrayList<WallPaperBean>) {
        finishRefreshing()
        // The ad helper is reset only on page 1, so its ad placement starts over whenever the list
        // is rebuilt.
        if (page == 1) {
            listDataHelper.reset()
            wallPaperListAdapter.setList(listDataHelper.insertAdItems(list) { data, adType ->
                listDataHelper.markAdItem(data, adType)
            })
        } else {
            wallPaperListAdapter.addData(listDataHelper.insertAdItems(list) { data, adType ->
                listDataHelper.markAdItem(data, adType)
            })
        }
        // A page with fewer than 20 items counts as the last one. With 20 items on page 1, page
        // becomes 2 and load-more stays active. With 13 items, load-more ends and page stays the
        // same.
        if (list.size < 20) wallPaperListAdapter.loadMoreModule.loadMoreEnd()
        else {
            page++
            wallPaperListAdapter.loadMoreModule.loadMoreComplete()
        }
        // A successful load hides the no-network overlay that an earlier first-page failure may
        // have shown.
        findCachedViewById(R.id.clNoNetRoot)!!.visibility = View.GONE
    }

    override fun onLoadFailed(code: Int) {
        finishRefreshing()
        // Only a failed first page shows the full no-network overlay. A failed later page marks
        // load-more as failed and leaves the items already shown.
        if (page == 1) {
            findCachedViewById(R.id.clNoNetRoot)!!.visibility = View.VISIBLE
        } else wallPaperListAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * Any exception here, such as a failed cast when the view is missing, is ignored, so the load
     * callbacks still go on to update the list.
     */
    private fun finishRefreshing() {
        try {
            (findCachedViewById(R.id.textLockRefresh) as SmartRefreshLayout).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the current page without changing it. Only showWallPapers moves page forward.
     */
    override fun loadData() {
        HomePresenter(this).requestWallPaperPages(page)
    }

    override fun initListener() {
        (findCachedViewById(R.id.close) as ImageView).setOnClickListener { onCloseClick(this, it) }
        (findCachedViewById(R.id.textLockRefresh) as SmartRefreshLayout).setOnRefreshListener { event ->
            onRefresh(this, event)
        }
        (findCachedViewById(R.id.textLockSetting) as Group).setGroupClickListener { onSettingClick(this, it) }
        (findCachedViewById(R.id.tutorial) as Group).setGroupClickListener { onTutorialClick(this, it) }

        findCachedViewById(R.id.clNoNetRoot)!!.setOnClickListener { onNoNetClick(this, it) }
        // Load-more reuses loadData, so it fetches the page number that the last full page moved
        // to.
        wallPaperListAdapter.loadMoreModule.setOnLoadMoreListener { onRetry(this) }
        wallPaperListAdapter.setOnItemClickListener { adapter1, view, position ->
            onItemClick(this, adapter1, view, position)
        }
        (findCachedViewById(R.id.textLockRecycler) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Sends a tracking event each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) this@TextLockMainActivity.trackEvent(
                    "",
                    StringDecoder.decode("")
                )
            }
        })
    }

    private fun onSettingClick(activity: TextLockMainActivity, it: View) {
        activity.trackEvent(StringDecoder.decode(""))
        TextLockParameterActivity.start(activity)
    }

    private fun onTutorialClick(activity: TextLockMainActivity, it: View) {
        activity.trackEvent(StringDecoder.decode(""))
        CourseWidgetLauncher.showTextLock(activity)
    }

    private fun onCloseClick(activity: TextLockMainActivity, it: View) {
        activity.trackEvent(StringDecoder.decode(""))
        activity.finish()
    }

    private fun onRetry(activity: TextLockMainActivity) {
        activity.loadData()
    }

    /**
     * Resetting page to 1 makes the coming response replace the list instead of being appended to
     * it.
     */
    private fun onRefresh(activity: TextLockMainActivity, refreshEvent: RefreshLayout) {
        activity.page = 1
        activity.loadData()
    }

    /**
     * Retries the current page, which is 1 whenever the overlay was shown for a failed first load.
     */
    private fun onNoNetClick(activity: TextLockMainActivity, it: View) {
        activity.loadData()
    }

    /**
     * Null arguments are sent as the text "null", because toString is called on the nullable
     * values.
     */
    private fun trackEvent(action: String?, pageName: String? = StringDecoder.decode(""), objectId: String? = "") {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action.toString(),
                pageName.toString(),
                objectId.toString(),
            )
        )
    }

    private fun onItemClick(activity: TextLockMainActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tracked id comes from the adapter item at the clicked position. A null bean is
        // reported as "null".
        val currentList = activity.wallPaperListAdapter.data
        activity.trackEvent(
            StringDecoder.decode(""),
            objectId = (activity.wallPaperListAdapter.data[position] as WallPaperBean?)?.id.toString()
        )
        DetailPresenter.startDetail(
            activity,
            activity.buildPlayList(ArrayList(currentList), position),
            pageTag = PageTag.TEXT_LOCK_LIST_VIEW,
            type = 0,
            targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK,
        )
        WallPaperModuleHelper.reportWallpaperExecId(4, currentList[position].id)
    }

    /**
     * Keeps only items of type 0, 1 or 2 and returns them with the index of the clicked item
     * in the filtered list (0 when it was filtered out).
     */
    private fun buildPlayList(listData: ArrayList<WallPaperBean>, pos: Int): DetailArguments {
        // The clicked bean is flagged so that its position can be found again after filtering. For
        // example, with types [0, 3, 1, 2] and a click at position 2, the filtered list is [0, 1,
        // 2] and the index is 1.
        val clickItem = listData[pos].also { it.isClick = true }
        val arrayList = arrayListOf<WallPaperBean>()
        for (wallPaper in listData) {
            if (wallPaper.type == 0 || wallPaper.type == 1 || wallPaper.type == 2) arrayList.add(wallPaper)
        }
        val index = arrayList.indexOfFirst { it.isClick }
        // The flag is cleared on the shared bean so that a later click does not find a stale
        // marked item.
        clickItem.isClick = false
        return DetailArguments(arrayList, if (index < 0) 0 else index)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedViewById(id: Int): View? {
        // Looks in the cache first and calls findViewById only on a miss.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
