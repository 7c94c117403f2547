/*
 * View contract that hands a screen the popular recommendations as one PopularRecommendBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

interface PopularView : BaseView {
    fun showPopular(bean: PopularRecommendBean)
}
