/*
 * Frames offered by picture widgets, pairing a stored name, a tracking name, a preview image and
 * the frame image.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

/**
 * 照片类小组件可选的边框：边框名（存入配置）、上报名、预览图与边框图
 */
enum class PictureBorderEnum(
    val borderName: String,
    val recordName: String,
    val previewResId: Int,
    val borderResId: Int
) {
    /**
     * The record name is decoded by StringDecoder when this enum is first loaded.
     */
    Border1(
        "bg_widget_picture_border_1",
        StringDecoder.decode(""),
        R.mipmap.ic_widget_picture_border_1_preview,
        R.mipmap.bg_widget_picture_border_1
    )
}
