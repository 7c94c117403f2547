/*
 * Fills the text-lock main list with wallpaper previews, loading each WallPaperBean's wallpaperImg
 * into the row's previewMinImage through ImageLoader.
 */
package com.dalritro.pipi.wallpaper.lock.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader
import unnamed.BinderFactory

class TextLockMainAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(), BinderFactory {

    /**
     * Type 0 is the only item type registered, so rows use item_text_lock_main_list only for items
     * that report type 0.
     */
    init {
        addItemType(0, R.layout.item_text_lock_main_list)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        val context = context
        ImageLoader.with(context).load(item.wallpaperImg).into(holder.itemView.findViewById<ImageView>(R.id.previewMinImage))
    }
}
