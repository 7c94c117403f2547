package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The server's answer for one widget code: the widgets it stands for. */
@Keep
class WidgetDetailInfoDto : Serializable {
    var widgetInfoList: List<WidgetInfoBean>? = null
}
