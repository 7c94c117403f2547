/*
 * Describes one photo frame choice by display name, record name and drawable resource id, and
 * supplies the default frame that both picture config beans use.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R

import unnamed.StringDecoder

// 照片边框Bean
@Keep
data class PictureBorderBean (
    // 边框名
    val borderName: String,
    // 边框记录名
    val recordName: String,
    // 边框资源id
    val resId: Int,
) {
    companion object {
        @JvmField
        val DEFAULT_BORDER_NAME = StringDecoder.decode("")

        fun createDefault(): PictureBorderBean {
            return PictureBorderBean(StringDecoder.decode(""), "", R.mipmap.img_widget_detail_config_reduce)
        }
    }
}
