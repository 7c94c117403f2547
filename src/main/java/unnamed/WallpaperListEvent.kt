package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Wallpapers picked to join the multiclass set (posted by the recommend dialog and the preview page). */
class WallpaperListEvent(val list: ArrayList<WallPaperBean>)
