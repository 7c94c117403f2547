/*
 * Binds a mixed list of BaseBean items into the home tab grid cell and opens the matching preview
 * page for a tapped item. convert takes each type's preview image and VIP flag from the bean,
 * loads the image, and shows the VIP tag only for flag 1. handleItemClick gets the clicked
 * position from its caller. A wallpaper click passes every wallpaper in the list so the detail
 * page can page through them. Gravity, magic, landing and touch wallpapers open with only the
 * tapped item.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import unnamed.DetailArguments
import unnamed.ImageLoader

/**
 * 互动精选列表（两列网格）：壁纸、重力、魔法、落地、触摸壁纸混排，点击进各自的预览页。
 */
class InteractSelectionListAdapter(val activity: Activity) :
    BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_home_tab_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BaseBean) {
        // Wallpapers use the resized image and fall back to the full one when it is empty. An
        // unknown type gets a null image and VIP flag 0, so no tag shows.
        val (image, vip) = when (item) {
            is WallPaperBean -> item.reSizeImg.ifEmpty { item.wallpaperImg } to item.vipFeatures
            is GravityBean -> item.previewImage to item.vipFeatures
            is MagicBean -> item.previewImage to item.vipFeatures
            is LandingBean -> item.previewImage to item.vipFeatures
            is TouchWallpaperBean -> item.previewImage to item.vipFeatures
            else -> null to 0
        }
        ImageLoader.with(context).load(image).into(holder.getView<ImageView>(R.id.imgHomeTabListItem))
        val vipTag = holder.getView<ImageView>(R.id.imgWallpaperType)
        vipTag.visibility = if (vip == 1) View.VISIBLE else View.GONE
        if (vip == 1) vipTag.setImageResource(R.mipmap.ic_home_list_item_vip_tag)
        // WallPaperListAdapter uses this same layout and puts ads in flAd. This adapter shows
        // none, so a recycled cell's container is emptied.
        holder.getView<FrameLayout>(R.id.flAd).removeAllViews()
    }

    fun handleItemClick(position: Int) {
        // With getOrNull, a stale or out-of-range position does nothing instead of throwing.
        when (val item = data.getOrNull(position)) {
            is WallPaperBean -> {
                // The index is counted within the wallpaper-only list. Example: for data [Gravity,
                // A, Magic, B], tapping B at position 3 opens index 1 of [A, B].
                val wallpapers = data.filterIsInstance<WallPaperBean>()
                DetailPresenter.startDetail(
                    activity, DetailArguments(wallpapers, wallpapers.indexOf(item)), pageTag = PageTag.MAIN
                )
            }
            is GravityBean -> GravityPreviewActivity.start(activity, GravityBeanList().also {
                // The preview list holds only this item; its position is not set here.
                it.listData = arrayListOf(item)
            }, PageTag.MAIN)
            is MagicBean -> MagicPreviewActicity.launcher.launch(activity, item, pageTag = PageTag.MAIN)
            is LandingBean -> LandingPreviewActivity.start(activity, LandingBeanList().also {
                // LandingPreviewActivity.start opens nothing for an empty list, so the tapped item
                // is wrapped in a one-item list.
                it.listData = arrayListOf(item)
            }, pageTag = PageTag.MAIN)
            is TouchWallpaperBean -> TouchWallpaperDetailAct.launch(activity, item, pageTag = PageTag.MAIN)
            else -> {}
        }
    }
}
