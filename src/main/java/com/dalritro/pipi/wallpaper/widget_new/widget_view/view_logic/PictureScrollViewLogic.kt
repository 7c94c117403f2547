/*
 * Builds bitmaps for a two-row scrolling picture widget and applies its border, background and
 * opacity, both to an in-app View and to RemoteViews. createPhotoBitmap inflates a thumbnail strip
 * layout, fills its numbered image slots by cycling through one row's photos, and renders the
 * strip to a fixed-size bitmap. When the row has no photos, createDefaultBitmap fills the slots
 * with built-in images instead. Row index 0 targets ivTop and any other index targets ivBottom, so
 * updatePhoto and updateRemotePhoto share one bitmap path.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundLoader
import unnamed.BorderUtils
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

class PictureScrollViewLogic {

    /**
     * Fills slots 1 to 10 with built-in images: five for row 0 and six for any other index. The
     * list restarts when it runs out, so with five images and all ten slots present the order is
     * 1–5 and then 1–5 again.
     */
    private fun createDefaultBitmap(context: Context, index: Int): Bitmap {
        val imageLayout = R.layout.view_widget_picture_scroll_42_image
        val tempView = LayoutInflater.from(context).inflate(imageLayout, null)

        //加载系统默认图片
        val defImages = if (index == 0) listOf(
            R.mipmap.img_widget_picture_scroll_42_default_1,
            R.mipmap.img_widget_picture_scroll_42_default_2,
            R.mipmap.img_widget_picture_scroll_42_default_3,
            R.mipmap.img_widget_picture_scroll_42_default_4,
            R.mipmap.img_widget_picture_scroll_42_default_5,
        ) else listOf(
            R.mipmap.img_widget_picture_scroll_42_default_6,
            R.mipmap.img_widget_picture_scroll_42_default_7,
            R.mipmap.img_widget_picture_scroll_42_default_8,
            R.mipmap.img_widget_picture_scroll_42_default_9,
            R.mipmap.img_widget_picture_scroll_42_default_10,
            R.mipmap.img_widget_picture_scroll_42_default_11,
        )
        var iterator = defImages.iterator()
        for (i in 1..10) {
            // Slot ids are looked up by a decoded name with the slot number appended. A slot the
            // lookup does not find is skipped by the null check below and does not use up an
            // image.
            val thumbImage = tempView.findViewById<ImageView>(
                context.resources.getIdentifier(
                    StringDecoder.decode("") + i,
                    StringDecoder.decode(""),
                    context.packageName
                )
            )
            if (thumbImage != null) {
                if (!iterator.hasNext()) {
                    iterator = defImages.iterator()
                }
                thumbImage.setImageResource(iterator.next())
            }
        }
        // The strip is rendered 883 dp wide and pipi_dp_62 high, the same size as a strip of user
        // photos.
        return WidgetImageUtils.renderViewToBitmap(
            tempView,
            SizeUtils.dp2px(883f),
            context.getDimenPixelSize(R.dimen.pipi_dp_62)
        )
    }

    private fun createPhotoBitmap(
        context: Context,
        config: PictureAlbumConfig,
        index: Int
    ): Bitmap {
        // An index outside the row list, or a row with no photos, falls back to the built-in
        // images. A negative index gets the six-image set.
        if (index < 0 || index >= config.photos.photos.size) {
            //加载系统默认图片
            return createDefaultBitmap(context, index)
        }
        var imagesIterator =
            config.photos.photos[index].photos.iterator()
        val maxNum = config.photos.photos[index].maxNum
        if (!imagesIterator.hasNext()) {
            //加载系统默认图片
            return createDefaultBitmap(context, index)
        }
        val imageLayout = R.layout.view_widget_picture_scroll_42_image
        val tempView = LayoutInflater.from(context).inflate(imageLayout, null)

        //加载用户图片
        for (i in 1..maxNum) {
            val thumbImage = tempView.findViewById<ImageView>(
                context.resources.getIdentifier(
                    StringDecoder.decode("") + i,
                    StringDecoder.decode(""),
                    context.packageName
                )
            )
            if (thumbImage != null) {
                if (!imagesIterator.hasNext()) {
                    imagesIterator =
                        config.photos.photos[index].photos.iterator()
                }
                val bean = imagesIterator.next()
                WidgetImageUtils.loadImageIntoView(
                    bean.fileUrl,
                    thumbImage
                )
            }
        }
        return WidgetImageUtils.renderViewToBitmap(
            tempView,
            SizeUtils.dp2px(883f),
            context.getDimenPixelSize(R.dimen.pipi_dp_62)
        )
    }


    //更新背景选择器
    fun updateBackgroundColor(
        view: View,
        entity: ExecEntity,
        backgroundColor: BackgroundColorChoose,
    ) {
        val bg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        val context = view.context
        // The lambda passed to BackgroundLoader sets a black fill as the fallback image.
        BackgroundLoader.load(
            context,
            bg,
            backgroundColor,
            { bg.setImageResource(android.R.color.black) }
        )
    }

    /**
     * 应用边框配置
     */
    fun updateBorder(
        view: View,
        entity: ExecEntity,
        config: PictureAlbumConfig
    ) {
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)

        // 应用边框配置
        BorderUtils.applyBorder(
            ivBorder,
            entity,
            config.border.borderBean.borderName
        )
    }

    /**
     * 应用边框配置
     */
    fun updateRemoteBorder(
        views: RemoteViews,
        context: Context,
        entity: ExecEntity,
        config: PictureAlbumConfig
    ) {
        // RemoteViews receives the border as a bitmap, so it is first drawn into an offscreen
        // layout and then pushed into ivBorder. A resId of -1 leaves that layout's own bg image in
        // place.
        val resID = BorderUtils.getBorderResId(
            entity,
            config.border.borderBean.borderName
        )
        val tempView = LayoutInflater.from(context).inflate(
            R.layout.layout_widget_custom_remote_temple_42,
            null
        )
        val bg = tempView.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        if (resID != -1) {
            bg.setImageResource(resID)
        }
        views.setImageViewBitmap(
            R.id.ivBorder, 
            WidgetImageUtils.renderViewForWidget(tempView, entity)
        )
    }

    //更新远程widget图片
    fun updateRemotePhoto(
        views: RemoteViews,
        context: Context,
        config: PictureAlbumConfig,
        index: Int
    ) {
        // The bitmap is built on the calling thread and sent whole through RemoteViews.
        views.setImageViewBitmap(
            if (index == 0) R.id.ivTop else R.id.ivBottom,
            createPhotoBitmap(context, config, index)
        )
    }

    //更新图片
    fun updatePhoto(
        view: View,
        config: PictureAlbumConfig,
        index: Int
    ) {
        val context = view.context
        val bitmap = createPhotoBitmap(context, config, index)
        val imageView = view.findViewById<ImageView>(
            if (index == 0) R.id.ivTop else R.id.ivBottom
        )
        imageView.setImageBitmap(bitmap)
    }

    fun updateBackgroundAlpha(
        view: View,
        alpha: Int
    ) {
        // Only the bg view's opacity changes; ivBorder and the photo rows are separate views.
        val bg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        ViewAlphaAnimator.applyAlpha(bg, alpha)
    }
}
