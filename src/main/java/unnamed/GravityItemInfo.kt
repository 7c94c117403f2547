package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/**
 * Where a gravity wallpaper's files are, relative to the app's cache folder: [themePath] is the
 * prefix of its layer images as [GravityImageDownloader] stores them, [renderPath] its render settings.
 */
class GravityItemInfo(bean: GravityBean) {
    val themePath: String = "${bean.id}_"
    val renderPath: String = themePath + StringDecoder.decode("")
}
