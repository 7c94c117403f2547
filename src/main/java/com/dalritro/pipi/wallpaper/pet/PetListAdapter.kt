/*
 * Binds each PetBean to a grid cell from item_pet_list, loading previewImage into imgPreView and
 * wallpaperName into tvName. It also implements BinderFactory, and its createBinder simply returns
 * the interface's default LoadMoreHelper for the given adapter.
 */
package com.dalritro.pipi.wallpaper.pet

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.LoadMoreHelper

class PetListAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_pet_list),
    BinderFactory {

    override fun convert(holder: BaseViewHolder, item: PetBean) {
        ImageLoader.with(context).load(item.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.wallpaperName
    }

    /**
     * Defers entirely to the BinderFactory default implementation.
     */
    override fun createBinder(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return super.createBinder(adapter)
    }
}
