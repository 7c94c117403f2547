/*
 * Shows the wallpapers for one keyword in a two-column grid with pull-to-refresh. start() records
 * an analytics event, stores the keyword in a static companion field and then launches the
 * activity. initView and loadData read that field, so start must run before the activity is
 * created, and a later start call replaces the keyword for any open instance. loadData asks
 * HomePresenter for the keyword's wallpapers, and the result returns through showWallPapers or
 * onLoadFailed, which both stop the refresh spinner.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter
import unnamed.HintLoadMoreView
import unnamed.DetailArguments
import unnamed.KeywordsView
import unnamed.SensorsTracker
import unnamed.StringDecoder

class KeywordsActivity : BaseActivity(), KeywordsView {

    companion object {
        /**
         * Static handoff between start() and the new activity. If it is null, the title is cleared
         * and loadData requests nothing.
         */
        private var currentKeyWords: KeyWordsBean? = null

        fun start(context: Context, keyWordsBean: KeyWordsBean) {
            // The event is tracked before the keyword is stored, so tracking sees the bean passed
            // in, not the previous one.
            trackKeywordEvent(keyWordsBean)
            currentKeyWords = keyWordsBean
            context.startActivity(Intent(context, KeywordsActivity::class.java))
        }

        private fun trackKeywordEvent(bean: KeyWordsBean) {
            val event = SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                bean.wd
            )
            SensorsTracker.track2(StringDecoder.decode(""), event)
        }
    }

    private val keywordAdapter = MakeHistoryAdapter()
    /**
     * Created on first use. initData registers this activity as its wallpaper callback, so results
     * reach showWallPapers.
     */
    val homePresenter by lazy { HomePresenter(this) }

    override fun getLayoutId(): Int = R.layout.activity_keywords

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = currentKeyWords?.wd
        findViewById<RecyclerView>(R.id.keywordsRecyclerView).run {
            layoutManager = GridLayoutManager(this@KeywordsActivity, 2)
            adapter = keywordAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).run {
            setRefreshHeader(ClassicsHeader(this@KeywordsActivity))
        }
    }

    override fun initListener() {
        super.initListener()
        // The tapped position is an index into the adapter's current list, which is passed whole
        // to the detail screen.
        keywordAdapter.setOnItemClickListener { adapter, view, position ->
            val list = adapter.data as ArrayList<WallPaperBean>?
            if (list != null) {
                DetailPresenter.startDetail(
                    this,
                    DetailArguments(list, position),
                    pageTag = PageTag.KEYWORDS_VIEW,
                    type = 0
                )
            }
        }
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            loadData()
        }
    }

    override fun loadData() {
        currentKeyWords?.run {
            // The request uses the keyword's id. Its wd value is only shown as the title.
            homePresenter.requestTopWallPapers(id)
        }
    }

    override fun showWallPapers(wallpapers: ArrayList<WallPaperBean>) {
        finishRefreshing()
        // setList replaces the grid contents rather than appending. Each load therefore shows only
        // the latest response.
        keywordAdapter.setList(wallpapers)
        // Marks loading as finished after every result, so the list shows its end state and asks
        // for no further pages.
        keywordAdapter.loadMoreModule.loadMoreEnd()
    }

    override fun onLoadFailed(errorCode: Int) {
        finishRefreshing()
    }

    override fun initData() {
        homePresenter.setWallpaperCallback(this)
        // Load-more reruns the same keyword request as pull-to-refresh.
        keywordAdapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        keywordAdapter.loadMoreModule.loadMoreView = HintLoadMoreView(this, getKeywordTag())
        // Load-more starts when the user scrolls to within 2 items of the list end.
        keywordAdapter.loadMoreModule.preLoadNumber = 2
    }

    private fun getKeywordTag(): String {
        return StringDecoder.decode("")
    }

    private fun finishRefreshing() {
        // Any exception, such as a missing refresh view, is swallowed, so a late result callback
        // cannot crash the screen.
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
            // Ignore
        }
    }

}
