/*
 * Binds each LandingBean to an item_landing_head_list row, loading its preview image and a label
 * image picked from its vipFeatures flag; createBinder just returns the inherited BinderFactory
 * result.
 */
package com.dalritro.pipi.wallpaper.landing.interact

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingBean

import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.LoadMoreHelper

class LandingHeadAdapter : BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_head_list),
    BinderFactory {
    override fun createBinder(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper =
        super.createBinder(adapter)

    override fun convert(holder: BaseViewHolder, bean: LandingBean) {
        ImageLoader.with(context)
            .load(bean.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.landingHeadPreviewImage))

        // Only a value of exactly 1 shows the VIP tag; any other value shows bg_landing.
        if (bean.vipFeatures == 1) {
            ImageLoader.with(context)
                .load(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        } else {
            // The label is loaded in both branches so a recycled row never keeps a previous bean's
            // label.
            ImageLoader.with(context)
                .load(R.mipmap.bg_landing)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }
    }
}
