/*
 * Marks one row in a list of assorted-wallpaper beans by choosing the index dot image. The row
 * whose layout position equals selectedPosition gets the ff000000 circle, and every other row gets
 * the 4d000000 circle. A new selectedPosition shows only after rows are bound again.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean

class IndexAdapter : BaseQuickAdapter<AssortedWallpaperBean, BaseViewHolder>(R.layout.item_assorted_wallpaper_index) {

    /**
     * Starts at 0, so the first row is marked until this value changes.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, bean: AssortedWallpaperBean) {
        if (selectedPosition == holder.layoutPosition) {
            holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_ff000000_circle)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_4d000000_circle)
        }
    }
}
