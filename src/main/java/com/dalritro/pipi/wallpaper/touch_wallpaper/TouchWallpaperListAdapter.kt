/*
 * Binds each TouchWallpaperBean to a grid cell, putting its name in a text view and loading its
 * preview image by URL-like value into an image view. The list activity supplies the data and
 * handles clicks.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.BinderFactory
import unnamed.ImageLoader

class TouchWallpaperListAdapter() :
        BaseQuickAdapter<TouchWallpaperBean, BaseViewHolder>(R.layout.item_touch_wallpaper_list_adapter),
        BinderFactory {
    override fun convert(holder: BaseViewHolder, item: TouchWallpaperBean) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tvWallpaperName).setText(item.wallpaperName)
        val target = itemView.findViewById<ImageView>(R.id.imgPreView)
        // Resets the image to a fixed drawable before the load, so a recycled holder shows that
        // drawable instead of the previous row's picture.
        target.setImageResource(R.drawable.bg_99f5da3e_c15)
        ImageLoader.with(context).load(item.previewImage).into(target)
    }
}
