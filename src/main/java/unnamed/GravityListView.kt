/*
 * View contract through which a loaded list of gravity wallpapers reaches a screen.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

interface GravityListView : BaseView {
    fun showGravities(list: ArrayList<GravityBean>)
}
