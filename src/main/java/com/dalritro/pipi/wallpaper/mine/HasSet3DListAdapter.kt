/*
 * Binds `GravityBean` rows into two layouts chosen by item type. Only type-0 rows get data: their
 * preview image is loaded into the cover view.
 */
package com.dalritro.pipi.wallpaper.mine

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.ImageLoader

class HasSet3DListAdapter : BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>() {

    init {
        // Type 0 maps to the wallpaper row layout and type 4 to the "more" layout; each bean's
        // item type picks which one is used.
        addItemType(0, R.layout.item_has_set_wallpaper_mine_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        // Type-4 rows stay as inflated, because only type 0 loads previewImage into imgCover.
        when (holder.itemViewType) {
            0 -> {
                val view = holder.itemView
                ImageLoader.with(context)
                    .load(item.previewImage)
                    .into(view.findViewById<ImageView>(R.id.imgCover))
            }
        }

    }

}
