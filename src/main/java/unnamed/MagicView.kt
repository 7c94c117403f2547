package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** What [com.dalritro.pipi.wallpaper.home.HomePresenter] tells a magic wallpaper list about its page request. */
interface MagicView {
    fun showMagics(list: ArrayList<MagicBean>)
    fun onLoadFailed(code: Int = 0)
}
