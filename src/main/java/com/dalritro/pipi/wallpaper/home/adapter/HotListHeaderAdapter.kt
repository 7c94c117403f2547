/*
 * Binds TagGroupBean items to a header layout that shows the group name in tvTag, with one of
 * three tag backgrounds chosen at random on every bind.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import kotlinx.android.synthetic.main.item_header_wallpaper_list_for_hot_list.view.*

/**
 * 热门列表标题
 */
class HotListHeaderAdapter() : BaseQuickAdapter<TagGroupBean, BaseViewHolder>(R.layout.item_header_wallpaper_list_for_hot_list) {

    override fun convert(holder: BaseViewHolder, bean: TagGroupBean) {
        holder.itemView.tvTag.text = bean.name

        holder.itemView.tvTag.apply {
            setTagBackground(this)
        }
    }


    /** 随机色背景 */
    private fun setTagBackground(view: TextView) = when ((Math.random() * 3).toInt()) {
        // Math.random() * 3, truncated, gives 0, 1 or 2, each equally likely, and 0 falls to the
        // else branch. A recycled or rebound row can therefore change its color.
        1 -> view.setBackgroundResource(R.drawable.bg_hot_tag2_c16)
        2 -> view.setBackgroundResource(R.drawable.bg_hot_tag3_c16)
        else -> view.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
    }
}
