/*
 * Binds GravityBean items to the item_gravity_wallpaper_list layout, where each row shows only the
 * bean's preview image, handed to ImageLoader with the row's gravityPreviewImage view as target.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.item_gravity_wallpaper_list.view.*
import unnamed.BinderFactory
import unnamed.ImageLoader

/**
 * 重力壁纸列表
 */
class GravityWallpaperListAdapter : BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_wallpaper_list), BinderFactory {


    override fun convert(holder: BaseViewHolder, bean: GravityBean) {
        // Each bind targets the holder's own image view, so a recycled row gets the new bean's
        // image.
        ImageLoader.with(context).load(bean.previewImage).into(holder.itemView.gravityPreviewImage)
    }
}
