/*
 * Binds each page of a wallpaper detail pager that plays a video and shows an image over it.
 * `convert` shows the floating overlay, sets the player view to zoom with no controller, loads
 * `wallpaperImg` into `ivDetail`, and wires the click handlers. It then stores the holder and bean
 * in the `VideoPlayManager`'s `holderMap`, keyed by layout position, so `bindPosition` can find a
 * page again. The item view's tag holds a Boolean shared by `showFloat`, `hideFloat` and the root
 * click handler, so a tap on the root toggles the overlay.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.CachedItem
import unnamed.ImageLoader
import unnamed.VideoPlayManager

/**
 * Passes 0 and this page layout to `BaseDetailAdapter`, and forwards `from` unchanged.
 */
class Detail4DynamicMakeAdapter(
    activity: AppCompatActivity,
    from: String?,
    videoPlayManager: VideoPlayManager,
) : BaseDetailAdapter(activity, 0, from, R.layout.layout_wallpaper_detail_4_dynamic_make) {

    /**
     * Shared with the playback side; `convert` writes bound pages into its `holderMap` and
     * `bindPosition` reads them back.
     */
    var dataSource: VideoPlayManager = videoPlayManager

    /**
     * The tag is set together with the visibility so the root toggle always reads the current
     * overlay state.
     */
    private fun showFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility =
            View.VISIBLE
    }

    /**
     * `GONE` rather than `INVISIBLE`, so the hidden overlay takes no layout space.
     */
    private fun hideFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility =
            View.GONE
    }

    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clDecorate)
            .setOnClickListener {
                openDecorateDetail(holder, item)
            }
        holder.itemView.findViewById<ConstraintLayout>(R.id.clCharge)
            .setOnClickListener {
                applyWallpaperWithSetEvent(holder, item)
            }
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper)
            .setOnClickListener {
                setWallpaperWithEvent(holder, item)
            }
        // The item view's tag records whether the floating layer is shown
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener {
                // Compares the untyped tag with `true`, so a null or non-Boolean tag falls to the
                // else branch and shows the overlay.
                if (holder.itemView.tag == true) {
                    hideFloat(holder, item)
                } else {
                    showFloat(holder, item)
                }
            }
    }

    private fun bindContent(holder: BaseViewHolder, item: WallPaperBean) {
        // Each bind starts with the overlay shown and the tag set to `true`, so a recycled holder
        // does not carry over a previous page's hidden state.
        showFloat(holder, item)
        bindPlaceholder(holder, item)
        // Zoom mode fills the frame and crops the video instead of letterboxing it.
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

    private fun bindPlaceholder(holder: BaseViewHolder, item: WallPaperBean) {
    }

    override fun bindPosition(i: Int) {
        try {
            // The `!!` throws when no entry is cached for `i`, and the catch swallows it, so a
            // position never bound is silently skipped.
            val item = dataSource.holderMap.get(i)!!
            bindPlaceholder(item.holder, item.bean)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Content is bound before the listeners, so the tag is already `true` when the first tap on
     * the root is read.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindContent(holder, item)
        bindClickListeners(holder, item)
        // Cache the bound holder by its position so it can be refreshed later
        dataSource.holderMap.put(holder.layoutPosition, CachedItem(holder, item))
    }

}
