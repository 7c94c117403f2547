/*
 * Binds one wallpaper row in a day's nested list. It loads the image with rounded corners, and
 * shows the name and the like count with a small icon to the left of the count.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.ImageLoader

class RecommendDetailedAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_day_recommend_fill_list) {

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        ImageLoader.with(context)
            .load(item.wallpaperImg)
            .transform(RoundedCornersTransformation(ConvertUtils.dp2px(8f), 0))
            .into(
                holder.itemView.findViewById<ImageView>(R.id.day_recommend_wallpaper_icon))

        //壁纸名
        holder.itemView.findViewById<TextView>(R.id.day_recommend_wallpaper_name).text =
            item.wallpaperName

        //点赞数量
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text = item.likeNumStr
        val drawable = holder.itemView.context.resources.getDrawable(R.mipmap.ic_transparent_collect,
            null)
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // icon would have no size. Here it is 12dp square.
        drawable.setBounds(0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(12f))
        holder.itemView.findViewById<TextView>(R.id.setUpSum).compoundDrawablePadding =
            ConvertUtils.dp2px(2f)
        holder.itemView.findViewById<TextView>(R.id.setUpSum)
            .setCompoundDrawables(drawable, null, null, null)
    }
}
