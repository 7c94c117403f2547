package com.dalritro.pipi.wallpaper.landing.data

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

import java.io.Serializable
import java.util.ArrayList

@Keep
class LandingBeanList : Serializable {
    private var list: ArrayList<LandingBean>? = null
    var position: Int = 0

    fun getListData(): ArrayList<LandingBean>? = list

    fun setListData(list: ArrayList<LandingBean>) {
        this.list = list
    }
}
