/*
 * Fills cells of the nature_item_home_tab_list_c3 layout from WallPaperBean items, in the same way
 * as the C2 adapter but with a different item layout. On each bind the image view gets a
 * position-based colour and then the resized image. The tag view is shown only when vipFeatures
 * equals 1.
 */
package com.dalritro.pipi.wallpaper.nature

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.StringUtils2

class NatureWallPaperListC3Adapter(var activity: Activity, data: ArrayList<WallPaperBean>) :BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.nature_item_home_tab_list_c3,data),
    BinderFactory,
    LifecycleObserver {
    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        bindItemViews(helper,item)
    }

    private fun bindItemViews(helper: BaseViewHolder, item: WallPaperBean){
        // The colour is reapplied on each bind, so a reused holder never keeps the colour from its
        // previous position.
        helper.itemView.findViewById<ImageView>(R.id.imgHomeTabListItem).setBackgroundColor(pickBackgroundColor(helper.layoutPosition))
        ImageLoader.with(context)
            .load(item.reSizeImg)
            .into(helper.itemView.findViewById(R.id.imgHomeTabListItem))
        val imgWallpaperType = helper.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        if (item.vipFeatures == 1) {
            imgWallpaperType.visibility = View.VISIBLE
            imgWallpaperType.setImageResource(R.mipmap.ic_home_list_item_vip_tag)
        } else {
            // Hiding is required for reused holders, because a tag made visible for an earlier VIP
            // item would otherwise stay on screen.
            imgWallpaperType.visibility = View.GONE
        }
    }

    // Placeholder background colour, cycling through four colours by item position
    private fun pickBackgroundColor(position: Int): Int = when (position % 4) {
        // The sign of position survives the %, so position 5 maps to 1, and a negative
        // layoutPosition such as -1 maps to -1 and reaches the else branch.
        0 -> Color.parseColor(StringUtils2.decode(""))
        1 -> Color.parseColor(StringUtils2.decode(""))
        2 -> Color.parseColor(StringUtils2.decode(""))
        3 -> Color.parseColor(StringUtils2.decode(""))
        else -> Color.parseColor(StringUtils2.decode(""))
    }
}
