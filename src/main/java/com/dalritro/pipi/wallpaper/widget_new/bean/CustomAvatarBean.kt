/*
 * Holds one avatar choice as a list entry whose itemType marks the field in use: 0 for a file
 * path, 1 for a resource name, -1 for disabled. Each setter clears the field it does not use.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class CustomAvatarBean(
    var filePath: String = "",
    var resName: String = "",
    var resId: Int = 0,
    override var itemType: Int

) : MultiItemEntity {

    fun picture(filePath: String) {
        itemType = 0// 本地图片资源
        this.filePath = filePath
        this.resName = ""
    }

    fun otherResource(resName: String) {
        itemType = 1// 其它资源
        this.filePath = ""
        this.resName = resName
    }

    fun disable() {
        itemType = -1// 禁用
        this.filePath = ""
        this.resName = ""
    }
}
