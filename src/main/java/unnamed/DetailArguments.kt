package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** The wallpapers a detail screen pages through and the one it opens on. */
class DetailArguments(val list: List<WallPaperBean>, val position: Int)
