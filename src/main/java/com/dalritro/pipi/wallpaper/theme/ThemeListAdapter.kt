/*
 * Binds a mixed list in which itemType 0 rows are theme cards and types 1 and 2 are ad slots that
 * share one layout and differ only in the AdTag they request. convert dispatches on itemType:
 * theme rows fill the cover, author avatar, texts and VIP badge, while ad rows clear their
 * FrameLayout and ask AdSlotController to render into it. Ads are shown on the top activity, which
 * is looked up once, lazily, and then reused.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.AdStatistics
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.NativeAdData
import unnamed.NativeAdLayoutHolder

/**
 * 主题列表适配器
 */
class ThemeListAdapter :
    BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder>(),
    BinderFactory {

    /**
     * Resolved on first access and cached, including a null result; if no activity was on top at
     * that moment, every later ad bind returns early.
     */
    private val topActivity: Activity? by lazy {
        ActivityUtils.getTopActivity()
    }


    /**
     * itemType 0 maps to the theme card layout; 1 and 2 reuse the ad layout.
     */
    init {
        addItemType(0, R.layout.item_theme_list)
        addItemType(1, R.layout.item_theme_list_for_ad)
        addItemType(2, R.layout.item_theme_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: ThemeBean) {
        // Rows with any other itemType are left unbound.
        when (item.itemType) {
            0 -> {
                bindThemeItem(holder, item)
            }
            1 -> {
                bindAdView(1, holder)
            }
            2 -> {
                bindAdView(2, holder)
            }
        }
    }

    private fun bindThemeItem(
        holder: BaseViewHolder,
        item: ThemeBean
    ) {
        holder.itemView.apply {
            ImageLoader // 主题封面
                .with(this@ThemeListAdapter.context).load(item.coverImg)
                .into(findViewById<ImageView>(R.id.imgCover))

            // When the author or headUrl is null, the avatar view is not touched.
            item.author?.headUrl?.let { // 作者头像
                ImageLoader.with(this@ThemeListAdapter.context)
                    .load(it).placeholder(R.drawable.place_holder_c12)
                    .into(findViewById<CircleImageView>(R.id.imgAuthor))
            }
            // Null texts are written as empty strings, so a recycled row never keeps the previous
            // item's text.
            findViewById<TextView>(R.id.tvName).text = item.themeTitle ?: ""
            findViewById<TextView>(R.id.tvAuthor).text = item.author?.name ?: ""
            findViewById<TextView>(R.id.tvUseInfo).text = item.usedCountStr ?: ""
            //标签=会员展示类型
            item.vipFeatures.let { it1 ->
                if (it1 == 1) {
                    // The badge shows only when vipFeatures is exactly 1; visibility is set in
                    // both branches because views are recycled.
                    findViewById<ImageView>(R.id.vipLogo).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.vipLogo).visibility = View.GONE
                }
            }
        }
    }

    private fun bindAdView(type: Int, holder: BaseViewHolder) {
        // Cleared first, so an ad from an earlier binding of this recycled holder is removed even
        // when no new ad is requested.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd)
            .removeAllViews()
        if (topActivity == null) {
            return
        }
        // Type 1 requests AD_33029 and type 2 requests AD_33022; any other value yields null, and
        // no ad is requested.
        val slotType = when (type) {
            1 -> {
                AdTag.AD_33029
            }
            2 -> {
                AdTag.AD_33022
            }
            else -> {
                null
            }
        }
        slotType?.let {
            // The holder's current layout position is passed as the extra, and the ad renders into
            // a container wrapping the row's FrameLayout.
            AdSlotController.Builder(it)
                .withExtra(holder.layoutPosition)
                .withContainer(AdStatistics.createContainer(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
                .skipChecks()
                .build()
                .showAd(topActivity!!)

        }
    }

    private fun buildAdProvider(viewGroup: ViewGroup): AdContainer {
        val adContainer = AdContainer()
        adContainer.setProvider { viewType: Int, context: Context, container: ViewGroup, ad: NativeAdData<*> ->
            when (viewType) {
                51 -> {
                    NativeAdLayoutHolder(context, container)
                }
                else -> {
                    null
                }
            }
        }
        adContainer.setContainerView(viewGroup)
        return adContainer
    }
}
