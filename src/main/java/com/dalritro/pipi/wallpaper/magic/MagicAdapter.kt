/*
 * Binds MagicBean rows for a multi-type list, where item.type picks the row: 0 is a plain preview,
 * and 1 and 2 are a preview plus an ad placed in flAd. A preview loads the cached file under
 * imageDir when it exists and previewImage otherwise, and the label image shows a vip tag or a
 * default image. Each row's background cycles through four colors by layout position.
 */
package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean

import java.io.File

import unnamed.AdSlotController
import unnamed.AdStatistics
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.StringUtils2

/**
 * 魔法壁纸列表Adapter。
 */
class MagicAdapter : BaseMultiItemQuickAdapter<MagicBean, BaseViewHolder>(), BinderFactory {
    /**
     * Read once, when the adapter is constructed. Cached paths are built by plain concatenation of
     * imageDir, the id and a suffix, so imageDir has to end with its own separator.
     */
    private val imageDir = WallPaperModuleHelper.getCacheFilePath()
    /**
     * Resolved on the first ad bind and reused for every later ad.
     */
    private val activity: Activity by lazy {
        ActivityUtils.getTopActivity()
    }

    init {
        // Item types 1 and 2 share one layout; bindAd relies on it containing the preview views as
        // well as flAd.
        addItemType(0, R.layout.item_magic_list)
        addItemType(1, R.layout.item_magic_list_for_ad)
        addItemType(2, R.layout.item_magic_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: MagicBean) {
        // Any other type binds nothing.
        when (item.type) {
            0 -> {
                bindPreview(holder, item)
            }

            1 -> {
                bindAd(1, holder, item)
            }

            2 -> {
                bindAd(2, holder, item)
            }

            else -> {}
        }
    }

    private fun bindPreview(holder: BaseViewHolder, bean: MagicBean) {
        ListShowEffectHelper.applyEffect(
            holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView), bean
        )

        // The color is set as the image view's background, so it shows behind the picture while
        // the picture loads.
        holder.itemView.findViewById<ImageView>(R.id.magicPreviewImage).setBackgroundColor(pickBackgroundColor(holder.layoutPosition))

        val path = StringBuffer(imageDir).append(bean.id).append(StringUtils2.decrypt(""))

        val file = File(path.toString())

        // Checked on every bind, so a file that is downloaded later is picked up on the next
        // rebind.
        if (file.exists()) {
            //已经下载过了
            ImageLoader.with(context)
                .load(file)
                .into(holder.itemView.findViewById(R.id.magicPreviewImage))
        } else {
            ImageLoader.with(context)
                .load(bean.previewImage)
                .into(holder.itemView.findViewById(R.id.magicPreviewImage))
        }
        // Only the value 1 shows the vip tag; any other value shows bg_magic.
        if (bean.vipFeatures == 1){
            ImageLoader.with(context)
                .load(com.dalritro.pipi.wallpaper.R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById(R.id.magictypeLabel))
        }else{
            ImageLoader.with(context)
                .load(com.dalritro.pipi.wallpaper.R.mipmap.bg_magic)
                .into(holder.itemView.findViewById(R.id.magictypeLabel))
        }
    }

    private fun bindAd(type: Int, holder: BaseViewHolder, bean: MagicBean) {
        // Ad rows first get the full preview binding, then the ad on top of it.
        bindPreview(holder, bean)

        // 先清空一次
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()

        val tag: AdTag? = when (type) {
            1 -> AdTag.AD_33026
            2 -> AdTag.AD_33019
            else -> null
        }

        if (tag != null) {
            // The row position is passed as the extra, and flAd is wrapped as the container for
            // the ad.
            AdSlotController.Builder(tag)
                .withExtra(holder.layoutPosition)
                .withContainer(AdStatistics.createContainer(holder.itemView.findViewById(R.id.flAd)))
                .skipChecks()
                .build().showAd(activity)
        }
    }

    private fun pickBackgroundColor(position: Int): Int {
        // For example, position 6 gives 6 % 4 = 2, which picks the third color. A negative
        // position such as -1 gives -1 and falls through to the else branch.
        return when (position % 4) {
            0 -> Color.parseColor(StringUtils2.decrypt(""))

            1 -> Color.parseColor(StringUtils2.decrypt(""))

            2 -> Color.parseColor(StringUtils2.decrypt(""))

            3 -> Color.parseColor(StringUtils2.decrypt(""))

            else -> Color.parseColor(StringUtils2.decrypt(""))
        }
    }
}
