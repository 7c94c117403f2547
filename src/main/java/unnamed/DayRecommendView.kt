/*
 * Screen contract for showing the daily recommendation list once it is loaded.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

interface DayRecommendView : BaseView {
    fun showDayRecommend(bean: DayRecommendListBean)
}
