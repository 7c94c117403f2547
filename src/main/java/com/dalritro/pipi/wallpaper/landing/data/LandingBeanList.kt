/*
 * Serializable pair of a LandingBean list and an Int position, defaulting to an empty list and 0.
 */
package com.dalritro.pipi.wallpaper.landing.data

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

import java.io.Serializable
import java.util.ArrayList

@Keep
class LandingBeanList : Serializable {
    var position: Int = 0
    var listData: List<LandingBean> = ArrayList()
}
