/*
 * Binds each dynamic wallpaper item. It prepares a StyledPlayerView surface with no controller and
 * shows the wallpaper image as a cover in ivDetail. It wires clicks for setting the wallpaper,
 * opening the decorate detail and toggling the info overlay. Each bound holder is cached with its
 * bean in the shared VideoPlayManager's holderMap under its layout position, where bindPosition
 * finds it.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.CachedItem
import unnamed.ImageLoader
import unnamed.VideoPlayManager

/**
 * @Description    动态壁纸详情
 */
class NatureDetail4DynamicAdapter(mActivity: AppCompatActivity,tab : String?, mPlayManager: VideoPlayManager):BaseDetailAdapter(mActivity, 0,tab, R.layout.layout_wallpaper_detail_4_dynamic_nature) {

    /**
     * The holderMap of this object is written in convert and read in bindPosition.
     */
    var dataSource: VideoPlayManager = mPlayManager

    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        //控制信息显示或隐藏
        helper.itemView.setTag(true)
        // The itemView tag mirrors the overlay state: true means clFloat is visible, so a freshly
        // bound or recycled view always starts with the overlay shown.
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        updateItem(helper, item)
        //控制视频控制器是否显示
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        //加载视频封面
        helper.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        ImageLoader.with(activity)
            .load(item.wallpaperImg)
            .into(helper.itemView.findViewById<ImageView>(R.id.ivDetail))

        //设置回调
        helper.itemView.findViewById<LinearLayout>(R.id.setWallpaper).setOnClickListener {
            setWallpaperWithEvent(helper, item)
        }

        helper.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // Any tag other than true counts as hidden, so the tap shows the overlay.
            if (helper.itemView.getTag() == true) {
                //隐藏
                helper.itemView.setTag(false)
                helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
            } else {
                //显示
                helper.itemView.setTag(true)
                helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
            }
        }
        helper.itemView.findViewById<TextView>(R.id.tvApplySkin).setOnClickListener {
            openDecorateDetail(helper, item)
        }

        // This overwrites any earlier entry for the same position, so the map holds the last
        // holder bound there.
        dataSource.holderMap.put(helper.layoutPosition, CachedItem(helper, item))
    }

    override fun bindPosition(pos: Int) {
        try {
            // If no holder is cached for pos, the !! throws and the catch swallows it, so the call
            // does nothing.
            val cachedItem = dataSource.holderMap[pos]
            updateItem(cachedItem!!.holder, cachedItem.bean)
        }catch (ignore : Exception){
        }
    }

    //当前无需额外处理
    private fun updateItem(helper: BaseViewHolder, item: WallPaperBean) {
    }
}
