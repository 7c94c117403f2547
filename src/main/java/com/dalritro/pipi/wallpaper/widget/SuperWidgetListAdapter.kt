/*
 * Binds widget list rows of three item types. Type 0 shows a thumbnail and a name. Types 1 and 2
 * share one ad layout and differ only in the AdTag passed to AdSlotController. Each ad bind
 * empties the container and builds a new controller for the holder's current position. No ad is
 * built when the item view's context is not an Activity.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.AdSlotController
import unnamed.AdStatistics
import unnamed.ImageLoader

class SuperWidgetListAdapter :
    BaseMultiItemQuickAdapter<WidgetInfoBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_super_widget_list)
        addItemType(
            1,
            R.layout.item_super_widget_list_for_ad
        )
        addItemType(
            2,
            R.layout.item_super_widget_list_for_ad
        )
    }

    override fun convert(holder: BaseViewHolder, item: WidgetInfoBean) {
        when (item.itemType) {
            // Item types 1 and 2 are ad slots.
            1, 2 -> {
                holder.getView<FrameLayout>(com.sunny.qtbz.R.id.flAd).run {
                    // Rows are recycled, so views left by an earlier bind are removed before a new
                    // ad is shown.
                    removeAllViews()
                    (holder.itemView.context as? Activity)?.let {
                        // Type 1 uses AD_33029 and type 2 uses AD_33022.
                        val tag = if (item.itemType == 1) AdTag.AD_33029 else AdTag.AD_33022
                        AdSlotController.Builder(tag)
                            .withExtra(holder.layoutPosition)
                            .withContainer(AdStatistics.createContainer(this))
                            .skipChecks()
                            .build()
                            .showAd(it)
                    }
                }
            }
            else -> {
                val imgCover = holder.getView<ImageView>(com.sunny.qtbz.R.id.imgCover)
                // A null thumbnail URL or name falls back to an empty string.
                ImageLoader.create(context).load(item.widgetThumbUrl ?: "").into(imgCover)
                val tvName = holder.getView<TextView>(com.sunny.qtbz.R.id.tvName)
                tvName.text = item.widgetName ?: ""
            }
        }
    }
}
