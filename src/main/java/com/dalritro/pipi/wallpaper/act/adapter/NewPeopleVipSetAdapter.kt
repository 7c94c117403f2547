/*
 * Draws a numbered step indicator for the new-user VIP flow, where each list item is one step and
 * currentPosition is how many steps count as done. convert picks the completed or uncompleted
 * circle and connector colour from that number.
 */
package com.dalritro.pipi.wallpaper.act.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

/**
 * 新人vip步骤适配器
 */
class NewPeopleVipSetAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_layout_new_people_vip_set_list){

    /**
     * Number of completed steps. It is a plain var, so after changing it the caller must refresh
     * the list to redraw the items.
     */
    var currentPosition = 0
    override fun convert(holder: BaseViewHolder, item: Int) {
        val currentPos = holder.layoutPosition

        val tvProgress = holder.itemView.findViewById<TextView>(R.id.tvProgress)
        val vLine = holder.itemView.findViewById<View>(R.id.vLine)
        // The first item has no earlier step to connect to, so its connector line is hidden.
        vLine.visibility = if(currentPos == 0) View.GONE else View.VISIBLE
        // 序号大于当前进度的步骤显示为未完成
        if(currentPos + 1 > currentPosition){
            tvProgress.setBackgroundResource(R.mipmap.new_status_circle_uncompleted)
            tvProgress.text = "${currentPos+1}"
            vLine.setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
        }else{
            tvProgress.setBackgroundResource(R.mipmap.new_status_circle_completed)
            // Completed steps show only the completed circle background, with no number.
            tvProgress.text = ""
            vLine.setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
        }
    }

}
