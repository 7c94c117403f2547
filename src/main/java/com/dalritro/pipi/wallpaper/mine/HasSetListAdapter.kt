/*
 * Renders wallpaper rows of two view types: type 0 uses the has-set cover layout and loads the
 * item's wallpaperImg into imgCover, while type 4 uses the more layout and gets no binding.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.ImageLoader

class HasSetListAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>() {

    init {
        // Each item's type key picks its layout, so items must report type 0 or 4 to get one of
        // these layouts.
        addItemType(0, R.layout.item_has_set_wallpaper_mine_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    public override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Only type 0 is bound, so type 4 rows keep their layout exactly as inflated.
        when (holder.itemViewType) {
            0 -> {
                val itemView: View = holder.itemView
                ImageLoader.with(context)
                    .load(item.wallpaperImg)
                    .into(itemView.findViewById<ImageView>(R.id.imgCover))
            }
        }
    }
}
