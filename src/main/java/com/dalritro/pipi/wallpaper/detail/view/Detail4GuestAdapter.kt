/*
 * Binds guest-mode wallpaper detail pages with the same flow as the dynamic variant but fewer
 * controls. `convert` shows the control group, sets the player view to zoom with no controller,
 * loads `wallpaperImg` into `ivDetail`, and wires the listeners. It then caches the holder and
 * bean in the `VideoPlayManager`'s `holderMap` by layout position. The item view's tag carries the
 * group's shown state between `showGroup`, `hideGroup` and the root click handler. Setting a
 * wallpaper is overridden here to restart to the launcher instead.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.AppUserManager
import unnamed.CachedItem
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.VideoPlayManager

/**
 * Passes 0, a decoded string as `from`, and the guest layout to `BaseDetailAdapter`.
 */
class Detail4GuestAdapter(
    activity: AppCompatActivity,
    videoPlayManager: VideoPlayManager,
) : BaseDetailAdapter(
    activity,
    0,
    StringDecoder.decode(""), R.layout.layout_wallpaper_detail_4_guest) {


    /**
     * Its `holderMap` receives each bound page, keyed by layout position.
     */
    var dataSource: VideoPlayManager = videoPlayManager

    /**
     * Showing the group sets the tag to `true`, which the root click handler reads to decide
     * whether the next tap hides or shows the group.
     */
    private fun showGroup(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<Group>(R.id.group).visibility = View.VISIBLE
    }

    private fun hideGroup(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<Group>(R.id.group).visibility = View.GONE
    }

    private fun bindContent(holder: BaseViewHolder, item: WallPaperBean) {
        // Each bind resets the group to visible, so a recycled holder starts shown whatever its
        // previous page's state was.
        showGroup(holder, item)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setUseController(false)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility =
            View.VISIBLE
        ImageLoader.with(activity)
            .load(item.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    private fun bindListeners(holder: BaseViewHolder, item: WallPaperBean) {
        // The click goes through the overridden `setWallpaperWithEvent` below, so in guest mode
        // the tap restarts to the launcher.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener {
                setWallpaperWithEvent(holder, item)
            }
        // The item view's tag records whether the group is shown
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener {
                // A null or non-Boolean tag is not equal to `true`, so the else branch shows the
                // group.
                if (holder.itemView.tag == true) {
                    hideGroup(holder, item)
                } else {
                    showGroup(holder, item)
                }
            }
    }

    /**
     * Ignores `holder`, `bean` and `isFirst`; every call, from this adapter or from the base
     * class, only restarts the activity to the launcher.
     */
    override fun setWallpaperWithEvent(holder: BaseViewHolder, bean: WallPaperBean, isFirst: Boolean) {
        AppUserManager.restartToLauncher(activity)
    }

    /**
     * A later bind at the same layout position replaces the earlier entry in `holderMap`.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindContent(holder, item)
        bindListeners(holder, item)
        // Cache the bound holder by its position
        dataSource.holderMap.put(holder.layoutPosition, CachedItem(holder, item))
    }

}
