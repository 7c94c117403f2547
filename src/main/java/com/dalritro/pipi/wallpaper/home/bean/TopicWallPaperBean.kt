/*
 * Holds one topic: its tag name, description, background image, follow state, follower count as
 * text, and the wallpapers it lists.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * @Description: 专题实体
 */
@Keep
class TopicWallPaperBean {
    var alreadyConcern = false
    var concernCount = ""
    var id = 0
    var tagName: String = ""
    var tagDes: String = ""
    var bgImgUrl: String = ""
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
