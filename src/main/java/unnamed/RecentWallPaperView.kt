/*
 * View contract that receives the list of wallpapers to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface RecentWallPaperView : BaseView {
    fun showWallPapers(list: ArrayList<WallPaperBean>)
}
