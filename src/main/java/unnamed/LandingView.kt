/*
 * Screen contract that receives one loaded landing item to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingView : BaseView {
    fun showLanding(bean: LandingBean)
}
