/*
 * Holds a user's sex and age descriptions and a list of age descriptions, which starts empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class UserInfoBean {
    var ageDesc: String? = null
    var ageDescList: ArrayList<String> = arrayListOf()
    var sexDesc: String? = null
}
