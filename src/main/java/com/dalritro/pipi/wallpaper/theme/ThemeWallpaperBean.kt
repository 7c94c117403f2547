/*
 * A serializable wallpaper entry of a theme that also acts as an ExecBean: wpId, as text, serves
 * as its id, and it reports no author photo and zero VIP features.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import java.io.Serializable
import unnamed.ExecBean

@Keep
class ThemeWallpaperBean(
    var wpId: Int = 0,
    var wpType: Int = 0,
    var wpUrl: String = "",
    var coverUrl: String? = ""
) : Serializable, ExecBean {
    var isCustom = false
    override fun getExecId(): String {
        return wpId.toString() + ""
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override fun getExecVipFeatures(): Int {
        return 0
    }
}
