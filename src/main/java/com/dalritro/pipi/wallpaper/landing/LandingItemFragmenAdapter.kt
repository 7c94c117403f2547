/*
 * Binds landing list rows for a multi-type RecyclerView adapter. Each LandingBean's type chooses a
 * layout and a binding: type 0 shows only a wallpaper preview, while types 1 and 2 reuse the
 * preview binding and then load an ad into the row with an ad tag chosen per type. Previews come
 * from a local cache file when one exists, otherwise from the item's remote image.
 */
package com.dalritro.pipi.wallpaper.landing

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.File
import unnamed.AdSlotController
import unnamed.AdStatistics
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.DebugInfoHelper
import unnamed.StringDecoder

class LandingItemFragmenAdapter :
    BaseMultiItemQuickAdapter<LandingBean, BaseViewHolder>(null), BinderFactory {

    /**
     * Types 1 and 2 share the ad layout and differ only in the ad tag chosen in bindAdItem.
     */
    init {
        addItemType(
            0,
            R.layout.item_landing_adapter_list
        )
        addItemType(
            1,
            R.layout.item_landing_adapter_list_for_ad
        )
        addItemType(
            2,
            R.layout.item_landing_adapter_list_for_ad
        )
    }


    /**
     * Resolved on first use, so ads are shown with whichever activity was on top when the first ad
     * row was bound.
     */
    private val activity: Activity by lazy {
        ActivityUtils.getTopActivity()
    }

    /**
     * Read once when the adapter is created; every cache path in bindPreview starts with it.
     */
    private var savePath: String = WallPaperModuleHelper.getAppCacheBasePath()

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        val type = item.type
        // Types other than 0, 1 and 2 match no branch and leave the row unbound.
        when (type) {
            0 -> {
                bindPreview(holder, item)
            }
            // types 1 and 2 show an ad below the preview
            1 -> {
                bindAdItem(1, holder, item)
            }
            2 -> {
                bindAdItem(2, holder, item)
            }
        }
    }

    private fun bindPreview(holder: BaseViewHolder, item: LandingBean) {
        ListShowEffectHelper.applyEffect(holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView), item)
        var color = pickBackgroundColor(holder.layoutPosition)
        holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage)
            .setBackgroundColor(color)
        // The cache path is savePath, then the id, then an extra part only when make is true, then
        // a final suffix; e.g. savePath "/c/" and id 7 give "/c/7" followed by those parts.
        val fileBuilder: StringBuffer = StringBuffer(savePath)
        fileBuilder.append(item.id)
        if (item.make) {
            fileBuilder.append(StringDecoder.decode(""))
        }
        fileBuilder.append(StringDecoder.decode(""))
        val file = File(fileBuilder.toString())

        // prefer the locally cached preview when it exists
        if (file.exists()) {
            ImageLoader.with(context)
                .load(file)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage))
        } else {
            ImageLoader.with(context)
                .load(item.previewImage)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage))
        }

        // Only vipFeatures equal to 1 gets the VIP tag; any other value shows the default label.
        if (item.vipFeatures == 1) {
            ImageLoader.with(context)
                .load(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        } else {
            ImageLoader.with(context)
                .load(R.mipmap.bg_landing)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }
        DebugInfoHelper.show(holder.itemView.findViewById<LinearLayout>(R.id.llDebugRoot), item)
    }

    private fun pickBackgroundColor(index: Int): Int {
        // Cycles through four colours by position, e.g. position 6 gives 6 % 4 = 2, the third
        // colour; a position of -1 gives -1 in Kotlin and falls to the else colour.
        return when (index % 4) {
            0 -> Color.parseColor(StringDecoder.decode(""))
            1 -> Color.parseColor(StringDecoder.decode(""))
            2 -> Color.parseColor(StringDecoder.decode(""))
            3 -> Color.parseColor(StringDecoder.decode(""))
            else -> {
                Color.parseColor(StringDecoder.decode(""))
            }
        }
    }

    private fun bindAdItem(type: Int, holder: BaseViewHolder, item: LandingBean) {
        bindPreview(holder, item)
        // Clears any ad left in a recycled row before a new one is added.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        // Since convert passes only 1 or 2, adTag is never null from there.
        val adTag = if (type == 1) {
            AdTag.AD_33027
        } else if (type == 2) {
            AdTag.AD_33020
        } else {
            null
        }
        if (adTag != null) {
            // The row's layout position goes along as extra data, and the ad renders into a
            // container created around flAd.
            AdSlotController.Builder(adTag)
                .withExtra(holder.layoutPosition)
                .withContainer(AdStatistics.createContainer(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
                .skipChecks()
                .build()
                .showAd(activity)
        }
    }

}
