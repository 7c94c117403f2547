package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** What [com.dalritro.pipi.wallpaper.home.HomePresenter.requestSingleMagic] answers: the user's own magic wallpaper. */
interface MagicListener {
    fun showSingleMagic(bean: MagicBean?)
    fun onLoadFailed() {}
}
