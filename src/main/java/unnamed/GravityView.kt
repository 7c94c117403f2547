package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** What [com.dalritro.pipi.wallpaper.home.HomePresenter] tells a gravity list about its page request. */
interface GravityView {
    fun showGravities(list: ArrayList<GravityBean>)
    fun onLoadFailed(code: Int = 0)
}
