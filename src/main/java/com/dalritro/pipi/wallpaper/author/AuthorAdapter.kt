/*
 * Binds each wallpaper to one grid cell. The preview image first gets a background colour chosen
 * from the cell's position. ImageLoader then loads the item's resized image into that same view.
 */
package com.dalritro.pipi.wallpaper.author

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.item_make_history_adapter_list.view.*
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.StringDecoder

class AuthorAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_make_history_adapter_list),
    BinderFactory {

    /**
     * Picks one of four colours by position modulo 4. The else branch is reached only for a
     * negative position, because Kotlin's % keeps the sign (-1 % 4 is -1).
     */
    private fun pickBackgroundColor(i:Int): Int {
        return when (i % 4) {
            0 -> Color.parseColor(StringDecoder.decode(""))
            1 -> Color.parseColor(StringDecoder.decode(""))
            2 -> Color.parseColor(StringDecoder.decode(""))
            3 -> Color.parseColor(StringDecoder.decode(""))
            else -> Color.parseColor(StringDecoder.decode(""))
        }
    }

    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.makeHistoryPreviewImage.setBackgroundColor(pickBackgroundColor(helper.layoutPosition))
        ImageLoader.with(context)
            .load(item.reSizeImg)
            .into(helper.itemView.makeHistoryPreviewImage)
    }
}
