/*
 * Binds each WallPaperBean to a head list item. The type label is hidden, and the bean's resized
 * image is loaded into the preview ImageView through ImageLoader. As a BinderFactory, it returns
 * the inherited createBinder result unchanged.
 */
package com.dalritro.pipi.wallpaper.recommend.day.interact

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.LoadMoreHelper

class DayRecommendHeadAdapter : 
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_magic_head_list), BinderFactory {

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        val label = holder.itemView.findViewById<ImageView>(R.id.magictypeLabel)
        // The label is hidden on every bind, so a recycled holder never shows it.
        label.visibility = View.GONE
        
        ImageLoader
            .with(context)
            .load(bean.reSizeImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.magicHeadPreviewImage))
    }

    override fun createBinder(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return super.createBinder(adapter)
    }
}
