/*
 * Keeps four boolean flags in the default SPUtils preferences, and each defaults to false. The
 * checks return true until the matching Shown call writes true. After that they stay false across
 * restarts, because nothing here writes false.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** 主题页的引导与提示：各引导只展示一次，主题 tab 被看过后不再提示 */
object ThemeTracker {
    private val listGuideKey = "theme_list_guide"
    private val detailsGuideKey = "theme_details_guide"
    private val customizeIconGuideKey = "theme_customize_icon_guide"
    private val tabVisitedKey = "theme_tab_visited"

    /** 自定义图标引导还没展示过 */
    fun isEnabled(): Boolean = !SPUtils.getInstance().getBoolean(customizeIconGuideKey, false)

    /**
     * True until onThemeListGuideShown has run once.
     */
    fun shouldShowListHint(): Boolean = !SPUtils.getInstance().getBoolean(listGuideKey, false)

    fun shouldShowDetailsHint(): Boolean = !SPUtils.getInstance().getBoolean(detailsGuideKey, false)

    fun onThemeListGuideShown() = SPUtils.getInstance().put(listGuideKey, true)

    fun onThemeDetailsGuideShown() = SPUtils.getInstance().put(detailsGuideKey, true)

    fun onCustomizeIconGuideShown() = SPUtils.getInstance().put(customizeIconGuideKey, true)

    /** 主题 tab 被选中 */
    fun track() = SPUtils.getInstance().put(tabVisitedKey, true)
}
