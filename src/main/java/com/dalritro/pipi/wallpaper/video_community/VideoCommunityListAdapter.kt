/*
 * Binds VideoCommunityBean items to grid cells by loading each thumbUrl into imgCover. It also
 * implements RecyclerViewProvider and BinderFactory, so the helper it is bound to can reach the
 * attached RecyclerView and a key for each position.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.RecyclerViewProvider

class VideoCommunityListAdapter :
    BaseQuickAdapter<VideoCommunityBean, BaseViewHolder>(R.layout.item_video_community_list),
    RecyclerViewProvider,
    BinderFactory {

    override fun convert(helper: BaseViewHolder, item: VideoCommunityBean) {
        val imgView = helper.itemView.findViewById<ImageView>(R.id.imgCover)
        ImageLoader.with(context)
            .load(item.thumbUrl)
            .into(imgView)
    }

    override fun provideRecyclerView(): RecyclerView = recyclerView

    /**
     * Returns the item's videoId. Both a null id and an out-of-range position give "", for example
     * position 5 when there are 5 items.
     */
    override fun getItemKey(position: Int): String {
        return if (position < data.size) {
            data[position].videoId ?: ""
        } else ""
    }
}
