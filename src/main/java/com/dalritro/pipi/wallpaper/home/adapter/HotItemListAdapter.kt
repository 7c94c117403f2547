/*
 * Shows WallPaperBean items in two row kinds keyed by item type. Type 0 uses the normal layout and
 * fills in the name and cover image. Type 4 uses the "more" layout, which convert leaves unbound.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.item_hot_tag_item_list.view.*
import unnamed.ImageLoader

/**
 * 热门专题列表item
 */
class HotItemListAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_hot_tag_item_list)
        addItemType(4, R.layout.item_hot_tag_item_list_more)
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        // Type 4 rows carry no data of their own; a tap on one is handled by whoever sets this
        // adapter's item click listener.
        if (holder.itemViewType == 0) {
            holder.itemView.tvName.text = bean.wallpaperName
            ImageLoader.with(context).load(bean.wallpaperImg).into(holder.itemView.imgCover)
        }
    }
}
