/*
 * Binds each AppInfoBean to a list row showing its URL-loaded icon, its label and a select marker,
 * and tapping the row flips the bean's select flag and swaps the marker image to match. The
 * selection lives in the beans rather than the views, so rebinding a row always redraws the marker
 * from the bean's current flag.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.ImageLoader
import unnamed.StringDecoder

class DownLoadIconListAdapter :
    BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {

    private fun refreshSelectIcon(
        holder: BaseViewHolder,
        bean: AppInfoBean
    ) {
        holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(
            if (bean.select) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no
        )
    }

    private fun toggleSelect(
        bean: AppInfoBean,
        holder: BaseViewHolder,
        view: View
    ) {
        // The marker is drawn from the old value before the flag is inverted, so the image always
        // shows the new state; for example, false draws the yes image and then stores true.
        bean.select.let {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect)
                .setBackgroundResource(if (it) R.mipmap.ic_decorate_choose_no else R.mipmap.ic_decorate_choose_yes)
            bean.select = !it
        }
    }

    override fun convert(holder: BaseViewHolder, bean: AppInfoBean) {
        Tag.log(StringDecoder.decode("") + bean.url)
        bean.url?.let {
            ImageLoader.with(context).load(it)
                .into(holder.itemView.findViewById(R.id.imgIcon))
        }
        holder.itemView.findViewById<TextView>(R.id.tvLabel).text = bean.label
        refreshSelectIcon(holder, bean)

        val rootView = holder.itemView

        rootView.setOnClickListener { view -> toggleSelect(bean, holder, view) }
    }
}
