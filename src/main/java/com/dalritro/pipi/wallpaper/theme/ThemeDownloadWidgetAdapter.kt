/*
 * Shows each widget preview from its URL as a bitmap and sizes the item's ImageView once the
 * bitmap arrives. The width is fixed at two thirds of the screen, and the height keeps the
 * bitmap's aspect ratio.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.BitmapTarget
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.UrlHolder

class ThemeDownloadWidgetAdapter : BaseQuickAdapter<UrlHolder, BaseViewHolder>(R.layout.item_theme_download_widget_list) {

    /**
     * Integer math divides first: a 1080 px screen gives 360 * 2 = 720; lazy, so it is worked out
     * once per adapter.
     */
    val imgWidget: Int by lazy { ScreenUtils.getScreenWidth() / 3 * 2 }

    override fun convert(holder: BaseViewHolder, item: UrlHolder) {
        // Sizing is done in the callback because the bitmap's dimensions are only known after it
        // loads.
        ImageLoader.with(context).asBitmap().load(item.url).into(object : BitmapTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                val imageView = holder.itemView.findViewById<ImageView>(R.id.widgetImageView)
                imageView.apply {
                    val originalWidth = resource.width
                    val originalHeight = resource.height

                    // Multiplying before dividing keeps integer precision: with a width of 720 and
                    // a 300×450 bitmap, 720 * 450 / 300 = 1080.
                    val bestHeight = imgWidget * originalHeight / originalWidth

                    // 设置 ImageView 的宽度和高度
                    val layoutParams = imageView.layoutParams
                    layoutParams.height = bestHeight
                    layoutParams.width = imgWidget

                    // Assigning the params again makes the view take the new width and height.
                    imageView.layoutParams = layoutParams

                    setImageBitmap(resource)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

        })
    }

}
