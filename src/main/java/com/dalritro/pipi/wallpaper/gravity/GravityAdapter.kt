/*
 * Binds GravityBean items into a multi-type grid. Type 0 shows a preview tile, while types 1 and 2
 * use an ad layout that shows the same preview plus an ad slot. convert dispatches on item.type.
 * bindAd first calls bindPreview, then clears the ad container and, for a known type, builds an
 * AdSlotController that shows the ad inside it. The Activity passed to showAd is the top activity,
 * looked up on first use and then cached.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.app.Activity
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AdSlotController
import unnamed.AdStatistics
import unnamed.BinderFactory
import unnamed.DebugInfoHelper
import unnamed.ImageLoader

class GravityAdapter : BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>(), BinderFactory {

    /**
     * Resolved once, on first access, and cached. Later ads reuse that same Activity even if
     * another one has since come to the top.
     */
    private val activityLazy = lazy { ActivityUtils.getTopActivity() }
    private val activity: Activity
        get() = activityLazy.value
    /**
     * Types 1 and 2 share one layout and differ only in the AdTag chosen in bindAd.
     */
    init {
        addItemType(0, R.layout.item_gravity_list)
        addItemType(1, R.layout.item_gravity_list_for_ad)
        addItemType(2, R.layout.item_gravity_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        // A type value with no branch here binds nothing.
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
        }
    }

    private fun bindPreview(holder: BaseViewHolder, item: GravityBean) {
        ImageLoader.with(context)
            .load(item.previewImage)
            .into(holder.itemView.findViewById(R.id.gravityPreviewImage))
        // vipFeatures equal to 1 shows the VIP tag. Any other value shows the other image.
        ImageLoader.with(context)
            .load(if (item.vipFeatures == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d)
            .into(holder.itemView.findViewById(R.id.imgTag))
        DebugInfoHelper.show(
            rootContainer = holder.itemView.findViewById(R.id.llDebugRoot),
            bean = item
        )
    }

    private fun bindAd(type: Int, holder: BaseViewHolder, bean: GravityBean) {
        bindPreview(holder, bean)
        val adTag = when (type) {
            1 -> AdTag.AD_33028
            2 -> AdTag.AD_33021
            else -> null
        }
        // Holders are recycled, so the container is emptied first. Without this, a reused view
        // could keep a previous item's ad views.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        adTag?.let { untarget ->
            AdSlotController.Builder(untarget)
                .withExtra(holder.layoutPosition)
                .withContainer(
                    container = AdStatistics.createContainer(
                        container = holder.itemView.findViewById(R.id.flAd)
                    )
                )
                .skipChecks()
                .build()
                .showAd(activity)
        }
    }
}
