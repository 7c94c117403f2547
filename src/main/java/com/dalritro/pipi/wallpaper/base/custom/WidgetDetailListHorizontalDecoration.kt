/*
 * Sets horizontal margins on each RecyclerView item so that the first and last items can sit
 * centered on screen, with a fixed spacing between items. The two edge margins come from the start
 * and end entities, are computed lazily on first use, and are then cached. The margins are written
 * into each child's layout params, and outRect is left as the base class sets it.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import unnamed.ExecEntity
import unnamed.StringDecoder

class WidgetDetailListHorizontalDecoration(context: Context,startPo:ExecEntity,endPo:ExecEntity) : RecyclerView.ItemDecoration() {
    private val startDistance by lazy {
        getDistance(startPo)
    }


    private val endDistance by lazy {
        getDistance(endPo)
    }
    var context = context
    private var spacing = ConvertUtils.dp2px(20f)

    // Margin that centers an item of the entity's width horizontally on screen
    private fun getDistance(entity: ExecEntity): Int {
        // Example: on a 1080 px wide screen, if the dimension resolves to 915 px, the margin is
        // 540 - 915/2 = 540 - 457 = 83 px, using integer division.
        return when (entity.category) {
            StringDecoder.decode(""), StringDecoder.decode("") ->
                ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(com.dalritro.pipi.wallpaper.R.dimen.pipi_dp_305)/2
            else ->
                ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(com.dalritro.pipi.wallpaper.R.dimen.pipi_dp_140)/2
        }
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // This throws if no adapter is attached.
        val itemCount = parent.adapter!!.itemCount
        // With a single item, position 0 matches first, so that item gets the start margin on the
        // left and the normal spacing on the right.
        when (adapterPosition) {
            0 -> layoutParams.setMargins(startDistance, 0, spacing, 0)
            itemCount - 1 -> layoutParams.setMargins(spacing, 0, endDistance, 0)
            else -> layoutParams.setMargins(spacing, 0, spacing, 0)
        }
        view.layoutParams = layoutParams
        super.getItemOffsets(outRect, view, parent, state)
    }


}
