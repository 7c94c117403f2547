/*
 * Binds each static wallpaper item with the same overlay, player-surface and click setup as the
 * dynamic adapter. The wallpaper is decoded as a Bitmap into a custom target, which sets it on
 * ivDetail and then passes that view to loadFirstImage. The set-wallpaper button is debounced.
 * Each bound holder is cached in the shared VideoPlayManager's holderMap by layout position, where
 * bindPosition looks it up.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BitmapTarget
import unnamed.CachedItem
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.VideoPlayManager

/**
 * @Description    静态壁纸详情
 */
class NatureDetail4StaticAdapter(mActivity: AppCompatActivity, tab : String?,mPlayManager: VideoPlayManager):BaseDetailAdapter(mActivity, 1,tab, R.layout.layout_wallpaper_detail_4_static_nature) {

    var dataSource: VideoPlayManager = mPlayManager

    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        //控制信息显示或隐藏
        helper.itemView.setTag(true)
        // A tag of true means clFloat is shown. The flRoot click handler below reads the tag and
        // flips it.
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        updateItem(helper, item)
        //控制视频控制器是否显示
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        helper.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        //加载壁纸
        ImageLoader.with(activity)
            .asBitmap()
            .load(item.wallpaperImg)
            .into(object : BitmapTarget<Bitmap>()
            {
                // Nothing happens on clear, so ivDetail keeps whatever bitmap it last showed.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ImageTransition<in Bitmap>?
                ) {
                    // The bitmap is set first, so loadFirstImage receives an ImageView that
                    // already shows this item's wallpaper.
                    helper.itemView.findViewById<ImageView>(R.id.ivDetail)
                        .setImageBitmap(resource)
                    loadFirstImage(
                        helper.itemView.findViewById<ImageView>(R.id.ivDetail),
                        item
                    )
                }
            })

        //设置回调
        helper.itemView.findViewById<LinearLayout>(R.id.setWallpaper).setOnClickListener {
            // Rejects a click on this view that comes within 1000 ms of the last accepted one. For
            // example, a click at 0 ms runs, one at 400 ms is dropped, and one at 1200 ms runs.
            if (!DebouncingUtils.isValid(it, 1000)) {
                return@setOnClickListener
            }
            setWallpaperWithEvent(helper, item)
        }

        helper.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // A tag of true means the overlay is showing, so the tap hides it. Any other tag value
            // makes the tap show it.
            if (helper.itemView.getTag() == true) {
                //隐藏
                helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
                helper.itemView.setTag(false)
            } else {
                //显示
                helper.itemView.setTag(true)
                helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
            }
        }

        // The entry is keyed by layoutPosition at bind time and overwrites any holder bound
        // earlier to the same position.
        dataSource.holderMap.put(helper.layoutPosition, CachedItem(helper, item))
    }

    override fun bindPosition(pos: Int) {
        try {
            // If no holder is cached for pos, the !! throws and the catch drops the exception, so
            // nothing is updated. updateItem is empty in either case.
            val cachedItem = dataSource.holderMap[pos]
            updateItem(cachedItem!!.holder, cachedItem.bean)
        }catch (ignore : Exception){
        }
    }

    //当前无需额外处理
    private fun updateItem(helper: BaseViewHolder, item: WallPaperBean) {
    }
}
