/*
 * Holds a quick-start app in memory, with an optional Bitmap, and converts it to
 * QuickStartApp4DbBean for storage.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * 快启应用。
 **/
@Keep
data class QuickStartAppBean(
    val appPackName: String,
    val appName: String,
    var bitmap: Bitmap? = null,
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int = 0,
    var verticalResId: Int = 0
) {

    /**
     * 数据转换，java bean => db bean。
     */
    fun toDbBean(): QuickStartApp4DbBean {
        // The bitmap is dropped and both orientation ids are written as 0.
        return QuickStartApp4DbBean(
            appPackName, appName, fileUrl, resId, 0,
            0
        )
    }


}
