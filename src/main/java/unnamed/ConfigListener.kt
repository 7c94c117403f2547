/*
 * Callback contract for editing a widget's look and its quick-start app list. Every method has an
 * empty default body, so an implementer overrides only the callbacks it handles, and a caller can
 * invoke any of them without checking whether it is supported.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

interface ConfigListener {
    fun setBackgroundColor(color: ColorBean) {}
    fun setIconCornerStyle(style: EditConfig.IconCorner) {}
    fun setEditable(isEditable: Boolean) {}
    fun setColumnCount(count: Int) {}
    fun setStyle(listener: QuickStartListener) {}

    fun setBackgroundAlpha(alpha: Int) {}
    fun removeQuickStartApp(app: QuickStartAppBean) {}
    /**
     * The default returns null rather than an empty list, so callers must treat null as "no list
     * supplied", not as "no apps".
     */
    fun getQuickStartApps(): ArrayList<QuickStartAppBean>? {
        return null
    }

    fun setFontSize(size: Int) {}
    fun setEditMode(isEdit: Boolean) {}
    fun setAppPosition(position: Int, x: Int) {}
    fun clearQuickStartApps() {}
    fun setFontName(fontName: String) {}
    fun resetLayout() {}
    fun dismissDialog() {}
    fun setTitleVisible(isVisible: Boolean) {}
    fun resetCache() {}
    fun setTitle(title: String) {}
    fun refreshWidget() {}
    fun hideProgress() {}
    fun setColorPicker(colorPicker: BackgroundColorChoose) {}
    fun setIconColumnNum(bean: IconColumnNumBean) {}
}
