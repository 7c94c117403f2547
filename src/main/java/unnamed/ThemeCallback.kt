/*
 * Extends BaseView with one callback that receives a ThemeBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean

/**
 * 主题回调接口
 */
interface ThemeCallback : BaseView {

    fun onThemeChanged(theme: ThemeBean)
}
