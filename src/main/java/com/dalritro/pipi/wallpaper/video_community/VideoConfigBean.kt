/*
 * Holds video configuration fields kept by @Keep. Each field starts as an empty string.
 */
package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

@Keep
class VideoConfigBean{

    var configId = ""
    var id = ""
    var sourceType = ""
    var thumbUrl: String? = ""
    var title: String? = ""
    var setNumStr: String? = ""
}
