package unnamed

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 多类壁纸集合：壁纸列表和当前播放的位置（以 json 存在 SP 中） */
@Keep
class WallpaperPlaylist {
    var index = 0
    var list: ArrayList<WallPaperBean> = arrayListOf()
}
