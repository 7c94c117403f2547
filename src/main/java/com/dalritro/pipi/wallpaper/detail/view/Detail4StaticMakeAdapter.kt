/*
 * Shows one static wallpaper per detail page. convert first shows the "set wallpaper" button, then
 * loads the wallpaper image as a bitmap into ivDetail and calls loadFirstImage with it. Tapping
 * flRoot shows or hides the button, using itemView.tag as the flag; tapping the button calls
 * setWallpaperWithEvent, with repeat taps filtered. Each bound holder and its wallpaper are stored
 * in the shared VideoPlayManager's holderMap under the holder's layout position.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BitmapTarget
import unnamed.CachedItem
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.VideoPlayManager

/**
 * UGC 静态壁纸
 */
class Detail4StaticMakeAdapter(
    activity: AppCompatActivity,
    wallpaperType: String?,
    var holderMap: VideoPlayManager
) : BaseDetailAdapter(
    activity,
    1,
    wallpaperType,
    R.layout.layout_wallpaper_detail_4_static_make
) {

    override fun convert(holder: BaseViewHolder, wallpaper: WallPaperBean) {
        // The button starts visible and the tag starts true on every bind, so the first flRoot tap
        // after binding hides it.
        showSetButton(holder, wallpaper)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

        // The bitmap arrives later, so loadFirstImage only runs once the image has been set on
        // ivDetail.
        ImageLoader.with(context).asBitmap()
            .load(wallpaper.wallpaperImg)
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ImageTransition<in Bitmap>?
                ) {
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail)
                        .setImageBitmap(resource)
                    loadFirstImage(holder.itemView.findViewById<ImageView>(R.id.ivDetail), wallpaper)
                }

                // Nothing happens on clear, so ivDetail keeps the last bitmap it was given.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            // isValid returns false for a second click on the same view within 1000 ms, so that
            // click is ignored.
            if (!DebouncingUtils.isValid(it, 1000)) return@setOnClickListener
            setWallpaperWithEvent(holder, wallpaper)
        }
        // 点击切换“设置壁纸”按钮的显示状态
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // The tag is true while the button is shown. Only showSetButton and hideSetButton
            // change it, so each tap flips the state.
            if (holder.itemView.tag == true) {
                hideSetButton(holder, wallpaper)
            } else {
                showSetButton(holder, wallpaper)
            }
        }
        // Rebinding at the same position replaces the earlier entry for that key.
        holderMap.holderMap.put(holder.layoutPosition, CachedItem(holder, wallpaper))

    }

    private fun showSetButton(holder: BaseViewHolder, wallpaper: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.VISIBLE
    }

    private fun hideSetButton(holder: BaseViewHolder, wallpaper: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.GONE

    }
}
