/*
 * A BaseView that is handed the list of featured wallpapers to show.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface FeaturedView : BaseView {
    fun showFeatured(list: ArrayList<WallPaperBean>)
}
