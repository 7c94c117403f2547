/*
 * Shows each AirpodsWidgetInfo's style image in an item_airpods_style row. The row whose layout
 * position equals selectedPosition is marked as selected, and the tvUsed label appears only on the
 * row whose widget code equals a non-empty selectedCode. Both setters store their value and then
 * redraw every row.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SelectedImageView
import unnamed.AirpodsWidgetInfo

class AirpodsStyleAdapter : BaseQuickAdapter<AirpodsWidgetInfo, BaseViewHolder>(
    R.layout.item_airpods_style
) {


    private var selectedPosition = 0

    private var selectedCode = ""
    /**
     * 设置选中的位置
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // The whole list is refreshed so the previously selected row is rebound and loses its
        // mark.
        notifyDataSetChanged()
    }

    /**
     * 设置当前选中的code  用于设置之前 已经使用的小组件
     */
    fun setSelectedCode(selectedCode: String) {
        this.selectedCode = selectedCode
        notifyDataSetChanged()
    }
    /**
     * 获取选中的item
     */
    fun getSelectedItem(): AirpodsWidgetInfo? {
        // Returns null only for an empty list; otherwise selectedPosition is used directly as an
        // index and must lie within the list.
        return if (data.isEmpty()) {
            null
        } else {
            data[selectedPosition]
        }
    }

    override fun convert(holder: BaseViewHolder, item: AirpodsWidgetInfo) {
        val style = item.style
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover)
            .setImageResource(style.resId)

        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover)
            .setSelected(selectedPosition == holder.layoutPosition)

        holder.itemView.findViewById<TextView>(R.id.tvUsed)
            .setVisibility(if (selectedCode.isNotEmpty() && selectedCode == item.widgetInfo.widgetCode) View.VISIBLE else View.GONE)
    }

}
