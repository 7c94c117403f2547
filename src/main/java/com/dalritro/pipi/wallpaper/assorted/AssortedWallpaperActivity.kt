/*
 * Shows a horizontally paged carousel of three preview videos, one per wallpaper kind, with a
 * matching index strip and a setup button that passes the current item to AssortedWallpaperManage.
 * launch() stores the wallpaper in a companion field, and the manage object reads that field when
 * the activity instance is built. Each time a swipe settles, the listener updates the setup views,
 * sends a tracking event, moves the index selection and starts that page's video. setupContent
 * registers the activity with the event bus and the shortcuts manager, and onDestroy unregisters
 * it from both.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.assorted.adapter.VideoPreviewAdapter
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import kotlinx.android.synthetic.main.activity_assorted_wallpaper.*

import unnamed.CourseWidgetLauncher
import unnamed.ExecBean
import unnamed.SensorsTracker
import unnamed.StatusEvent
import unnamed.StringDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssortedWallpaperActivity : BaseActivity() {
    companion object {
        // Wallpaper handed over by launch() before the activity starts
        private var pendingWallpaper: WallPaperBean? = null

        /**
         * The wallpaper is stored before the activity starts because the manage field reads it
         * during construction. The cast throws if exec is some other ExecBean type. A null exec
         * clears the stored wallpaper and starts nothing.
         */
        fun launch(context: Context, exec: ExecBean?) {
            pendingWallpaper = exec as WallPaperBean?
            if (pendingWallpaper != null) {
                context.startActivity(Intent(context, AssortedWallpaperActivity::class.java))
            }
        }

        /**
         * Matches when the exec id equals the configured assorted video id as a string. With no ad
         * config the id falls back to 0, so only an exec id of "0" matches. A null exec gives a
         * null id, which never equals the string.
         */
        fun isAssortedAd(exec: ExecBean?): Boolean {
            val id = AdManager.getAdConfig()?.assortedVideoId ?: 0
            Tag.log(StringDecoder.decode("") + exec?.execId)
            return exec?.execId == id.toString()
        }
    }

    private val indexAdapter: IndexAdapter = IndexAdapter()
    private val videoAdapter = VideoPreviewAdapter(this)
    /**
     * Built when the activity instance is created, so it gets whatever launch() stored last. That
     * may be null if the activity was started another way.
     */
    private val manage = AssortedWallpaperManage(this, pendingWallpaper)

    override fun getLayoutId(): Int {
        return R.layout.activity_assorted_wallpaper
    }

    override fun setupContent() {
        ShortcutsManager.register(this)
        EventBus.getDefault().register(this)
    }

    override fun initRecyclerView() {
        // The snap helper makes each fling stop on a single page, so one item fills the view when
        // scrolling goes idle.
        PagerSnapHelper().attachToRecyclerView(videoRecyclerView)
        videoRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        videoRecyclerView.adapter = videoAdapter
        // Asks the adapter's load-more module to start loading when three items are left before
        // the end.
        videoAdapter.loadMoreModule.preLoadNumber = 3
        rcvIndex.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcvIndex.adapter = indexAdapter
    }

    override fun initListener() {
        close.setOnClickListener(::onCloseClick)
        tutorial.setOnClickListener(::onTutorialClick)
        setup.setOnClickListener(::onSetupClick)
        videoRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settled scroll counts, so passing pages during a drag do not update the
                // views or send events.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position =
                        (videoRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // Between pages no item may be fully visible. In that case the state from the
                    // previous page is kept.
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }
                    manage.updateViewOnUiThread(setup, swipeRightGroup,
                        videoAdapter.data[position]
                    )
                    reportWallpaperType(
                        videoAdapter.data[position]
                    )
                    // The index strip holds the same list as the video pager, so a pager position
                    // is also a valid index position.
                    indexAdapter.selectedPosition = position
                    indexAdapter.notifyDataSetChanged()
                    videoAdapter.playVideo(position)
                }
            }
        })
    }

    /**
     * Every type other than theme and charge, for example DecorateWallpaper, falls into the else
     * branch.
     */
    fun reportWallpaperType(wallpaperBean: AssortedWallpaperBean) {
        val posParam =
            when (wallpaperBean.wallpaperType){
                WallpaperEnumType.ThemeWallpaper -> StringDecoder.decode("")
                WallpaperEnumType.ChargeWallpaper -> StringDecoder.decode("")
                else -> StringDecoder.decode("")
            }

        val event = SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            null,
            StringDecoder.decode(""),
            posParam
        )
        SensorsTracker.track2(StringDecoder.decode(""), event)
    }

    override fun loadData() {
        // The carousel always has these three fixed items in this order. Each item carries its own
        // ad tag.
        val assortedWallpapers = mutableListOf<AssortedWallpaperBean>()
        val item1 = AssortedWallpaperBean()
        item1.imgUrl = StringDecoder.decode("")
        item1.videoUrl = StringDecoder.decode("")
        item1.wallpaperType = WallpaperEnumType.ThemeWallpaper
        item1.ad = AdTag.AD_44021

        val item2 = AssortedWallpaperBean()
        item2.imgUrl = StringDecoder.decode("")
        item2.videoUrl = StringDecoder.decode("")
        item2.wallpaperType = WallpaperEnumType.ChargeWallpaper
        item2.ad = AdTag.AD_44022

        val item3 = AssortedWallpaperBean()
        item3.imgUrl = StringDecoder.decode("")
        item3.videoUrl = StringDecoder.decode("")
        item3.wallpaperType = WallpaperEnumType.DecorateWallpaper
        item3.ad = AdTag.AD_44023

        assortedWallpapers.add(item1)
        assortedWallpapers.add(item2)
        assortedWallpapers.add(item3)
        // Both adapters get the same list, which keeps positions aligned for the scroll listener.
        videoAdapter.setList(assortedWallpapers)
        indexAdapter.setList(assortedWallpapers)

        // The scroll listener only runs after a swipe, so the first page's views and its tracking
        // event are set here.
        manage.updateViewOnUiThread(setup, swipeRightGroup, item1)
        manage.onResume()
        reportWallpaperType(item1)
    }

    private fun onTutorialClick(view: View) {
        trackEvent(StringDecoder.decode(""))
        CourseWidgetLauncher.showAssorted(this)
    }

    private fun onSetupClick(view: View) {
        // Uses the bean stored in the setup view's tag. If no bean is stored, the click does
        // nothing and sends no event.
        val tag = setup?.tag as AssortedWallpaperBean?
        if (tag != null) {
            trackEvent(setup.text.toString())
            manage.onWallpaperClick(tag)
        }
    }

    private fun onCloseClick(view: View) {
        trackEvent(StringDecoder.decode(""))
        finish()
    }

    /**
     * A null text becomes the literal string "null" through toString().
     */
    private fun trackEvent(text: String?) {
        val bean = SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            text.toString(),
            StringDecoder.decode("")
        )
        SensorsTracker.track2(StringDecoder.decode(""), bean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The video adapter's resources are released before the activity leaves the event bus and
        // the shortcuts manager.
        videoAdapter.release()
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregister(this)
    }

    /**
     * Runs on the main thread for any StatusEvent and calls the manager's onDestroy. The activity
     * itself stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusEvent) {
        manage.onDestroy()
    }
}
