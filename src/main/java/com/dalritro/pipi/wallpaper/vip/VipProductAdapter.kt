/*
 * Binds each VIP product to a list row: the name and price text, an optional struck-through
 * original price, and a highlighted style for the row whose layout position equals selectedIndex
 * from the base adapter. Each branch sets visibility, colours and background in both directions,
 * because a recycled row otherwise keeps whatever the previous item left there.
 */
package com.dalritro.pipi.wallpaper.vip

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.StringDecoder

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // The selection check uses this position. Selecting position 2 highlights only the row
        // bound at layout position 2.
        val pos = holder.layoutPosition
        holder.itemView.findViewById<TextView>(R.id.tvVipListItemTime).text = item.showGoodsName.toString()
        holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice).text = item.showAmount.toString()
        val tvOriginPrice = holder.itemView.findViewById<TextView>(R.id.tvOriginPrice)
        val originAmountDoc = item.originAmountDoc
        // isEmpty is true for both null and "", so the !! below cannot throw.
        if (!TextUtils.isEmpty(originAmountDoc)) {
            tvOriginPrice.visibility = View.VISIBLE
            SpanUtils.with(tvOriginPrice)
                .append(originAmountDoc!!)
                .setStrikethrough()
                .create()
        } else {
            tvOriginPrice.visibility = View.GONE
            // Clearing the text keeps the hidden view from holding an earlier item's
            // struck-through span.
            tvOriginPrice.text = ""
        }
        if (selectedIndex == pos) {
            val showDoc = item.showDoc
            // The tag appears only on the selected row, and only when showDoc has text.
            if (!TextUtils.isEmpty(showDoc)){
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvTag).text = showDoc
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // colour format it accepts.
            holder.itemView.findViewById<TextView>(R.id.tvPre1).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root)
                .setBackgroundResource(R.drawable.bg_vip_product_select)

        } else {
            // Unselected rows always hide the tag, whatever showDoc holds.
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvPre1).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root)
                .setBackgroundResource(R.drawable.bg_vip_product_unselect)
        }


    }
}
