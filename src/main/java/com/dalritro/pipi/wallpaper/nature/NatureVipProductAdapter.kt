/*
 * Binds the rows of the VIP product list in the nature layout and styles the row at the base
 * adapter's selectedIndex as selected. Only items of type 0 are bound. The same views are recycled
 * across rows, so each bind sets every visibility, color and background explicitly.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlinx.android.synthetic.main.item_vip_list_nature.view.*
import unnamed.StringDecoder

class NatureVipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list_nature) {
    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Items of any other type get no binding, so their row keeps whatever content the recycled
        // or freshly inflated view already has.
        if (item.type == 0) {
            bindItemView(holder, item)
        }
    }

    private fun bindItemView(holder: BaseViewHolder, bean: VipProductBean) {
        holder.itemView.run {
            // layoutPosition is compared with selectedIndex, so the selection follows the row's
            // current place in the list.
            val position = holder.layoutPosition
            // Kotlin string templates turn a null value into the text "null" instead of leaving
            // the field blank.
            holder.itemView.tvVipListItemTime.text = "${bean.showGoodsName}"
            holder.itemView.tvVipListItemPrice.text = "${bean.showAmount}"
            holder.itemView.tvDiscountDes.visibility = if (!TextUtils.isEmpty(bean.showDayAmountStr)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.itemView.tvDiscountDes.text = "${bean.showDayAmountStr}"
            // The tag is reset first because views are recycled; it shows only when this row is
            // the selected one and sits at position 0.
            tvTag.visibility = View.GONE
            // Both branches set the same five properties, so a recycled row never keeps colors or
            // backgrounds from its previous selection state.
            if (selectedIndex == position) {
                if (selectedIndex == 0) {
                    tvTag.visibility = View.VISIBLE
                }
                root.tvPre1.setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.tvVipListItemPrice.setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.setBackgroundResource(R.drawable.bg_item_vip_product_select_nature)
                holder.itemView.tvDiscountDes.setTextColor(Color.parseColor(StringDecoder.decode("")))
                holder.itemView.tvDiscountDes.setBackgroundResource(R.drawable.bg_item_vip_product_select_ext_nature)
            } else {
                root.tvPre1.setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.tvVipListItemPrice.setTextColor(Color.parseColor(StringDecoder.decode("")))
                root.setBackgroundResource(R.drawable.bg_item_vip_product_unselect_nature)
                holder.itemView.tvDiscountDes.setTextColor(Color.parseColor(StringDecoder.decode("")))
                holder.itemView.tvDiscountDes.setBackgroundResource(R.drawable.bg_item_vip_product_unselect_ext_nature)
            }
        }
    }
}
