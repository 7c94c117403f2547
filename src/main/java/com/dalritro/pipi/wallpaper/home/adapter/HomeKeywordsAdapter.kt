/*
 * Binds KeyWordsBean items as tappable labels. Each label shows the bean's wd text and opens
 * KeywordsActivity for that bean. Each row's right margin alternates with its layout position:
 * even positions get an itemSpacing gap and odd positions get none.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.keywords.KeywordsActivity
import kotlinx.android.synthetic.main.item_home_tab_list_keywords_item.view.*

/**
 * 首页 Keywords 列表项
 */
class HomeKeywordsAdapter : BaseQuickAdapter<KeyWordsBean, BaseViewHolder>(R.layout.item_home_tab_list_keywords_item) {

    // Right gap in pixels, converted once from 8dp when the adapter is created; changing it later
    // only affects rows bound afterwards.
    var itemSpacing: Int = ConvertUtils.dp2px(8F)

    override fun convert(holder: BaseViewHolder, bean: KeyWordsBean) {
        holder.itemView.labelName.text = bean.wd
        holder.itemView.labelName.setOnClickListener {
            KeywordsActivity.start(context, bean)
        }
        val position = holder.layoutPosition
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Positions 0, 2 and 4 get the right gap, while positions 1, 3 and 5 get zero margins.
            if (position % 2 == 0) {
                layoutParams.setMargins(0, 0, itemSpacing, 0)
            } else {
                // The margins are reset explicitly because a recycled holder can still carry the
                // gap from an earlier even position.
                layoutParams.setMargins(0, 0, 0, 0)
            }
        }
    }
}
