/*
 * Binds each WidgetInfoBean to an item row. It loads the thumbnail through ImageLoader and uses
 * vipStatus to choose which unlock tag to show. newInstance just calls the constructor.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.ImageLoader

/**
 * 组件分类列表适配器：缩略图、名称，以及 VIP / 激励视频解锁标签
 */
class WidgetCategoryListAdapter : BaseQuickAdapter<WidgetInfoBean, BaseViewHolder>(R.layout.item_widget_category_list) {

    override fun convert(holder: BaseViewHolder, item: WidgetInfoBean) {
        // A missing name or thumbnail address becomes an empty string.
        holder.itemView.findViewById<TextView>(R.id.tvWidgetName).text = item.widgetName ?: ""
        ImageLoader.with(context).load(item.widgetThumbUrl ?: "")
            .into(holder.itemView.findViewById<ImageView>(R.id.ivWidgetThumb))
        // vipStatus 0: 激励视频解锁, 1: VIP, 2: 免费
        holder.itemView.findViewById<ImageView>(R.id.ivVipTag).visibility =
            if (item.vipStatus == 1) View.VISIBLE else View.GONE
        // Only status 0 shows the ad tag and only status 1 shows the VIP tag, so 2 or any other
        // value hides both.
        holder.itemView.findViewById<ImageView>(R.id.ivAdTag).visibility =
            if (item.vipStatus == 0) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(): WidgetCategoryListAdapter = WidgetCategoryListAdapter()
    }
}
