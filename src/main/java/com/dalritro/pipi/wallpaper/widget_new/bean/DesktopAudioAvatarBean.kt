/*
 * Holds one avatar choice for the desktop audio widget as a list item. itemType decides how
 * filePath and resName are read, and each setter below switches the type and clears the field that
 * type leaves unused.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Item types: -1 disabled, 0 picture, 1 default avatar, 2 other resource.
 */
@Keep
class DesktopAudioAvatarBean(
    var filePath: String = "",
    var resName: String = "",
    override var itemType: Int
) : MultiItemEntity {

    fun otherResource(resName: String) {
        itemType = 2
        this.filePath = ""
        this.resName = resName
    }

    fun picture(filePath: String) {
        itemType = 0
        this.filePath = filePath
        this.resName = ""
    }

    fun defaultAvatar(filePath: String, resName: String) {
        itemType = 1
        this.filePath = filePath
        this.resName = resName
    }

    /**
     * Changes only itemType, so filePath and resName keep their last values.
     */
    fun disable() {
        itemType = -1
    }
}
