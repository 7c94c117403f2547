/*
 * Binds AvatarBean items into cards that show a bitmap preview, loaded through ImageLoader with a
 * gray placeholder. displayMode sets the card corner radius: 0 uses the 12dp resource and any
 * other value uses the 178dp resource. setDisplayMode redraws every row, and createBinder returns
 * the default load-more helper.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.LoadMoreHelper

class AvatarListAdapter : BaseQuickAdapter<AvatarBean, BaseViewHolder>(R.layout.item_list_avatar_personalized), BinderFactory {

    /**
     * convert checks only for 0, and every other value picks the larger radius.
     */
    private var displayMode = 0

    fun setDisplayMode(type: Int) {
        displayMode = type
        // A full refresh rebinds the visible rows, so the new radius shows at once.
        notifyDataSetChanged()
    }

    fun getDisplayMode(): Int = displayMode

    override fun convert(holder: BaseViewHolder, item: AvatarBean) {

        holder.itemView.findViewById<CardView>(R.id.cdAvatar)
            .setRadius(
                if (displayMode == 0) {
                    context.getDimenPixelSize(R.dimen.pipi_dp_12).toFloat()
                } else {
                    context.getDimenPixelSize(R.dimen.pipi_dp_178).toFloat()
                }
            )
        ImageLoader.with(context)
            .asBitmap()
            .load(item.previewImage ?: "")
            .placeholder(R.color.textGray)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivAvatar))
    }

    /**
     * Returns the BinderFactory default unchanged.
     */
    override fun createBinder(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper =
        super.createBinder(adapter)
}
