package com.dalritro.pipi.wallpaper.gravity.core3

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.io.Serializable

/** The list a gravity preview pages through, and the item it opens on. */
@Keep
class GravityBeanList : Serializable {
    var position: Int = 0
    var listData: List<GravityBean> = ArrayList()
}
