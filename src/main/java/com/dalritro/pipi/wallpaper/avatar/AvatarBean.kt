package com.dalritro.pipi.wallpaper.avatar

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** An avatar picture of the avatar lists (home item type 7). */
@Keep
class AvatarBean : BaseBean() {
    var id = 0
    var previewImage: String? = ""
    var vipFeatures = 0

    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures
}
