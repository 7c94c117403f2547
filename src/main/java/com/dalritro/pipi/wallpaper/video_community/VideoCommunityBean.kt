/*
 * Mutable holder for one video item: the text fields start empty, the config list starts null and
 * startTime starts at zero.
 */
package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

/** 视频社区的一条视频：封面、播放地址、它关联的内容配置；startTime 记本次开始播放的时刻 */
@Keep
class VideoCommunityBean {
    var videoId: String? = ""
    var thumbUrl: String? = ""
    var videoUrl: String? = ""
    var sourceVideoConfigList: ArrayList<VideoConfigBean>? = null
    var startTime: Long = 0L
}
