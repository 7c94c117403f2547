/*
 * Shows paged wallpaper search results for a keyword in a two-column grid, optionally limited to a
 * category. searchKeyword stores the keyword, restarts at page 1 and calls loadData, which asks
 * WallpaperSearchRepository for one page. The repository answers through onWallpapersLoaded or
 * onLoadFailed. The first page replaces the list, with ad items mixed in, and posts a
 * SearchResultEvent; later pages are appended. Like and collect events from EventBus update the
 * counts of matching items in place.
 */
package com.dalritro.pipi.wallpaper.search

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_search_result.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DetailArguments
import unnamed.LikeCollectEvent
import unnamed.HintLoadMoreView
import unnamed.SearchResultEvent
import unnamed.SensorsTracker
import unnamed.StringUtils2
import unnamed.WallpaperListCallback
import unnamed.WallpaperSearchRepository

/**
 * Implements WallpaperListCallback so the repository it creates can report loaded pages and
 * failures back here.
 */
class WallpaperList4SearchFragment : BaseFragment(), WallpaperListCallback {

    var listAdapter : WallPaperListAdapter? = null
    var presenter : WallpaperSearchRepository? = null
    /**
     * The adapter reads this once, when it is built in initView, so withCategoryId has to be
     * called before the view is set up. Each request and each SearchResultEvent also sends it.
     */
    var categoryId = 0
    var keyword = ""
    var dataHelper = ListDataHelper()
    var wallpapers = ArrayList<WallPaperBean>()
    /**
     * The 1-based page to request next. searchKeyword resets it, and it only moves forward after a
     * full page arrives.
     */
    var page = 1
    /**
     * Sets the request size, the pre-load distance for load-more, and the cutoff for deciding that
     * no more pages exist.
     */
    private var pageSize = 10

    override fun getLayoutId(): Int {
       return  R.layout.fragment_wall_paper_list_search_result
    }

