/*
 * Screen contract through which a loaded wallpaper list reaches the view.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface KeywordsView : BaseView {
    fun showWallPapers(list: ArrayList<WallPaperBean>)
}
