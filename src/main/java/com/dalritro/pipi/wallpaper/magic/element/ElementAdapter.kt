/*
 * Binds ElementBean rows for a BaseQuickAdapter list, loading each icon from a cached local file
 * when present and from imgUrl otherwise. One row is marked selected by comparing its layout
 * position with a stored index that starts at 0. Setting selectedPosition redraws every row, while
 * setSelectedPositionSilent only stores the index and leaves redrawing to the caller.
 */
package com.dalritro.pipi.wallpaper.magic.element

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import java.io.File
import unnamed.ImageLoader
import unnamed.StringUtils2

class ElementAdapter: BaseQuickAdapter<ElementBean, BaseViewHolder>(R.layout.item_element_list, null) {

    private var selected = 0

    var selectedPosition: Int
        get() = selected
        set(value) {
            selected = value
            // Rebinding every row clears the old highlight and draws the new one.
            notifyDataSetChanged()
        }

    /**
     * Visible rows keep their old highlight until they are next bound.
     */
    fun setSelectedPositionSilent(position: Int) {
        this.selected = position
    }

    /**
     * Read once when the adapter is created.
     */
    private val cacheDir = WallPaperModuleHelper.getAppCachePath()

    override fun convert(holder: BaseViewHolder, bean: ElementBean) {

        // Plain concatenation with no separator added, so cacheDir must already end with one;
        // materialNo 12 gives cacheDir, then "12", then the decoded suffix.
        var cachePath = StringBuffer(cacheDir).append(bean.materialNo).append(StringUtils2.decode(""))
        val file = File(cachePath.toString())
        if (file.exists()) {
            ImageLoader.with(context)
                .load(file)
                .into(holder.itemView.findViewById(R.id.elementIcon))
        } else {
            ImageLoader.with(context)
                .load(bean.imgUrl)
                .into(holder.itemView.findViewById(R.id.elementIcon))
        }

        // Positions only match while the list is unchanged; after inserts or removals the stored
        // index may point at a different row.
        val position = holder.layoutPosition
        if (selectedPosition == position) {
            // findViewById with ?. skips a row whose layout lacks the view instead of throwing.
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background = context.getDrawable(
                R.drawable.bg_ff000000_c8_s1)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background = context.getDrawable(
                R.drawable.bg_b3ffffff_c8)
        }

    }
}
