/*
 * Shows one tab's themes as a two-column grid with pull-to-refresh and load-more, and requests
 * pages through ThemePresenter using the tab's code and the current page number. Results come back
 * through execThemeListData, the ThemeView callback: on page 1 it replaces the list, otherwise it
 * appends, and in both cases rows are first run through listDataHelper, which places ad rows among
 * the themes. The page counter advances only after a full page arrives, and refreshData resets it
 * to 1 before reloading. setTabBean must be called with a tab whose code is non-null before
 * loading, or loadData sends nothing.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeListHintDialog

import kotlinx.android.synthetic.main.fragment_theme_item.*

import unnamed.DialogFactory
import unnamed.RecyclerHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.StringUtils2
import unnamed.ThemePresenter
import unnamed.ThemeTracker
import unnamed.ThemeView

/**
 * 主题列表
 */
class ThemeItemFragment : BaseFragment(), ThemeView {

    /**
     * Page number for the next request, starting at 1; refreshData resets it to 1 and
     * execThemeListData advances it only after a full page.
     */
    private var page: Int = 1
    /**
     * Tab whose code selects the feed; while it or its code is null, loadData sends no request.
     */
    private var tabBean: ThemeTabBean? = null
    /**
     * Used by execThemeListData as the fullness threshold: a response with at least this many
     * themes keeps load-more open, and a smaller one ends it.
     */
    private var pageSize = 10

    /**
     * Holds ad-insertion state across pages; execThemeListData resets it on page 1 so a refreshed
     * list places its ads from scratch.
     */
    val listDataHelper = ListDataHelper()
    private var adapter = ThemeListAdapter()
    /**
     * Created and attached to this fragment on first use, which is the first loadData call with a
     * valid tab code.
     */
    private val presenter by lazy { ThemePresenter().attachView(this) }


    /**
     * Requests whatever page currently holds; both pull-to-refresh (after the reset) and load-more
     * lead here.
     */
    override fun loadData() {
        super.loadData()
        tabBean?.let {
            it.code?.let { it1 ->
                presenter.loadThemes(getPage(), 20, it1)
            }
        }
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun initView() {
        super.initView()
        srlTheme.setRefreshHeader(ClassicsHeader(requireContext()))
        rcvThemeList.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvThemeList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        // A pull gesture restarts the list from page 1 through refreshData.
        srlTheme.setOnRefreshListener { onRefresh(this, it) }
        RecyclerHelper.attach(rcvThemeList)
        rcvThemeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Sends a tracking event each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(
                        StringUtils2.decode(""),
                        SensorsTracker.buildEvent(
                            StringUtils2.decode(""),
                            StringUtils2.decode(""),
                            StringUtils2.decode("")
                        )
                    )
                }
            }
        })
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)
        }
        // Load-more simply calls loadData, relying on page having been advanced by the last full
        // response.
        adapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMore(this)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_item
    }

    override fun onPageError(errorType: Int) {}

    override fun onAdapterRefresh() {
        super.onAdapterRefresh()
        adapter?.notifyDataSetChanged()
    }


    /**
     * 重新加载列表
     */
    override fun refreshData() {
        // The reset must come before loadData, because loadData reads page to choose what to
        // request.
        page = 1
        loadData()
    }

    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * 结束下拉刷新
     */
    fun finishRefreshing() {
        // Exceptions from ending the refresh header are swallowed, so ending a refresh never
        // interrupts the data callback.
        try {
            srlTheme.finishRefresh()
        } catch (ignore: java.lang.Exception) {
        }
    }

    fun getTabBean(): ThemeTabBean? {
        return tabBean
    }

    fun setTabBean(data: ThemeTabBean?) {
        tabBean = data
    }

    /**
     * 展示提示
     */
    fun showListHintDialog() {
        // The hint is shown only when the list has rows and ThemeTracker allows it; the
        // non-cancelable dialog receives the first row of the adapter data.
        if (adapter.data.size > 0) {
            adapter.data.let {
                if (ThemeTracker.shouldShowListHint()) {
                    DialogFactory.Builder(activity)
                        .setCancelable(false)
                        .asCustom(ThemeListHintDialog(requireContext(), it[0]))
                        .show()
                }
            }
        }
    }

    /**
     * 处理主题列表数据
     */
    override fun execThemeListData(themeFeed: ArrayList<ThemeBean>) {
        // Page 1 means a first load or refresh: stop the refresh header, reset ad state and
        // replace the whole list.
        if (page == 1) {
            finishRefreshing()
            listDataHelper.reset()
            // The lambda supplies new blank ThemeBean objects for the helper to place among the
            // themes.
            val newListData = listDataHelper.insertAdItems(themeFeed, listDataHelper::markAdItem) {
                ThemeBean()
            }
            adapter.setList(newListData)
            // The empty view is set only when nothing came back and the fragment still has a
            // context to inflate with.
            if (newListData.size == 0 && context != null) {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                adapter.setEmptyView(view)
            }
        } else {
            listDataHelper.insertAdItems(themeFeed, listDataHelper::markAdItem) {
                ThemeBean()
            }.let {
                adapter.addData(
                    it
                )
            }
        }
        // Counts only the raw themes, not inserted ad rows. With pageSize 10, 10 themes call
        // loadMoreComplete and page goes from 1 to 2; 7 themes call loadMoreEnd and page stays
        // put.
        if (themeFeed.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 列表Item 点击事件处理
     */
    private fun onItemClick(
        fragment: ThemeItemFragment, m: BaseQuickAdapter<*, *>, v: View, pos: Int
    ) {
        // pos indexes the adapter data, which includes ad rows, so itemData may be an ad row.
        val itemData = fragment.adapter.data[pos]
        SensorsTracker.track2(
            StringUtils2.decode(""),
            SensorsTracker.buildEvent(
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                itemData.id.toString()
            )
        )
        val itemType = itemData.itemType
        // Only type 0 rows (theme cards) open the detail screen, passing the theme id as a string;
        // other types are tracked but do nothing else.
        when (itemType) {
            0 -> {
                val intent = Intent(fragment.requireContext(), ThemeDetailAct::class.java)
                intent.putExtra(ThemeDetailAct.themeIdKey, itemData.id.toString())
                startActivity(intent)
            }
        }
    }


    private fun onRefresh(fragment: ThemeItemFragment, refresh: RefreshLayout) {
        fragment.refreshData()
    }

    private fun onLoadMore(fragment: ThemeItemFragment) {
        fragment.loadData()
    }
}
