/*
 * Binds each recommendation item, a wallpaper or a theme bean, into a list row whose look depends
 * on the adapter's mode string. convert first sizes the preview image for the mode, then binds the
 * rest of the row: the play icon by VIP status, the label text by mode, the item's image, a reset
 * of the overlays, and finally the mode's own overlay. Rows are recycled, so the reset before the
 * mode branch stops one row's dimming or icons from leaking into another. mode is a public var,
 * and changing it alters nothing until rows are bound again.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import unnamed.AppUserManager
import unnamed.ImageLoader
import unnamed.StringDecoder

class SetSuccessRecommendListAdapter(
    var mode: String
) : BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_set_success_recommend_list) {

    override fun convert(holder: BaseViewHolder, item: BaseBean) {
        updateImageHeight(holder, item)
        bindStatusViews(holder, item)
    }

    private fun updateImageHeight(holder: BaseViewHolder, item: BaseBean) {
        // The height comes from a dimension resource, so it is already in pixels and is truncated
        // to Int; one mode gets the taller 347dp row and every other mode gets 287dp.
        holder.itemView.findViewById<ImageView>(R.id.imgPreView).let { imgPreView ->
            imgPreView.layoutParams.height = (if (mode == StringDecoder.decode("")) {
                context.resources.getDimension(R.dimen.pipi_dp_347)
            } else {
                context.resources.getDimension(R.dimen.pipi_dp_287)
            }).toInt()
        }
    }

    private fun bindStatusViews(holder: BaseViewHolder, item: BaseBean) {
        // The play icon shows only for users without any VIP.
        holder.itemView.findViewById<ImageView>(R.id.imgPlay).visibility =
            if (AppUserManager.hasAnyVip()) View.GONE else View.VISIBLE

        // The when picks the first branch whose decoded constant equals mode, and an unmatched
        // mode falls through to the else label.
        holder.itemView.findViewById<TextView>(R.id.tvSet).text = when (mode) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        // Items of any other type load no image, so a recycled view keeps whatever drawable it
        // had.
        when (item) {
            is WallPaperBean -> {
                ImageLoader.with(context).load(item.reSizeImg)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
            }

            is ThemeBean -> {
                ImageLoader.with(context).load(item.coverImg)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
            }
        }

        // 默认状态
        holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 1f
        // Both badges are hidden and alpha is restored on every bind, so only the mode branch
        // below turns them back on.
        holder.itemView.findViewById<ImageView>(R.id.imgWechat).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.imgTextLock).visibility = View.GONE

        // A mode matching neither branch keeps the fully opaque preview with no badge.
        when (mode) {
            //微信
            StringDecoder.decode("") -> {
                holder.itemView.findViewById<ImageView>(R.id.imgWechat).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 0.6f
            }
            StringDecoder.decode("") -> {
                holder.itemView.findViewById<ImageView>(R.id.imgTextLock).visibility = View.VISIBLE
            }
        }
    }
}
