/*
 * A BaseView contract whose showWallPaperList callback takes WallPaperBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperTypeView : BaseView {
    fun showWallPaperList(list: ArrayList<WallPaperBean>)
}
