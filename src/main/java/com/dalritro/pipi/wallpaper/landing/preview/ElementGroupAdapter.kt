/*
 * Lists element groups by icon and highlights one selected row, found by comparing each row's
 * layout position with a stored index. Setting the index through setSelectedPosition rebinds every
 * row, so the old highlight is cleared and the new one drawn in the same pass.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean

import unnamed.ImageLoader

class ElementGroupAdapter : BaseQuickAdapter<LandingElementGroupBean,BaseViewHolder>(R.layout.item_element_list) {
    /**
     * Starts at 0, so the first row shows as selected until set; an index outside the list
     * highlights no row.
     */
    private var selectedPosition: Int = 0

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, bean: LandingElementGroupBean) {
        ImageLoader.with(context)
            .load(bean.imgUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.elementIcon))
        val layoutPosition = holder.layoutPosition
        if (selectedPosition == layoutPosition) {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)
                ?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)
                ?.background = context.getDrawable(R.drawable.bg_ff000000_c8_s1)

        } else {
            // Resetting both views here keeps a recycled row from keeping an earlier selected
            // look.
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)
                ?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)
                ?.background = context.getDrawable(R.drawable.bg_b3ffffff_c8)
        }
    }
}
