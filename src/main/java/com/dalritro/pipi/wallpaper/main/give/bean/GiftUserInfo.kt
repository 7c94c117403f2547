/*
 * Data holder pairing an activity user count with its user list.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

@Keep
class GiftUserInfo {
    var activityUserCount = 0
    var activityUserList: ArrayList<UserInfo> = ArrayList()
}
