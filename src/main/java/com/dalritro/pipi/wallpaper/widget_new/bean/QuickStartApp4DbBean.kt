/*
 * Holds a quick-start app record in the form kept in the database and converts it back to the
 * in-memory QuickStartAppBean. The icon file path is recomputed from the package name on every
 * read, and conversion takes the drawable id from AppEnum instead of the stored resId.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import unnamed.StoragePaths
import unnamed.StringDecoder

/**
 * 快启应用，DB字段。
 **/
@Keep
data class QuickStartApp4DbBean(
    val appPackName: String,

    val appName: String,

    var fileUrl: String = "",

    var resId: Int = 0,

    var horizontalResId: Int = 0,

    val verticalResId: Int = 0

) {
    val path: String
        get() {
            // 由包名生成文件名。
            val appIcon: String = appPackName.replace(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            // The file name comes from the package name after the replace above, placed under the
            // storage location of the application instance.
            return StoragePaths.buildFilePath(
                MainApplication.accessor.appInstance,
                appIcon
            )
        }

    /**
     * 数据转换，db bean => java bean。
     */
    fun toBean(): QuickStartAppBean {
        var tmp = 0
        // The first AppEnum entry whose package matches wins; with no match the id stays 0.
        for (element in AppEnum.values()) {
            if (element.appPackage == this.appPackName) {
                tmp = element.resId
                break
            }
        }
        // The bitmap starts as null and both orientation ids as 0, regardless of the stored
        // values.
        return QuickStartAppBean(
            appPackName, appName, null, fileUrl, tmp, 0,
            0
        )
    }

}
