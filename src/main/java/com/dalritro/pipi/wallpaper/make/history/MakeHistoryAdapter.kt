/*
 * Binds each wallpaper in the history list. The preview ImageView first gets a placeholder
 * background color picked from the row position, then the resized image is loaded into that same
 * view. Four colors repeat in a cycle down the list.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.StringDecoder

/**
 * @desc 制作历史
 **/
class MakeHistoryAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_make_history_adapter_list), BinderFactory {
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage)
            .setBackgroundColor(pickBackgroundColor(holder.layoutPosition))
        ImageLoader.with(context)
            .load(bean.reSizeImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage))
    }

    /**
     * 选取背景颜色
     */
    private fun pickBackgroundColor(position: Int) = when (position % 4) {
        // For any non-negative position the remainder is 0 to 3. For example, position 6 gives 2
        // and the third color. The else branch is reached only for a negative layoutPosition.
        0 -> Color.parseColor(StringDecoder.decode(""))
        1 -> Color.parseColor(StringDecoder.decode(""))
        2 -> Color.parseColor(StringDecoder.decode(""))
        3 -> Color.parseColor(StringDecoder.decode(""))
        else -> Color.parseColor(StringDecoder.decode(""))
    }
}
