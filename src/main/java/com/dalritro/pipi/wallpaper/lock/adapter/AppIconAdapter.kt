/*
 * Binds each AppInfoBean in the lock-view app icon list to its row. The row's icon is loaded into
 * imgIcon through ImageLoader.
 */
package com.dalritro.pipi.wallpaper.lock.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import unnamed.ImageLoader

class AppIconAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_app_icon_list_lock_view) {

    override fun convert(holder: BaseViewHolder, item: AppInfoBean) {

        // When icon is null nothing is loaded, and this call leaves the row's ImageView as it is.
        item.icon?.let {
            ImageLoader.with(context)
                .load(it)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgIcon))
        }
    }
}
