/*
 * Binds each static-wallpaper detail page of a paged list. convert shows the float panel, fills
 * author, collect and tag info, and loads the wallpaper bitmap into ivDetail. It then wires the
 * click handlers, binds the integral entrance, and stores the holder and bean in
 * itemStore.holderMap, keyed by layout position. Whether the float panel is shown is mirrored in
 * itemView.tag (true shown, false hidden), and the root tap reads that tag to toggle the panel.
 * bindPosition reads the cached holder to refresh basic info, so it only has an effect for
 * positions that convert has already bound.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.AppUserManager
import unnamed.BitmapTarget
import unnamed.CachedItem
import unnamed.ExchangeHelper
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.StringDecoder
import unnamed.VideoPlayManager

/**
 * Page adapter for static wallpapers; itemStore is the VideoPlayManager whose holderMap caches
 * bound holders for bindPosition.
 */
class Detail4StaticAdapter(activity: AppCompatActivity, mAdLocationFrom: String?, var itemStore: VideoPlayManager) :
    BaseDetailAdapter(
        activity,
        1,
        mAdLocationFrom, R.layout.layout_wallpaper_detail_4_static
    ) {

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindMedia(holder, item)
        bindClickListeners(holder, item)
        bindIntegralEntrance(holder)

        // The entry is stored only after every bind step, so a later bindPosition lookup finds a
        // fully bound holder and bean.
        itemStore.holderMap.put(holder.layoutPosition, CachedItem(holder, item))
    }

    private fun showFloatPanel(holder: BaseViewHolder, item: WallPaperBean) {
        // The tag is set before the panel becomes visible, and onRootClick reads it to decide
        // whether the next tap hides or shows.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE

        bindVipTag(holder, item)
    }

    private fun hideFloatPanel(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        // Resetting the tag to false makes the next root tap show the panel again.
        holder.itemView.tag = false
    }

    @SuppressLint("SetTextI18n")
    private fun bindVipTag(holder: BaseViewHolder, item: WallPaperBean) {

        // Only vipFeatures == 1 shows the VIP tag; every other value, including 0, hides it.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.VISIBLE
            // In IAA mode the tag text becomes the decoded prefix plus the selected product's
            // showAmount; if no product is selected, the text keeps whatever it had before.
            if (AppUserManager.isIaaMode()) {
                PayManager.getSelectedProduct()?.run {
                    holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).text =
                        "${StringDecoder.decode("")}${showAmount}"
                }
                return
            }

        } else {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.GONE
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.apply {
            // Each listener captures the item from this bind, so a recycled holder gets fresh
            // listeners on its next convert.
            findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener {
                onAuthorClick(item, it)
            }

            findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
                onSetWallpaperClick(this@Detail4StaticAdapter, holder, item, it)
            }

            findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
                onDownloadClick(holder, item, it)
            }

            findViewById<ImageView>(R.id.ivShare).setOnClickListener {
                onShareClick(this@Detail4StaticAdapter, holder, item, it)
            }

            // A tap anywhere on the root frame toggles the float panel via the itemView tag.
            findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
                onRootClick(holder, item, it)
            }

            findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
                onCollectClick(holder, item, it)
            }
        }
    }

    /**
     * 绑定积分入口
     */
    private fun bindIntegralEntrance(holder: BaseViewHolder) {
        ExchangeHelper.bindEntrance(holder.itemView.findViewById(R.id.moveIntegralEntrance))
    }


    private fun bindMedia(holder: BaseViewHolder, item: WallPaperBean) {
        showFloatPanel(holder, item)
        bindBasicInfo(holder, item)

        /**
         * 获取一个视频播放的容器
         */
        holder.itemView.apply {
            // The player view is set to zoom with no controls, and ivDetail is made visible to
            // carry the still image.
            findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = RESIZE_MODE_ZOOM
            findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
            findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE

            // 加载图片
            ImageLoader.with(this@Detail4StaticAdapter.context).asBitmap().load(item.wallpaperImg)
                .into(object : BitmapTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        exportListener: ImageTransition<in Bitmap>?,
                    ) {
                        // The bitmap is set directly first, then handed to loadFirstImage with the
                        // same ImageView.
                        findViewById<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                        // 使用统一方法加载图片
                        loadFirstImage(findViewById(R.id.ivDetail), item)
                    }

                    // Nothing is cleared here, so ivDetail keeps its last bitmap when the request
                    // is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // ImageView will be set in onResourceReady callback
                    }
                })
        }
    }

    private fun onAuthorClick(bean: WallPaperBean, view: View) {
        // Returning on a missing author keeps the author!! below from throwing.
        if (null == bean.author)
            return

        // 点击作者头像
        AuthorUserInfoActivity.Launcher.start(activity, bean.author!!)
    }

    private fun onSetWallpaperClick(adapter: Detail4StaticAdapter, holder: BaseViewHolder, bean: WallPaperBean, view: View) {
        // DebouncingUtils ignores a second tap on the same view within 1000 ms, so a double tap
        // sets the wallpaper only once.
        if (!DebouncingUtils.isValid(view, 1000L))
            return

        adapter.setWallpaperWithEvent(holder, bean)
    }

    private fun onDownloadClick(holder: BaseViewHolder, bean: WallPaperBean, view: View) {
        // The debounce is keyed on the ivDownload view taken from the holder, which is the same
        // view that received the click.
        if (!DebouncingUtils.isValid(
                holder.itemView.findViewById<ImageView>(R.id.ivDownload),
                1000L
            )
        )
            return
        applyWallpaperWithDownloadEvent(holder, bean)
    }

    private fun onShareClick(adapter: Detail4StaticAdapter, holder: BaseViewHolder, bean: WallPaperBean, view: View) {
        // Sharing has no debounce, so every tap starts a share.
        WallPaperModuleHelper.shareWallpaper(activity, bean, wallpaperType)
    }

    private fun onRootClick(holder: BaseViewHolder, bean: WallPaperBean, view: View) {
        // Any tag other than true, including null on a fresh view, leads to showing the panel.
        if (holder.itemView.tag == true) {
            hideFloatPanel(holder, bean)
        } else {
            showFloatPanel(holder, bean)
        }
    }

    private fun onCollectClick(holder: BaseViewHolder, bean: WallPaperBean, view: View) {
        // Same 1000 ms debounce as download, keyed on ivCollect, so rapid taps cannot toggle the
        // collect state twice.
        if (!DebouncingUtils.isValid(
                holder.itemView.findViewById<ImageView>(R.id.ivCollect),
                1000L
            )
        )
            return

        toggleCollect(bean)
    }


    /**
     * 绑定基础信息
     */
    private fun bindBasicInfo(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.apply {
            // The progress layout is hidden on every bind, so a reused holder never shows a stale
            // progress bar.
            findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.GONE

            loadImage(
                this@Detail4StaticAdapter.context,
                findViewById(R.id.imgAuthor),
                item.author?.headUrl
            )
            // Collect icon and count are both derived from the bean, so refreshing after
            // toggleCollect shows the new state.
            setCollectIcon(findViewById(R.id.ivCollect), item.collectStatus)
            setShortCountText(findViewById(R.id.tvCollect), item.collectNum)

            // 设计师
            findViewById<TextView>(R.id.tv_author).text = "${StringDecoder.decode("")}${item.designer}"

            // 标签列表
            bindTagList(findViewById(R.id.rcvDetailTag), item.tags)

            findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName
        }
    }

    /**
     * Refreshes only the text and icon info for a position from the cache; media, listeners and
     * the float panel are left as they are.
     */
    override fun bindPosition(position: Int) {

        try {
            // If no entry exists for the position, the cast throws. The catch below swallows it,
            // so that position is skipped without effect.
            val get = itemStore.holderMap.get(position) as CachedItem

            bindBasicInfo(
                get.holder,
                get.bean
            )
        } catch (e: Exception) {

        }


    }
}
