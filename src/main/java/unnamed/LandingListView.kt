/*
 * Screen contract that receives a loaded list of landing items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingListView : BaseView {
    fun showLandings(list: ArrayList<LandingBean>)
}
