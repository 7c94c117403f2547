/*
 * Serializable tab record; name and code default to empty strings, not null.
 */
package com.dalritro.pipi.wallpaper.theme.bean

import androidx.annotation.Keep
import java.io.Serializable

/** 主题分类 tab：名称和请求列表用的编码 */
@Keep
class ThemeTabBean : Serializable {
    var name: String? = ""
    var code: String? = ""
}
