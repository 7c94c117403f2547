/*
 * Callback that a view implements to receive a loaded wallpaper list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

interface WallPaperListCallback : BaseView {
    fun onWallPapersLoaded(wallpapers: ArrayList<WallPaperBean>)
}
