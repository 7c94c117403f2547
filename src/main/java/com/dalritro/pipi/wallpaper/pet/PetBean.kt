/*
 * Pet record fitted to BaseBean: getExecId hands back the string id as it is and
 * getExecVipFeatures the vipFeatures value, and their unset defaults are empty and 0.
 */
package com.dalritro.pipi.wallpaper.pet

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * 桌面宠物：服务器给的宠物信息，动画包（zip，内含四个方向的 Lottie 文件）由 PetLoader 下载解压
 */
@Keep
class PetBean : BaseBean() {
    var id: String = ""
    var wallpaperName: String? = ""
    var previewImage: String? = ""
    // 动画包地址
    var downloadUrl: String? = ""
    var vipFeatures: Int = 0

    override fun getExecId(): String = id

    override fun getExecVipFeatures(): Int = vipFeatures
}
