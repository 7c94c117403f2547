/*
 * Serializable widget record. WidgetInfoBean.toWidgetBean fills its code, name and preview, and
 * sets the column and row counts from the widget's size.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable

/** 旧版小部件：桌面上的 id、样式编码、尺寸、预览图和文字颜色（#RRGGBB） */
@Keep
class WidgetBean(var appWidgetId: Int = 0) : Serializable {
    var code: String? = ""
    var name: String? = ""
    var previewUrl: String? = ""
    var coverUrl: String? = ""
    var colNum: Int = 0
    var rowNum: Int = 0
    var textColor: String? = ""
    var customBean: String? = ""
}
