/*
 * Shows a full-screen vertical pager of community videos whose data is passed through a static
 * holder. start stores the DataBean in the companion object, loadData copies its list and start
 * index into the activity, and initView binds them to the adapter, scrolls to that index and shows
 * a thumbnail until playback begins. Playback follows the lifecycle through the adapter's resume,
 * pause and release calls. Each time scrolling settles, tracking events go out for the viewed and
 * playing items, and the first fully visible item becomes the new position and is played.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import kotlinx.android.synthetic.main.activity_layout_video_community.*
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder

class VideoCommunityDetailAct : BaseActivity() {

    var videoList = arrayListOf<VideoCommunityBean>()
    /**
     * Created when the activity is constructed, with the activity as context; it receives its list
     * only later, in initView.
     */
    var adapter: VideoCommunityDetailListAdapter = VideoCommunityDetailListAdapter(this)
    override fun getLayoutId(): Int {
        return R.layout.activity_layout_video_community
    }

    /**
     * Uses videoList and position as loadData sets them, then binds the list, scrolls to the start
     * item and schedules the preview removal.
     */
    override fun initView() {
        super.initView()
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvList.layoutManager = manager
        rcvList.adapter = adapter
        // The snap helper stops each fling on exactly one item, so one video fills the screen at a
        // time.
        PagerSnapHelper().attachToRecyclerView(rcvList)
        adapter.setData(videoList)
        val bean = videoList[position]
        ImageLoader.with(this)
            .load(bean.thumbUrl).into(imgPreView)
        rcvList?.scrollToPosition(position)
        // The thumbnail covers the list for 300 ms while the scroll to position lands; hidePreview
        // then removes it and starts playback of the current item.
        rcvList?.postDelayed({ hidePreview() }, 300)
    }
    private fun hidePreview() {
        imgPreView.visibility = View.GONE
        adapter.playCurrent()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.release()
    }

    override fun onStart() {
        super.onStart()
        adapter.resume()
    }

    override fun onStop() {
        super.onStop()
        adapter.pause()
    }
    /**
     * Sends a close event only when the adapter reports a current item, but finishes the activity
     * either way.
     */
    private fun onCloseClick(v: View) {
        val viewedBean = adapter.currentItem();
        if (viewedBean!=null){
            SensorsTracker.track2(
                StringDecoder.decode(""),SensorsTracker.buildEvent(
                    StringDecoder.decode("")
                    ,StringDecoder.decode("")
                    ,StringDecoder.decode("")
                    ,StringDecoder.decode("")
                    ,viewedBean.videoId?:""
                    ,adapter.joinConfigIds(viewedBean)
                    ,adapter.joinSourceTypes(viewedBean))
            )
        }
        finish()
    }
    /**
     * Runs once per settled scroll: it reports the viewed item, then the dwell time of the item
     * that was playing, then switches playback to the newly settled item.
     */
    private fun reportPlayStats() {
        val viewedBean =adapter.currentItem()
        if (viewedBean!=null) {
            SensorsTracker.track2(
                StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , viewedBean.videoId?:""
                    , adapter.joinConfigIds(viewedBean)
                    , adapter.joinSourceTypes(viewedBean)))
        }
        val playingBean = adapter.playingBean
        if (playingBean!=null){
            val start = playingBean.startTime
            val timeMillis = System.currentTimeMillis()
            Tag.log(StringDecoder.decode("") + playingBean.videoId + StringDecoder.decode("") + TimeUtils.millis2String(timeMillis) + StringDecoder.decode("") + TimeUtils.millis2String(start))
            //停留时长
            if (start!=0L&& timeMillis>start) {
                // Whole seconds by integer division: a start 12,900 ms before now gives 12. A zero
                // start, or one not earlier than now, sends no duration event.
                val during = (timeMillis - start) / 1000
                SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , playingBean.videoId?:""
                        , "$during"
                        , adapter.joinConfigIds(playingBean)
                        , adapter.joinSourceTypes(playingBean))
                )
            }
        }

        val rVisible = rcvList.layoutManager as LinearLayoutManager
        // Returns -1 when no item is fully shown, and then position and playback are left
        // unchanged.
        val p = rVisible.findFirstCompletelyVisibleItemPosition()
        if (p ==-1) return
        position = p
        Tag.log(StringDecoder.decode("") + p)
        adapter.playCurrent()
    }


    override fun initListener() {
        super.initListener()
        imgClose.setOnClickListener(::onCloseClick)
        rcvList.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers reporting, so stats are sent once per settled page,
                // not on every scroll frame.
                if (newState ==RecyclerView.SCROLL_STATE_IDLE) {
                    reportPlayStats()
                }
            }
        })
    }
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

    }
    /**
     * Index of the item on screen, set from the DataBean in loadData and updated after each
     * settled scroll.
     */
    var position = 0
    override fun loadData() {
        super.loadData()
        // With no stored data the index falls back to 0 and the list to an empty one.
        position = currentData?.pos?:0
        videoList = currentData?.list?: arrayListOf()

    }
    companion object {
        /**
         * Static holder that carries the DataBean from start to loadData instead of Intent extras;
         * it keeps its value until setDataBean replaces it.
         */
        private  var currentData: DataBean ? = null

        fun start(context: Context, bean: DataBean) {
            setDataBean(bean)
            context.startActivity(Intent(context, VideoCommunityDetailAct::class.java))
        }

        fun getDataBean(): DataBean? {
            return currentData
        }

        fun setDataBean(videoList: DataBean?) {
            currentData = videoList
        }
    }
    @Keep
    data class DataBean(var pos:Int = 0,var list : ArrayList<VideoCommunityBean>)
}
