/*
 * Binds wallpapers and ad rows into a two-column grid and shows ads through AdSlotController. Each
 * row's view type comes from its bean's type field. Ad rows, and wallpaper cells that carry a
 * coverAdType, both go through showAd. showAd empties the cell's ad container and requests an ad
 * only when the AdTag is set and the bound fragment, if any, is still added. A null fixedAdTag or
 * n21AdTag leaves those slots empty, so the tags need to be set before such rows bind.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdSlotController
import unnamed.AdStatistics
import unnamed.BinderFactory
import unnamed.ImageLoader

/**
 * 壁纸列表（两列网格）。type 9 / 10 是整行的横幅广告，其余是壁纸；
 * 被标记了广告位（coverAdType）的壁纸在格子上盖一条广告。
 */
class WallPaperListAdapter(
    val activity: Activity,
    data: ArrayList<WallPaperBean>,
    val poster: Boolean = false,
    val sourceType: Int = 0,
    val tabMode: Int = 0,
    val selectable: Boolean = false
) : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(data), LoadMoreModule, BinderFactory {

    enum class AdapterMode { COMMON, TEXT_LOCK, DECORATE }

    var adapterMode = AdapterMode.COMMON

    /** 固定位置的广告 */
    var fixedAdTag: AdTag? = null

    /** 每 21 条一次的广告 */
    var n21AdTag: AdTag? = null

    /**
     * Null means no fragment check is made, so ads show whenever a tag is set.
     */
    private var fragment: Fragment? = null

    init {
        // Both view types are registered before any binding, so the adapter can inflate the right
        // layout for each row.
        addItemType(ITEM_WALLPAPER, R.layout.item_home_tab_list)
        addItemType(ITEM_AD, R.layout.item_home_tab_list_for_ad)
    }

    /** 广告跟随宿主 Fragment 展示 */
    fun bindFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Any position whose bean type is 9 or 10 becomes an ad row. Every other value, unknown ones
     * included, is a wallpaper cell.
     */
    override fun getDefItemViewType(position: Int): Int =
        if (data[position].type == 9 || data[position].type == 10) ITEM_AD else ITEM_WALLPAPER

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        if (holder.itemViewType == ITEM_AD) {
            // Type 9 uses the fixed-position tag and type 10 the every-21 tag. The row binds
            // nothing else.
            showAd(holder, if (item.type == 9) fixedAdTag else n21AdTag)
            return
        }
        val image = holder.getView<ImageView>(R.id.imgHomeTabListItem)
        // With poster on, a non-empty cover URL is used. Otherwise the resized image is used,
        // falling back to the original when it is empty.
        val url = if (poster && item.getCoverUrl().isNotEmpty()) item.getCoverUrl()
        else item.reSizeImg.ifEmpty { item.wallpaperImg }
        ImageLoader.with(context).load(url).into(image)

        val vipTag = holder.getView<ImageView>(R.id.imgWallpaperType)
        vipTag.visibility = if (item.vipFeatures == 1) View.VISIBLE else View.GONE
        if (item.vipFeatures == 1) vipTag.setImageResource(R.mipmap.ic_home_list_item_vip_tag)

        // Other coverAdType values clear the container, so a recycled cell does not keep an ad
        // from its previous item.
        when (item.coverAdType) {
            ListDataHelper.ListAdType.BANNER_FIXED_AD -> showAd(holder, fixedAdTag)
            ListDataHelper.ListAdType.BANNER_N21_AD -> showAd(holder, n21AdTag)
            else -> holder.getView<FrameLayout>(R.id.flAd).removeAllViews()
        }
    }

    private fun showAd(holder: BaseViewHolder, tag: AdTag?) {
        val container = holder.getView<FrameLayout>(R.id.flAd)
        container.removeAllViews()
        // The container is cleared first, so a missing tag or a detached fragment leaves an empty
        // slot. isAdded == false is only true for a bound fragment, so a null fragment passes.
        if (tag == null || fragment?.isAdded == false) return
        // The cell's layout position is attached to the ad request as its extra.
        AdSlotController.Builder(tag)
            .withExtra(holder.layoutPosition)
            .withContainer(AdStatistics.createContainer(container))
            .skipChecks()
            .build().showAd(activity)
    }

    companion object {
        private const val ITEM_WALLPAPER = 0
        private const val ITEM_AD = 1
    }
}
