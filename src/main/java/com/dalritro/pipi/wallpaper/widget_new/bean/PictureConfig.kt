/*
 * Holds the editable settings of a carousel-style picture widget: the photo lists, the interval
 * between slides and the frame. createByType turns a widget type code into the number of photo
 * lists the editor starts with. The listed carousel and themed types get one list, the simple wall
 * type gets three, and any other code gets none. Every branch uses the same three-second interval
 * and default frame. All fields are read-only references, so edits go through the contained
 * EditConfig objects.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.PicturePollingIntervalDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoder

// 照片编辑信息Bean
@Keep
class PictureConfig(
    // 照片组件图片

    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),

    // 照片轮播间隔
    val pollingInterval: EditConfig.PicturePollingInterval = EditConfig.PicturePollingInterval(3000L),

    // 照片边框
    val border: EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault()),
) {

    companion object {
        /**
         * Codes are compared by exact string equality in order, and the first matching branch
         * wins. An unrecognised code still returns a usable config, with an empty photo list
         * rather than null.
         */
        fun createByType(type: String): PictureConfig {
            // Single-list group: a new carousel or themed type must have its code added here, or
            // it falls into the empty-list branch below.
            if (type == WidgetType.Picture_Carousel_Normal_22.code
                || type == WidgetType.Picture_Carousel_Normal_42.code
                || type == WidgetType.Picture_Carousel_Normal_44.code
                || type == WidgetType.Picture_Loving_Couple_22.code
                || type == WidgetType.Picture_Loving_Couple_44.code
                || type == WidgetType.Picture_Polaroid_44.code
                || type == WidgetType.Picture_Film_44.code
                || type == WidgetType.Picture_Simple_Tv_44.code
                || type == WidgetType.Picture_National_Day_44.code
                || type == WidgetType.Picture_MidAutumn_Day_44.code
                || type == WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code
                || type == WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code
                || type == WidgetType.Picture_Christmas_Tassel_22.code
                || type == WidgetType.Picture_Christmas_Tassel_44.code
                || type == WidgetType.Picture_Christmas_Cute_22.code
                || type == WidgetType.Picture_Christmas_Cute_44.code
                || type == WidgetType.Picture_Christmas_Boy_22.code
                || type == WidgetType.Picture_Christmas_Boy_44.code
                || type == WidgetType.Picture_Christmas_Photos_Frame_22.code
                || type == WidgetType.Picture_Christmas_Photos_Frame_44.code
            ) {
                // One photo list, built with MultiPhotoListBean's own default settings.
                return PictureConfig(
                    photos = EditConfig.MultiPhotoSelect(
                        arrayListOf(MultiPhotoListBean())
                    ),
                    pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                    border = EditConfig.PictureBorder(PictureBorderBean.createDefault())
                )
            } else if (type == WidgetType.Picture_Wall_Simple_42.code) {
                // Three independent lists with default settings, so the wall type starts with
                // three separate photo groups.
                return PictureConfig(
                    photos = EditConfig.MultiPhotoSelect(
                        arrayListOf(
                            MultiPhotoListBean(),
                            MultiPhotoListBean(),
                            MultiPhotoListBean()
                        )
                    ),
                    pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                    border = EditConfig.PictureBorder(PictureBorderBean.createDefault())
                )
            } else {
                // The interval and border repeat the other branches, so types differ only in how
                // many photo lists they start with.
                return PictureConfig(
                    photos = EditConfig.MultiPhotoSelect(
                        arrayListOf()
                    ),
                    pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                    border = EditConfig.PictureBorder(PictureBorderBean.createDefault())
                )
            }
        }
    }
}
