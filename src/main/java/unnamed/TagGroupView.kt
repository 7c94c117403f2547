/*
 * View contract through which tag group lists and recommended tags are handed over for display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

interface TagGroupView : BaseView {
    fun showTagGroups(list: ArrayList<TagGroupBean>)
    fun showRecommendTags(datas: ArrayList<TagGroupBean>)
}
