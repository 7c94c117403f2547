/*
 * Screen contract that receives gravity wallpaper beans once a load finishes.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

interface GravityView : BaseView {
    fun showGravities(list: ArrayList<GravityBean>)
}
