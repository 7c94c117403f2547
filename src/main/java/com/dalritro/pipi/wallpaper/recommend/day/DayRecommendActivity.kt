/*
 * Shows a paged, pull-to-refresh list of daily recommendations and hands each page to
 * RecommendTimeAdapter. Pull-to-refresh and the adapter's load-more both call loadData, which asks
 * HomePresenter for the page in currentPage. This activity is registered as the presenter's
 * DayRecommendView, so showDayRecommend and onLoadFailed receive the results. currentPage is
 * shared state across all of these: a refresh resets it to 1, and a non-empty page advances it, so
 * the next load-more asks for the following page.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

import org.json.JSONObject

import unnamed.HintLoadMoreView
import unnamed.AppUserManager
import unnamed.DayRecommendView
import unnamed.SensorsTracker
import unnamed.StringDecoder

class DayRecommendActivity : BaseActivity(), DayRecommendView {
    private val timeAdapter = RecommendTimeAdapter()
    private var homePresenter = HomePresenter()
    /**
     * Page to request next. It is 1 for the first page or after a refresh, and it only advances
     * after a page that returned items.
     */
    private var currentPage = 1

    private fun placeholderText() = StringDecoder.decode("")

    companion object Launcher {
        // Starts the screen, putting tag into the intent as a Boolean extra. tag defaults to
        // false.
        fun launch(context: Context, tag: Boolean = false) {
            val intent = Intent(context, DayRecommendActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), tag)
            }
            context.startActivity(intent)
        }

        // Reads the JSON payload from the intent's data string. If the data string is empty, it
        // uses a string extra instead, but only when extras exist.
        fun readFlagFromIntent(intent: Intent): Boolean {
            var data = intent.dataString

            // Fall back to the extras when the intent carries no data string
            if (TextUtils.isEmpty(data) && intent.extras != null) {
                data = intent.extras?.getString(StringDecoder.decode(""))
            }

            // Returns true only when the payload is non-empty, has the outer key, and that key's
            // nested object holds a boolean true. A missing key or a non-boolean value gives
            // false.
            if (!TextUtils.isEmpty(data) && JSONObject(data).has(StringDecoder.decode(""))) {
                val nested = JSONObject(data).getJSONObject(StringDecoder.decode(""))
                if (nested != null && nested.optBoolean(StringDecoder.decode(""), false)) {
                    return true
                }
            }
            return false
        }
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.timeRecyclerView).layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL,
            false)

        // The progress bar stays up until the first page's result or failure hides it.
        AppUserManager.showProgressBar(activity = this)

        findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).setOnRefreshListener {
            // Resetting to 1 makes showDayRecommend replace the list instead of appending to it.
            currentPage = 1
            loadData()
        }
    }

    override fun setupContent() {
        super.setupContent()
        SensorsTracker.track2(StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")))
        homePresenter.assignDayRecommendCallback(this)
        // With preLoadNumber at 1, the library starts load-more when the list is within one item
        // of its end. The adapter is attached only after this setup.
        timeAdapter.loadMoreModule.loadMoreView = (HintLoadMoreView(this, placeholderText()))
        timeAdapter.loadMoreModule.preLoadNumber = (1)
        timeAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        findViewById<RecyclerView>(R.id.timeRecyclerView).adapter = timeAdapter
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_day_recommend
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.imgBack)?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun loadData() {
        homePresenter.requestDayRecommendList(currentPage)
    }

    override fun showDayRecommend(recommend: DayRecommendListBean) {
        // Adapter and progress-bar updates are posted to the UI thread, so this callback works
        // from any thread.
        runOnUiThread(Runnable {
            AppUserManager.hideProgressBar(this@DayRecommendActivity)
            // A null list returns right after hiding the progress bar, leaving the adapter and
            // currentPage untouched.
            val dayRecommendList = recommend.list ?: return@Runnable
            if (currentPage == 1) {
                finishRefresh6()
                if (dayRecommendList.size > 0) {
                    // Only the first item of page 1 is set to type 1, which RecommendTimeAdapter
                    // draws with the current-day layout.
                    dayRecommendList[0].type = 1
                }
                this@DayRecommendActivity.timeAdapter.setList(dayRecommendList)
            } else {
                this@DayRecommendActivity.timeAdapter.addData(dayRecommendList)
            }
            // For example, page 1 with 10 items replaces the list and sets currentPage to 2. If
            // page 2 then returns 0 items, nothing is appended, loadMoreEnd stops further loading,
            // and currentPage stays 2.
            if (dayRecommendList.size == 0) {
                this@DayRecommendActivity.timeAdapter.loadMoreModule.loadMoreEnd()
            } else {
                currentPage++
                this@DayRecommendActivity.timeAdapter.loadMoreModule.loadMoreComplete()
            }
        })
    }

    override fun onLoadFailed(code: Int) {
        // A failure on page 1 shows the empty view. On a later page, currentPage is unchanged, so
        // the next load-more asks for the same page again.
        if (currentPage == 1) {
            AppUserManager.hideProgressBar(this@DayRecommendActivity)
            finishRefresh6()
            val emptyView = LayoutInflater.from(this@DayRecommendActivity)
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)

            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .text = getEmptyMessage()
            timeAdapter.setEmptyView(emptyView)
        } else {
            this@DayRecommendActivity.finishRefresh6()
            this@DayRecommendActivity.timeAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun getEmptyMessage() = StringDecoder.decode("")


    /**
     * Any exception from finishRefresh is caught and ignored, so the callers go on with their
     * adapter updates.
     */
    private fun finishRefresh6() {
        try {
            findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).finishRefresh()
        } catch (e: Exception) {
        }
    }
}
