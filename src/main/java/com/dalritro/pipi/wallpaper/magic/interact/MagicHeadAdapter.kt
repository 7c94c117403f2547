/*
 * Binds MagicBean preview tiles, preferring a cached file named from the bean id over the remote
 * previewImage. A second image view shows a VIP tag or a default badge depending on vipFeatures.
 */
package com.dalritro.pipi.wallpaper.magic.interact

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import unnamed.ImageLoader
import unnamed.BinderFactory
import unnamed.StringUtils2

class MagicHeadAdapter: BaseQuickAdapter<MagicBean, BaseViewHolder>(R.layout.item_magic_head_list, null),
    BinderFactory {

    private val cacheDir = WallPaperModuleHelper.getCacheFilePath()

    override fun convert(holder: BaseViewHolder, bean: MagicBean) {

        // cacheDir, then the id, then the decoded suffix, joined with no separator; id 7 gives
        // cacheDir followed by "7" and the suffix.
        var cachePath = StringBuffer(cacheDir).append(bean.id).append(StringUtils2.decode(""))
        val file = File(cachePath.toString())
        if (file.exists()) {
            ImageLoader.with(context)
                .load(file)
                .into(holder.itemView.findViewById(R.id.magicHeadPreviewImage))
        } else {
            ImageLoader.with(context)
                .load(bean.previewImage)
                .into(holder.itemView.findViewById(R.id.magicHeadPreviewImage))
        }

        // Only the value 1 gets the VIP tag; 0 and every other value get bg_magic.
        if (bean.vipFeatures == 1) {
            ImageLoader.with(context)
                .load(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById(R.id.magictypeLabel))
        } else {
            ImageLoader.with(context)
                .load(R.mipmap.bg_magic)
                .into(holder.itemView.findViewById(R.id.magictypeLabel))
        }
    }

}
