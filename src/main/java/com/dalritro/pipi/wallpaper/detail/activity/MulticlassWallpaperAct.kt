/*
 * Editable grid of up to ten dynamic wallpapers that play in turn. On open it merges the saved set
 * with the wallpapers passed to start, deduplicated by id. The list is the source of truth, and
 * showWallpapers rebuilds the grid from it after each change, adding while there is room an empty
 * slot that opens the recommend dialog. Additions also arrive over EventBus, close buttons remove
 * slots, and the set button saves the list as a playlist. A companion count mirrors the list size
 * so other screens can check the limit.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.elment.RecommendWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.view.MulticlassAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WallpaperListEvent
import unnamed.WallpaperPlaylist

/**
 * The multiclass set: up to [MAX_COUNT] dynamic wallpapers played in turn by the video wallpaper.
 * Opens with the saved set plus the wallpapers it is started with; slots can be removed, the empty slot
 * adds from the recommend dialog, and "set" saves and applies the set.
 */
class MulticlassWallpaperAct : BaseActivity() {

    companion object {
        private const val MAX_COUNT = 10
        private val listExtraKey = StringDecoder.decode("")

        /** Wallpapers in the open set (0 when the page is closed); the add buttons check against it. */
        private var currentCount = 0
        /**
         * Static, so the page tag given to start survives until initView sends it with the open
         * tracking event.
         */
        private var fromPage = PageTag.UNKNOWN

        fun start(context: Context, list: ArrayList<WallPaperBean>, pageTag: PageTag) {
            fromPage = pageTag
            val intent = Intent(context, MulticlassWallpaperAct::class.java)
            intent.putExtra(listExtraKey, GsonUtils.toJson(list))
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun start(activity: Activity, bean: WallPaperBean) {
            start(activity, arrayListOf(bean), PageTag.DYNAMIC_DETAIL)
        }

        /** True when [count] more wallpapers fit in the open set; otherwise says so. */
        fun checkLimit(count: Int): Boolean {
            // With 8 in the set, adding 2 reaches 10 and passes, while adding 3 gives 11 and is
            // refused. With the page closed the count is 0, so up to 10 pass.
            if (currentCount + count > MAX_COUNT) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return false
            }
            return true
        }
    }

    private val wallpapers = ArrayList<WallPaperBean>()
    private val adapter = MulticlassAdapter()

    override fun getLayoutId(): Int = R.layout.activity_multiclass_wallpaper

    override fun readIntentExtras() {
        super.readIntentExtras()
        // The saved set goes in first and passed wallpapers are appended after it. For example,
        // saved ids 1, 2 plus passed ids 2, 3 give 1, 2, 3.
        MulticlassWallpaperSetHelper.getSavedWallpaperSet()?.list?.let { wallpapers.addAll(it) }
        // A failure while parsing the extra is only logged, so the page still opens with the saved
        // set.
        try {
            val list: ArrayList<WallPaperBean>? = GsonUtils.fromJson(
                intent.getStringExtra(listExtraKey),
                GsonUtils.getListType(WallPaperBean::class.java)
            )
            // Merging is not capped here or in onWallpaperListEvent, which is why applySet checks
            // the size again.
            list?.forEach { bean -> if (wallpapers.none { it.id == bean.id }) wallpapers.add(bean) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rcvList).apply {
            layoutManager = GridLayoutManager(this@MulticlassWallpaperAct, 3)
            adapter = this@MulticlassWallpaperAct.adapter
        }
        showWallpapers()
        EventBus.getDefault().register(this)
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            fromPage.des
        ))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        adapter.addCloseListener { position ->
            if (position in wallpapers.indices) {
                wallpapers.removeAt(position)
                showWallpapers()
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getItem(position).isOccupy) {
                DialogFactory.Builder(this).asCustom(RecommendWallpaperDialog(this)).show()
            }
        }
        findViewById<TextView>(R.id.tvMore).setOnClickListener {
            MulticlassWallpaperListAct.start(this, MulticlassWallpaperListAct.PostType.COL.code)
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener { applySet() }
    }

    private fun applySet() {
        if (wallpapers.isEmpty()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        if (wallpapers.size > MAX_COUNT) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        MakeSure4UseMulticlassWallpaperDialog.show(this, {}, {
            val playlist = WallpaperPlaylist()
            playlist.index = 0
            // The copy keeps later edits on this screen out of the saved playlist, and index 0
            // points at the first slot.
            playlist.list = ArrayList(wallpapers)
            MulticlassWallpaperSetHelper.setMulticlassWallpaper(this, playlist)
        })
    }

    // The set, then one empty slot while there is room.
    private fun showWallpapers() {
        // The count is updated before the grid so checkLimit sees the new size. For example, 4
        // wallpapers show 5 cells, while 10 show 10 cells with no placeholder.
        currentCount = wallpapers.size
        val items = ArrayList<WallPaperBean>(wallpapers)
        if (wallpapers.size < MAX_COUNT) {
            items.add(WallPaperBean().also { it.isOccupy = true })
        }
        adapter.setList(items)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWallpaperListEvent(event: WallpaperListEvent) {
        event.list.forEach { bean -> if (wallpapers.none { it.id == bean.id }) wallpapers.add(bean) }
        showWallpapers()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Resetting the count lets other screens pass checkLimit once the page is gone.
        currentCount = 0
    }
}
