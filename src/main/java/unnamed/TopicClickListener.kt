package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean

/**
 * 话题壁纸回调接口
 */
interface TopicClickListener : BaseView {

    /**
     * 话题点击
     * @param bean 话题壁纸数据
     */
    fun onTopicClick(bean: TopicWallPaperBean)
}
