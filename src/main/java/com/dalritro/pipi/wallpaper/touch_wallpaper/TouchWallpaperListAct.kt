package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.activity_touch_wallpaper_list.*
import unnamed.ActivityHelper
import unnamed.HintLoadMoreView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.StringDecoder

class TouchWallpaperListAct : BaseActivity {
    private var page = 1
    private var adapter = TouchWallpaperListAdapter()
    private var category: CategoryBean? = null
    private var presenter = HomePresenter()

    constructor()

    constructor(categoryBean: CategoryBean) {
        this.category = categoryBean
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_touch_wallpaper_list
    }

    override fun initView() {
        rcvList.setLayoutManager(GridLayoutManager(this, 2))
        rcvList.setAdapter(adapter)
        refreshView.setRefreshHeader(ClassicsHeader(this))
    }

    override fun setupContent() {
        adapter.loadMoreModule.loadMoreView = (HintLoadMoreView(this@TouchWallpaperListAct, blankText()))
        adapter.loadMoreModule.preLoadNumber = (2)
    }


    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener({ view -> onBackClick(view) })
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, 0, pageTag.info))
                }
            }
        })
        clNoNetRoot.setOnClickListener({ view -> onRetryClick(view) })
        refreshView.setOnRefreshListener({ l -> onRefresh(l) })
        adapter.setOnItemClickListener({ a, view, position -> onWallpaperClick(a, view, position) })
        adapter.loadMoreModule.setOnLoadMoreListener({ onRetryLoad() })
    }


    override fun loadData() {
        presenter.requestWallPaperPage(page, 20, StringDecoder.decode(""), StringDecoder.decode(""), { showError() }) { list ->
            // Keep only the touch wallpaper items of the page
            val typeList = ArrayList<TouchWallpaperBean>()
            for (bean in list) {
                if (bean is TouchWallpaperBean) {
                    typeList.add(bean)
                }
            }
            onWallpapersLoaded(typeList)
        }
    }

    private fun blankText(): String {
        return StringDecoder.decode("")
    }

    private fun onRetryLoad() {
        loadData()
    }

    private fun onRetryClick(view: View) {
        loadData()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onStart() {
        super.onStart()
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, 0, pageTag.info))

    }

    fun showError() {
        finishRefreshing()
        if (page == 1) {
            clNoNetRoot.setVisibility(View.VISIBLE)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun finishRefreshing() {
        refreshView?.finishRefresh()
    }

    fun onWallpapersLoaded(list: ArrayList<TouchWallpaperBean>) {
        finishRefreshing()
        if (page == 1) adapter.setList(list)
        else adapter.addData(list)
        if (list.size == 0)
            adapter.loadMoreModule.loadMoreEnd()
        else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        clNoNetRoot.setVisibility(View.GONE)

    }

    private fun onRefresh(l: RefreshLayout) {
        page = 1
        loadData()
    }


    private fun onWallpaperClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as TouchWallpaperBean
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), null, item.id, 0, pageTag.info, StringDecoder.decode(if (item.execVipFeatures == 1) "" else "")))
        TouchWallpaperDetailAct.launch(this, item, false, PageTag.TOUCH_WALLPAPER_LIST)
    }

    companion object Launcher {
        fun start(context: Context, tag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TouchWallpaperListAct::class.java)
            ActivityHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }
}
