/*
 * View callback that receives a loaded wallpaper list along with its type tag.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.ArrayList

interface WallpaperListCallback : BaseView {

    fun onWallpapersLoaded(data: ArrayList<WallPaperBean>, typeTag: String)
}
