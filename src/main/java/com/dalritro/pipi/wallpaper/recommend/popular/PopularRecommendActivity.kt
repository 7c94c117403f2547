/*
 * Shows one popular recommended wallpaper in a horizontal, page-snapping RecyclerView and lets the
 * user apply it as the wallpaper. initRecyclerView registers the activity with HomePresenter as
 * the popular callback, and loadData asks the presenter for data. Results come back through
 * showPopular or onLoadFailed, and both hide the progress bar shown in initView. Setting the
 * wallpaper works on the first adapter item: a file already on disk is applied directly, otherwise
 * it is downloaded first behind a progress overlay. The companion object holds flags and a delay
 * value that are shared by every instance and have plain getters and setters.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.AppUserManager
import unnamed.PopularView
import unnamed.ResultCallback3
import unnamed.SensorsTracker
import unnamed.StringDecoder

class PopularRecommendActivity : BaseActivity(), PopularView {

    private var presenter: HomePresenter = HomePresenter()
    /**
     * This adapter holds at most one wallpaper, because showPopular passes it a one-item list;
     * onSetWallpaper relies on that item being at index 0.
     */
    private val wallpaperAdapter = PopularRecommendAdapter()

    /**
     * This is decoded again on every read and is used as the empty-view text for both a failed
     * load and an empty result.
     */
    private val emptyMessage: String
        get() = StringDecoder.decode("")

    override fun getLayoutId(): Int {
        return R.layout.activity_popular_recommend
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter owns a player, which is released here so that it is not kept after the
        // activity is destroyed.
        wallpaperAdapter.releasePlayer()
    }

    /**
     * With an empty adapter, this only shows a toast; nothing is tracked or downloaded.
     */
    fun onSetWallpaper(view: View) {
        if (wallpaperAdapter.data.size > 0) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            val selectedWallPaper = wallpaperAdapter.data[0]
            val fileDir = WallPaperModuleHelper.getLocalWallpaperPath(application, selectedWallPaper)
            val file = File(fileDir)
            // A missing local file means the wallpaper has not been downloaded yet, so the overlay
            // is shown until the download callbacks hide it.
            if (!file.exists()) {
                findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.VISIBLE
                downloadWallpaper(selectedWallPaper)
            } else {
                // The file is already on disk, so the wallpaper is applied at once, with the same
                // third argument 1 that is used after a download.
                WallPaperModuleHelper.setWallpaperAndFlag(selectedWallPaper, this, 1)
            }
        } else {
            Toast.makeText(applicationContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        }
    }

    override fun initView() {
        super.initView()
        
        // A horizontal layout together with the PagerSnapHelper below makes the list page one item
        // at a time.
        findViewById<RecyclerView>(R.id.popularRecyclerView).layoutManager = 
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            
        // The progress bar stays up until showPopular or onLoadFailed hides it.
        AppUserManager.showProgressBar(activity = this)
        
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.popularRecyclerView))
        
        findViewById<ImageView>(R.id.popularRecommendClose).setOnClickListener { 
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            finish()
        }
        
        findViewById<RecyclerView>(R.id.popularRecyclerView).addOnScrollListener(PopularRecommendScrollListener())
    }

    override fun loadData() {
        presenter.requestPopularRecommend()
    }

    override fun onLoadFailed(stringId: Int) {
        AppUserManager.hideProgressBar(this)
        
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        (emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)).text = emptyMessage
        wallpaperAdapter.setEmptyView(emptyView)
    }

    override fun initRecyclerView() {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Writes false under a decoded preference key each time the list is set up.
        SPUtils.getInstance().put(StringDecoder.decode(""), false)
        // Registers this activity as the presenter's popular callback, which is how showPopular
        // and onLoadFailed results reach this screen.
        presenter.assignPopularCallback(this)
        findViewById<RecyclerView>(R.id.popularRecyclerView).adapter = wallpaperAdapter
    }

    override fun showPopular(popularRecommendBean: PopularRecommendBean) {
        AppUserManager.hideProgressBar(this)
        
        // A null or empty list falls back to the empty view. Otherwise, only the first wallpaper
        // is kept; for example, a list of five yields a one-item adapter.
        if (popularRecommendBean.wallpaperList == null || popularRecommendBean.wallpaperList!!.isEmpty()) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            (emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)).text = emptyMessage
            wallpaperAdapter.setEmptyView(emptyView)
        } else {
            val wallpapers = ArrayList<WallPaperBean>()
            wallpapers.add(popularRecommendBean.wallpaperList!![0])
            wallpaperAdapter.setList(wallpapers)
        }
    }

    private fun downloadWallpaper(wallPaperBean: WallPaperBean) {
        DownloadHelper.download(applicationContext, wallPaperBean, object : ResultCallback3<WallPaperBean> {
            override fun onProgress(progress: Int, total: Int) {}

            // Hides the overlay, then applies the wallpaper only if the expected local path is now
            // a regular file.
            override fun onResult(wallPaperBean: WallPaperBean) {
                findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.GONE
                
                val localPath = WallPaperModuleHelper.getLocalWallpaperPath(application, wallPaperBean)
                if (File(localPath).isFile) WallPaperModuleHelper.setWallpaperAndFlag(wallPaperBean, this@PopularRecommendActivity, 1)
            }

            // The view and toast work is wrapped in runOnUiThread so that it runs on the UI thread
            // even if the download reports completion from another thread.
            override fun onComplete() {
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.GONE
                    Toast.makeText(applicationContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    companion object {
        /**
         * Companion fields live as long as the process, not the activity; 120000 ms is two
         * minutes.
         */
        private var delayMillis: Long = 120000
        private var cacheLoaded: Boolean = false
        private var wallpaperSetPending: Boolean = false

        fun isCacheLoaded(): Boolean {
            return cacheLoaded
        }

        fun setCacheLoaded(cacheLoaded: Boolean) {
            this.cacheLoaded = cacheLoaded
        }

        fun isWallpaperSetPending(): Boolean {
            return wallpaperSetPending
        }

        fun setWallpaperSetPending(wallpaperSetPending: Boolean) {
            this.wallpaperSetPending = wallpaperSetPending
        }

        fun getDelayMillis(): Long {
            return delayMillis
        }

        fun setDelayMillis(delayMillis: Long) {
            this.delayMillis = delayMillis
        }
    }
}
