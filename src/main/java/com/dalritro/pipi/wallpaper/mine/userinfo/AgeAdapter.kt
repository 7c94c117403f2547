/*
 * Shows age strings in grid cells and tracks one highlighted cell. selectItem hides the check icon
 * and resets the background at the stored position, then shows the icon and the highlight
 * background at the new position. This way only the last tapped cell that is currently bound looks
 * selected.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class AgeAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gender_list) {

    /**
     * Starts at 0, so the first selectItem call resets the first cell's look.
     */
    private var selectedPosition = 0

    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectItem(position: Int) {
        getViewByPosition(selectedPosition,R.id.item_gender_checked_imag)?.visibility = View.GONE
        getViewByPosition(selectedPosition,com.sunny.qtbz.R.id.age)?.background = context.getDrawable(R.drawable.bg_f8f9fa_c16)
        getViewByPosition(position,R.id.item_gender_checked_imag)?.visibility = View.VISIBLE
        getViewByPosition(position,com.sunny.qtbz.R.id.age)?.background = context.getDrawable(R.drawable.bg_1afae14d_c16)
        selectedPosition = position
    }

    public override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.findViewById<TextView>(R.id.age).setText(item)
    }
}
