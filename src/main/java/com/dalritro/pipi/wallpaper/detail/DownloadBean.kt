/*
 * Wraps one WallPaperBean as a download entry whose equality, hash code and text form all come
 * from that wallpaper alone.
 */
package com.dalritro.pipi.wallpaper.detail

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecoder

@Keep
@Suppress("EqualsOrHashCode")
data class DownloadBean(var wallPaperBean: WallPaperBean) {

    /**
     * Two entries are equal exactly when their wallpapers are equal; hashCode below uses the same
     * bean, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DownloadBean) {
            if (wallPaperBean != other.wallPaperBean) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return wallPaperBean.hashCode()
    }

    override fun toString(): String {
        return StringDecoder.decode("") + wallPaperBean + ')'.toString()
    }

}
