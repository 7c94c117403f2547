/*
 * Home header screen contract: receives the daily recommendation and the list of home wallpapers.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface HomeHeaderView : BaseView {
    fun showDayRecommendInfo(info: HomeDayRecommendInfo)

    fun showHomeItems(list: ArrayList<WallPaperBean>)
}
