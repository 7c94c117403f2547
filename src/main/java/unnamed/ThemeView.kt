/*
 * Every method has an empty default body, so an implementer overrides only the callbacks it needs
 * and the rest do nothing. ThemePresenter calls setTabs, execThemeListData, onPageError and
 * showList.
 */
package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/** 主题页（tab 页与列表页）和主题小部件页给 [ThemePresenter] 的回调；各页只实现自己用到的 */
interface ThemeView {
    fun setTabs(tabs: ArrayList<ThemeTabBean>) {}

    fun refreshCurrentTab() {}

    fun execThemeListData(themeFeed: ArrayList<ThemeBean>) {}

    fun onPageError(errorType: Int) {}

    fun onAdapterRefresh() {}

    fun onPageSelected(position: Int) {}

    fun showList(list: ArrayList<WidgetBean>) {}

    fun onLoadingState(count: Int) {}

    fun trackPage() {}
}
