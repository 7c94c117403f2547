/*
 * Full-screen vertical pager over a wallpaper list handed over through DetailPresenter, with one
 * shared VideoPlayManager driving playback. readIntentExtras reads the wallpaper type, the ad-skip
 * scenes and the target scene. initView then takes the one-shot arguments, picks an adapter
 * variant, wires the player to it and opens on the start item. Each page change prepares that item
 * in the player and binds the adapter, while resume, pause and destroy drive play, pause and
 * release.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.asVerticalPager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4ChargeAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4DynamicAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4DynamicMakeAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4GuestAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4StaticAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4StaticMakeAdapter
import unnamed.VideoPlayManager

/** The wallpaper detail screen: pages vertically through a list of wallpapers, one full screen each. */
class DetailActivity : BaseActivity() {

    companion object {
        const val EXTRA_TYPE = "detail_type"
        const val EXTRA_SET_TYPES = "detail_set_types"
        const val EXTRA_TARGET_SCENE = "detail_target_scene"
    }

    val playManager = VideoPlayManager()
    private var type = 0
    private var skipAdScenes: IntArray? = null
    private var targetScene = DetailPresenter.TargetScene.COMMON
    private lateinit var detailAdapter: BaseDetailAdapter

    override fun getLayoutId(): Int = R.layout.activity_detail

    override fun useDefaultStatusBar(): Boolean = false

    /** Set scenes (0 static, 1 dynamic) in which this screen shows no ad before setting. */
    fun getSkipAdScenes(): IntArray? = skipAdScenes

    override fun readIntentExtras() {
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        skipAdScenes = intent.getIntArrayExtra(EXTRA_SET_TYPES)
        // An absent or unrecognised scene name falls back to COMMON instead of throwing as valueOf
        // would.
        targetScene = intent.getStringExtra(EXTRA_TARGET_SCENE)
            ?.let { name -> DetailPresenter.TargetScene.values().firstOrNull { it.name == name } }
            ?: DetailPresenter.TargetScene.COMMON
    }

    override fun initView() {
        // takeArguments clears the stored arguments as it returns them, so any later call gets
        // null and the screen closes.
        val arguments = DetailPresenter.takeArguments()
        if (arguments == null) {
            finish()
            return
        }
        val from = pageTag.info
        // Branches are tried in order: guest page first, then the charge-animation scene, then
        // make-for-mine split by type, then plain static or dynamic. Type 1 means static, so a
        // make-for-mine page with type 0 gets the dynamic make adapter.
        detailAdapter = when {
            pageTag == PageTag.GUEST -> Detail4GuestAdapter(this, playManager)
            targetScene == DetailPresenter.TargetScene.SET_CHARGE_ANIM -> Detail4ChargeAdapter(this, playManager)
            pageTag == PageTag.MAKE_FOR_MINE && type == 1 -> Detail4StaticMakeAdapter(this, from, playManager)
            pageTag == PageTag.MAKE_FOR_MINE -> Detail4DynamicMakeAdapter(this, from, playManager)
            type == 1 -> Detail4StaticAdapter(this, from, playManager)
            else -> Detail4DynamicAdapter(this, from, playManager)
        }
        playManager.setContext(this)
        playManager.setAdapter(detailAdapter)

        val recyclerView = findViewById<RecyclerView>(R.id.rvDetail)
        detailAdapter.setList(arguments.list)
        // startDetail never stores an empty list, so the range is valid. An out-of-range start is
        // clamped: position 7 on a 5-item list opens item 4.
        val position = arguments.position.coerceIn(0, arguments.list.size - 1)
        recyclerView.asVerticalPager(detailAdapter, position) { current ->
            playManager.prepareItem(current)
            detailAdapter.bindPosition(current)
        }
        playManager.prepareItem(position)
    }

    /** Back from the live-wallpaper chooser (request 1): the video is set once our service is the live wallpaper. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 counts, and only while the video wallpaper is active, so a cancelled
        // chooser records nothing.
        if (requestCode == 1 && WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            WallPaperModuleHelper.getSavedWallpaperBean()?.let {
                WallPaperModuleHelper.recordSetSuccess(this, SetSuccessScene.DYNAMIC_WALLPAPER, it, pageTag)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        playManager.play()
    }

    override fun onPause() {
        super.onPause()
        playManager.pause()
    }

    override fun onDestroy() {
        playManager.release()
        super.onDestroy()
    }
}