    override fun initView() {
        super.initView()
        presenter = WallpaperSearchRepository()
        presenter?.setWallpaperListener(this)
        listAdapter =
            WallPaperListAdapter(requireActivity(), wallpapers, true, categoryId)
        listAdapter?.fixedAdTag = AdTag.AD_33024
        listAdapter?.n21AdTag = AdTag.AD_33016
        listAdapter?.loadMoreModule?.let {
            it.loadMoreView = HintLoadMoreView(requireContext(), StringUtils2.decrypt(""))
            it.preLoadNumber = pageSize
        }

        // Paired with the unregister in onDestroy, so events reach this fragment only while it
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeCollectEvent) {
        // Searches the adapter's current data by wallpaper id and stops at the first match. Only
        // one of the four event kinds is applied, and the matched bean is changed in place.
        var adapter = listAdapter?.data as ArrayList<WallPaperBean>
        var pos = -1
        for((index,value) in adapter.withIndex()){
            val wallPaperBean = value
            if(wallPaperBean.id == event.wallpaperId){
                if(event.isCollect()){
                    wallPaperBean.collectNum+=1
                    wallPaperBean.collectStatus = true
                }else if(event.isLike()){
                    wallPaperBean.likeNum+=1
                    wallPaperBean.likeStatus = true
                }else if(event.isCancelCollect()){
                    wallPaperBean.collectNum-=1
                    wallPaperBean.collectStatus = false
                }else if(event.isCancelLike()){
                    wallPaperBean.likeNum-=1
                    wallPaperBean.likeStatus = false
                }
                Tag.log(StringUtils2.decrypt("") + wallPaperBean)
                pos = index
                break
            }
        }
        // Redraws just the changed item so its like and collect counts refresh without rebinding
        // the whole grid.
        listAdapter?.notifyItemChanged(pos)

    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        rcvWallpaperListFrag.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = listAdapter
        }
    }

    override fun initListener() {
        super.initListener()

        listAdapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            val wallpapers = baseQuickAdapter.data as ArrayList<WallPaperBean>
            val context = requireContext()
            // Opens the detail screen with the adapter's full list and the tapped position, tagged
            // as coming from search.
            DetailPresenter.startDetail(
                context, DetailArguments(wallpapers, position),
                pageTag = PageTag.SEARCH,
                categoryId = categoryId
            )
            WallPaperModuleHelper.reportWallpaperExecId(
                4,
                wallpapers[position].id
            )
        }

        listAdapter?.loadMoreModule?.setOnLoadMoreListener {
            // Requests the current page, which onWallpapersLoaded already advanced after the last
            // full page.
            loadData()
        }


    }

    //加载完成后更新ui
    override fun onWallpapersLoaded(
        wallpapers: java.util.ArrayList<WallPaperBean>,
        mKeyword: String
    ) {
        // Page 1 means a new search, so the list is replaced rather than appended and the grid
        // jumps back to the top.
        if(page == 1){
            rcvWallpaperListFrag.scrollToPosition(0)
            //搜索结果重置item类型
            dataHelper.reset()
            listAdapter?.setList(dataHelper.insertAdItems(wallpapers){
                    wrapper, type ->
                dataHelper.markAdItem(wrapper,type)
            })

            // An empty first page shows the search empty layout. Listeners learn from
            // SearchResultEvent whether this category found anything.
            if(wallpapers.size == 0){
               var emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list,null)
               listAdapter?.setEmptyView(emptyView)
               EventBus.getDefault().post(SearchResultEvent(categoryId,false))
          }else{
                EventBus.getDefault().post(SearchResultEvent(categoryId,true))
          }
            //日志上报
            SensorsTracker.track2(
                StringUtils2.decrypt(""),
                SensorsTracker.buildEvent(
                    StringUtils2.decrypt(""),
                    StringUtils2.decrypt(""),
                    StringUtils2.decrypt(""),
                    StringUtils2.decrypt(""),
                    StringUtils2.decrypt(if (wallpapers.size == 0) "" else  ""),
                    StringUtils2.decrypt(if (categoryId == 0) "" else  ""),
                )
            )
        } else {
            listAdapter?.addData(dataHelper.insertAdItems(wallpapers){
                wrapper, type ->
                dataHelper.markAdItem(wrapper,type)
            })
        }
        // With pageSize 10, a reply of 10 items finishes this load and moves page from 1 to 2. A
        // reply of 7 items ends load-more, so no further page is requested and page stays put.
        if (wallpapers.size >= pageSize) {
            listAdapter?.loadMoreModule?.loadMoreComplete()
            page++
        } else {
            listAdapter?.loadMoreModule?.let {
                //SUCCESS  加载完毕 END 没更多数据 FAIL 失败
                it.loadMoreEnd()
            }
        }
    }

    /**
     * The failed page number is kept, so the next load-more asks for the same page again. Only a
     * failure on the first page shows the empty view and reports no results.
     */
    override fun onLoadFailed(errorCode: Int) {
        try {
            listAdapter?.loadMoreModule?.loadMoreComplete()
            if(page == 1){
                var emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list,null)
                listAdapter?.setEmptyView(emptyView)
                EventBus.getDefault().post(SearchResultEvent(categoryId,false))
            }
        }catch (ignore : java.lang.Exception){

        }

    }

    /**
     * Returns the fragment itself so the category can be set in the same expression that creates
     * it.
     */
    fun withCategoryId(category : Int) : WallpaperList4SearchFragment{
        categoryId = category
        return this
    }

    /**
     * Starts a new search from page 1, so the next result replaces whatever the grid showed
     * before.
     */
    fun searchKeyword(keyword: String) {
        this.keyword = keyword
        page = 1
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // With an empty keyword no request is sent, which also covers load-more before any search.
        if (!TextUtils.isEmpty(keyword)) presenter?.loadWallpapers(
            keyword,
            page,
            pageSize,
            categoryId
        )
    }
}
