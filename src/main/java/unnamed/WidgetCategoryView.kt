/*
 * Implementers must supply onWidgetListLoaded; the failure and page-select callbacks default to
 * doing nothing.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto

/**
 * 组件分类列表的回调
 */
interface WidgetCategoryView {
    fun onWidgetListLoaded(dto: WidgetListDto)

    fun onLoadFailed(refresh: Int) {}

    fun onPageSelect(position: Int) {}
}
