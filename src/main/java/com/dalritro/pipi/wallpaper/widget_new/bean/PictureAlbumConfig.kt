/*
 * Holds the editable settings of an album-style picture widget: chosen photos, a titled caption
 * with a length limit, a frame, text and background colours and an alpha value. The companion
 * builds a preset for each widget type code. Text colour, background and alpha are var, so they
 * can be reassigned after creation; the other fields are fixed references.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoder

// 相册小组件编辑信息Bean
@Keep
class PictureAlbumConfig(

    //相册小组件选图片
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),

    val text: EditConfig.CustomText = EditConfig.CustomText("", "", 20),

    val border: EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault()),

    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),

    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoder.decode("")),

    var alpha: Int = 100,
) {

    companion object {
        /**
         * Matching uses exact string equality on the type code; an unknown code gets the
         * constructor defaults instead of an error.
         */
        fun createByType(type: String): PictureAlbumConfig {
            return if (type == WidgetType.Picture_Vertail_Album_44.code) {
                // Vertical album preset: one photo list capped at four images, a caption capped at
                // 20, and a background from a mipmap resource instead of a colour. Border, text
                // colour and alpha keep their defaults.
                PictureAlbumConfig(
                    photos = EditConfig.MultiPhotoSelect(
                        arrayListOf(MultiPhotoListBean(maxNum = 4))
                    ),
                    text = EditConfig.CustomText(
                        title = StringDecoder.decode(""),
                        text = StringDecoder.decode(""),
                        maximum = 20
                    ),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_vertical_photo_album_44_1)
                )
            } else if (type == WidgetType.Picture_Scroll_42.code) {
                // Scroll preset: two separate photo lists of up to ten images each, with the
                // default caption and border.
                PictureAlbumConfig(
                    photos = EditConfig.MultiPhotoSelect(
                        arrayListOf(
                            MultiPhotoListBean(maxNum = 10),
                            MultiPhotoListBean(maxNum = 10)
                        )
                    ),
                    backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode(""))
                )
            } else {
                PictureAlbumConfig()
            }
        }
    }
}
