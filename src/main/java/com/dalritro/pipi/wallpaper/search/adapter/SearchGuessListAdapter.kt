/*
 * Binds each guess entry into a ranked row. The keyword goes into tvTagName and its one-based
 * position goes into imgRankNum. convert runs for each bound row and reads the row's layout
 * position to get the rank. It then passes that position to setRankTextColor, which recolors only
 * rows 0 to 2. The keyword color depends on the entry's type.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import unnamed.StringDecoder

class SearchGuessListAdapter :
    BaseQuickAdapter<SearchGuessItem, BaseViewHolder>(R.layout.item_search_guess_list) {

    // The first three ranks get a highlighted number color
    private fun setRankTextColor(view: TextView, position: Int) {
        // Rows from position 3 onward get no color call here.
        if (position == 0 || position == 1 || position == 2) {
            view.setTextColor(Color.parseColor(StringDecoder.decode("")))
        }
    }

    override fun convert(helper: BaseViewHolder, item: SearchGuessItem) {
        helper.itemView.findViewById<TextView>(R.id.tvTagName).text = item.guessName
        // layoutPosition is zero-based, so the row at position 0 shows "1" and the row at position
        // 4 shows "5".
        val rankNum = "${helper.layoutPosition + 1}"

        helper.itemView.findViewById<TextView>(R.id.imgRankNum).text = rankNum
        setRankTextColor(helper.itemView.findViewById(R.id.imgRankNum), helper.layoutPosition)
        // Type 2 entries take their own keyword color, and every other type shares the other
        // color.
        if (item.type == 2) {
            helper.itemView.findViewById<TextView>(R.id.tvTagName)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvTagName)
                .setTextColor(Color.parseColor(StringDecoder.decode("")))
        }
    }
}
