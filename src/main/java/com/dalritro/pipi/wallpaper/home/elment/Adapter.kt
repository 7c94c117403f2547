/*
 * Shows each CategoryBean's name in a grid cell and styles the cell whose layout position equals
 * selectedPosition as highlighted, with the button background, button text colour and bold text.
 * Every other cell gets the plain background, black text and normal weight.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

class Adapter(list: java.util.ArrayList<CategoryBean>) :
    BaseQuickAdapter<CategoryBean, BaseViewHolder>(
        R.layout.item_home_category_pop_list,
        list
    ) {
    /**
     * The default of -1 never matches a layout position, so no cell is highlighted until a caller
     * assigns an index.
     */
    var selectedPosition = -1
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(holder: BaseViewHolder, bean: CategoryBean) {
        holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).text = bean.name
        // The index is compared with layoutPosition. With selectedPosition 2, the third cell is
        // highlighted. A new value only shows after the adapter is notified to rebind.
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .setBackground(context.getDrawable(R.drawable.bg_common_button_c15))
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .setTextColor(context.getResources().getColor(R.color.text_color_common_button))
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            // Both branches set all three properties because a recycled holder may still carry the
            // highlighted styling from an earlier row.
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .setBackground(context.getDrawable(R.drawable.bg_fafafa_c15))
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .setTextColor(context.getResources().getColor(R.color.textBlack))
            holder.itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem)
                .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }
}
