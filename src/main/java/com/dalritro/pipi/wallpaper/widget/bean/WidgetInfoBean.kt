package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import unnamed.ExecBean
import unnamed.ExecEntity

/** A widget of the server's catalogue: its code, category, size in cells, pictures and unlock state. */
@Keep
class WidgetInfoBean : Serializable, MultiItemEntity, ExecBean {
    var widgetCode: String? = ""
    var widgetName: String? = ""
    var widgetCategory: String? = ""
    var widgetThumbUrl: String? = ""
    var widgetBackgroundUrl: String? = ""
    /** 0: reward ad, 1: VIP, 2: free */
    var vipStatus: Int = 2
    var label: String? = ""
    var wide: Int = 0
    var height: Int = 0
    var isSuperWidget: Boolean = false
    var isDesktopIsland: Boolean = false
    var isAirpods: Boolean = false
    /** the widgets a super widget is made of */
    var subWidgets: List<WidgetInfoBean>? = null
    /** 0: a widget; 1 and 2: ad slots in the list */
    override var itemType: Int = 0

    fun toWidgetBean(): WidgetBean = WidgetBean().also {
        it.code = widgetCode
        it.name = widgetName
        it.previewUrl = widgetThumbUrl
        it.colNum = wide
        it.rowNum = height
    }

    override fun getExecId(): String = widgetCode ?: ""

    override fun getExecVipFeatures(): Int = vipStatus

    /** the widget as saved in "my widgets" */
    fun toMyAppWidgetPo(): ExecEntity = ExecEntity(
        code = widgetCode ?: "",
        name = widgetName ?: "",
        category = widgetCategory ?: "",
        vipStatus = vipStatus
    )
}
