/*
 * Shows each WidgetEditProvider as a card whose layout is chosen from its entity's category. The
 * same category also sets the card's outer side margin, so the first and last cards of a given
 * width sit centred within the screen width. On each bind the card's margins are set first. The
 * provider then builds and refreshes its own view, which is moved into the item's
 * WidgetScaleLayout. Window-visibility changes of that layout are forwarded to the provider.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

class WidgetDetailListAdapter :
    BaseQuickAdapter<WidgetEditProvider, BaseViewHolder>(0) {

    /**
     * 根据小组件类型设置卡片的边距
     */
    private fun setCardMargins(holder: BaseViewHolder, cardView: CardView, item: WidgetEditProvider) {
        // If the card's params are not margin params, the card keeps its margins unchanged.
        val lp = cardView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val layoutPosition = holder.layoutPosition

        // The branches are checked in order, so in a one-item list position 0 is also the last
        // item and gets first-item margins: the side margin on the left and 20dp on the right.
        when (layoutPosition) {
            0 -> { // First item
                lp.setMargins(
                    getCardSideMargin(item),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                    0
                )
            }
            // The last card mirrors the first, with 20dp on the left and the side margin on the
            // right.
            data.size - 1 -> { // Last item
                lp.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                    0,
                    getCardSideMargin(item),
                    0
                )
            }
            else -> { // Middle items
                lp.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20),
                    0
                )
            }
        }
        // Assigning the params back makes the card lay out again with the new margins.
        cardView.layoutParams = lp
    }

    /**
     * 获取卡片两侧的边距值
     */
    private fun getCardSideMargin(item: WidgetEditProvider): Int {
        // The side margin is half of the screen width minus a card width. Example: with a 1080px
        // screen and dp_130 resolving to 390px, (1080 - 390) / 2 = 345px. Integer division drops
        // any odd pixel.
        return when (item.getExecEntity().category) {
            StringDecoder.decode("") -> ((ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_274)) / 2)
            StringDecoder.decode("") -> ((ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_276)) / 2)
            else -> ((ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_130)) / 2)
        }
    }

    /**
     * The constructor passes layout 0, so each item's layout comes from here. The returned view
     * type is the layout resource id itself, which onCreateDefViewHolder passes on to
     * createBaseViewHolder to inflate.
     */
    override fun getDefItemViewType(position: Int): Int {
        return when (data[position].getExecEntity().category) {
            StringDecoder.decode("") -> R.layout.item_widget_detail_list_42
            StringDecoder.decode("") -> R.layout.item_widget_detail_list_44
            else -> R.layout.item_widget_detail_list_22
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: WidgetEditProvider) {
        // 绑定 CardView 并设置边距
        val cardView = holder.itemView.findViewById<CardView>(R.id.cdRootView)
        // Margins depend on position and holders are reused, so they are recomputed on every bind.
        setCardMargins(holder, cardView, item)

        // 在项目中找到 WidgetScaleLayout container
        val container = holder.itemView.findViewById<WidgetScaleLayout>(R.id.container)
        val context = this.context

        // 初始化 WidgetView
        item.initView(context, container)
        // initView runs before updateView, so the provider's view exists before it is refreshed.
        item.updateView(context)

        // 获取并设置 WidgetView
        val widgetView = item.rootView
        // The scale layout receives the same category that chose the item layout.
        container.setCategory(item.getExecEntity().category)

        // 将容器中的旧视图移除
        container.removeAllViews()

        // 确保 widgetView 没有父视图
        if (widgetView.parent is ViewGroup) {
            (widgetView.parent as ViewGroup).removeAllViews()
        }
        // 重新添加 widgetView
        container.addView(widgetView)
        // 窗口可见性变化时通知组件
        container.setOnWindowVisibilityChangedListener {
            // Runs on every window-visibility change of the container, not only on the first.
            item.onVisibilityChanged()
        }
    }
}
