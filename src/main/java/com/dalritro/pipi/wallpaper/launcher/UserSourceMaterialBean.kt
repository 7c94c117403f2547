/*
 * Keep-annotated holder pairing a nullable media ID with a wallpaper list that starts empty, not
 * null.
 */
package com.dalritro.pipi.wallpaper.launcher

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

@Keep
class UserSourceMaterialBean {
    var mediaID :String? = null
    var wps :ArrayList<WallPaperBean> = arrayListOf<WallPaperBean>()
}
