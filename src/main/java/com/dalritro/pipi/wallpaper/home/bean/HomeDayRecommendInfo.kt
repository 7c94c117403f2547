/*
 * Holds a day string, a renew flag and the recommendation text, and none of them can be null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/*
 * 每日推荐信息
 * */
@Keep
class HomeDayRecommendInfo {
    var dayStr: String = ""
    var renew: Boolean = false
    var recommendDoc: String = ""
}
