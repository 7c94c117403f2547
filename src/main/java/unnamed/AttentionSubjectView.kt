/*
 * A view contract that receives the tag groups to show; the list may be null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

interface AttentionSubjectView : BaseView {
    fun showTagGroups(list: ArrayList<TagGroupBean>?)
}
