/*
 * Applies a picture-album widget's settings to a view that is already inflated: its title text,
 * background, photo slots, text colour and border. Each method finds its target views by id inside
 * the view it is given. The methods that take an ExecEntity rebuild a PictureAlbumConfig from its
 * code to get the default colour or image used in the loader callbacks. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundLoader
import unnamed.BorderUtils
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils

class PictureVerticalAlbumViewLogic {

    fun updateTitle(view: View, config: PictureAlbumConfig) {
        view.findViewById<TextView>(com.sunny.qtbz.R.id.tvTitle).text = config.text.text
    }

    /**
     * The callback passed to BackgroundLoader sets the config's default background resource;
     * BackgroundLoader decides whether and when that callback runs.
     */
    fun updateBackgroundColor(view: View, data: ExecEntity, backgroundColorChose: BackgroundColorChoose) {
        val config = PictureAlbumConfig.createByType(data.code)
        val bg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        BackgroundLoader.load(view.context, bg, backgroundColorChose) {
            bg.setImageResource(config.backgroundColor.resId)
        }
    }

    fun updateBackgroundResource(view: View, resId: Int) {
        val bg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        ViewAlphaAnimator.animate(bg, resId)
    }

    /**
     * index picks one photo group from config.photos.photos; an index outside the list returns
     * without touching the view, and so does any index when the list is empty.
     */
    fun updatePhotos(view: View, config: PictureAlbumConfig, index: Int) {
        if (index < 0 || index >= config.photos.photos.size) {
            return
        }
        val multiPhotoList = config.photos.photos[index]
        multiPhotoList.photos.forEachIndexed { index, photo ->
            val ivId = view.context.resources.getIdentifier(StringDecoder.decode("") + (index + 1), StringDecoder.decode(""), view.context.packageName)
            val iv = view.findViewById<ImageView>(ivId)
            WidgetImageUtils.loadImageIntoView(photo.fileUrl, iv)
        }
        // 不足四张时，剩余的位置用默认图片填充
        if (multiPhotoList.photos.size in 0..3) {
            // Counts down from the last slot to the first empty one; with 2 photos, i runs 3 then
            // 2, so slots 4 and 3 get their default images.
            for (i in 3 downTo multiPhotoList.photos.size) {
                val ivId = view.context.resources.getIdentifier(StringDecoder.decode("") + (i + 1), StringDecoder.decode(""), view.context.packageName)
                val iv = view.findViewById<ImageView>(ivId)
                iv.setImageResource(when(i) {
                    0 -> R.mipmap.img_widget_vertical_photo_album_44_1
                    1 -> R.mipmap.img_widget_vertical_photo_album_44_2
                    2 -> R.mipmap.img_widget_vertical_photo_album_44_3
                    else -> R.mipmap.img_widget_vertical_photo_album_44_4
                })
            }
        }
    }

    /**
     * Text views are collected fresh on each call, and the callback given to TextColorBinder
     * applies the config's own text colour.
     */
    fun updateTextColor(view: View, data: ExecEntity, colorBean: ColorBean) {
        val config = PictureAlbumConfig.createByType(data.code)
        val textViews = mutableListOf<TextView>()
        WidgetImageUtils.collectTextViews(view, textViews)
        for (textView in textViews) {
            TextColorBinder.bindTextColor(textView, colorBean) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateBorder(view: View, data: ExecEntity, config: PictureAlbumConfig) {
        BorderUtils.applyBorder(view.findViewById<ImageView>(R.id.ivBorder), data, config.border.borderBean.borderName)
    }
}
