/*
 * Binds wallpaper items in the multi-grid edit list. An occupied item shows the clAdd overlay; any
 * other item loads its resized image into imgCover. Each bind stores the holder and item in
 * holderMap under the layout position. Tapping imgClose sends that position to the listener set by
 * addCloseListener.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.CachedItem
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * describe : 壁纸编辑多宫格页面-适配器
 */
class MulticlassAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_multiclass_adapter_list) {

    /**
     * Keyed by layout position. A rebind at the same position replaces the old entry, and entries
     * are never removed here.
     */
    var holderMap: HashMap<Int, CachedItem> = HashMap()
    private var closeListener: ValueCallback<Int>? = null

    /**
     * 添加关闭回调
     */

    fun addCloseListener(listener: ValueCallback<Int>) {
        // A later call replaces the earlier listener. Only one is kept.
        closeListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Logs the bound position together with the wallpaper name.
        Tag.info(StringDecoder.decode("") + holder.layoutPosition + StringDecoder.decode("") + item.wallpaperName
        )
        val clAdd: ConstraintLayout = holder.itemView.findViewById(R.id.clAdd)

        // For occupied items no image request is made, and only the overlay is shown.
        if (item.isOccupy) {
            clAdd.visibility = View.VISIBLE
        } else {
            clAdd.visibility = View.GONE
            ImageLoader.with(context)
                .load(item.reSizeImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }
        holderMap.put(holder.layoutPosition, CachedItem(holder, item))
        holder.itemView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            Tag.info(StringDecoder.decode("") + holder.layoutPosition)
            // The position is read when the click happens, not at bind time. Nothing happens if no
            // listener was added.
            closeListener?.call(holder.layoutPosition)
        }
    }
}
