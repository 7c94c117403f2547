/*
 * Drives a horizontal row of index dots. create fills the list with 0 to size-1, gives the
 * RecyclerView a horizontal LinearLayoutManager and this adapter, then sets the list. Each dot is
 * black when its layout position equals selectedPosition and gray otherwise.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class IndexAdapter private constructor() :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_widget_detail_index_adapter) {

    companion object {
        /**
         * 设置组件编辑页 底部选中组件的索引
         */
        fun create(context: Context, view: RecyclerView, size: Int): IndexAdapter {
            // For size 0 the list stays empty and no dots are drawn; for size 3 it holds 0, 1, 2.
            val list = arrayListOf<Int>()
            for (i in 0 until size) {
                list.add(i)
            }
            view.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val adapter = IndexAdapter()
            view.adapter = adapter
            adapter.setList(list)
            return adapter
        }
    }

    private var selectedPosition = 0

    /**
     * Stores the position only; dots change at their next bind unless
     * setSelectedPositionAndRefresh is used instead.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        bindIndex(holder, item)
    }

    /**
     * 绑定索引
     */
    private fun bindIndex(holder: BaseViewHolder, position: Int) {
        // Compares the layout position, which matches the item value because each item is its own
        // position.
        holder.itemView.findViewById<ImageView>(R.id.imgIndex)
            .setImageResource(if (selectedPosition == holder.layoutPosition) R.drawable.bg_circle_black else R.drawable.bg_circle_gray)
    }
    /**
     * 设置选中的位置
     */
    fun setSelectedPositionAndRefresh(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

}
