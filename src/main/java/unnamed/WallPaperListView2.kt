/*
 * A BaseView contract that receives a list of WallPaperBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperListView2 : BaseView {
    fun showWallPapers(list: ArrayList<WallPaperBean>)
}
