/*
 * Holds two lists: the categories, and, for each category code, the widgets in that category.
 * Either list, and any inner widget list, may be null.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The widget catalogue: its categories and, by category code, their widgets. */
@Keep
class WidgetListDto : Serializable {
    var widgetCategoryList: List<Category>? = null
    var widgetInfoList: List<CategoryWidgets>? = null

    @Keep
    class Category : Serializable {
        var categoryCode: String? = ""
        var categoryName: String? = ""
        var checkStatus: Int = 0
    }

    @Keep
    class CategoryWidgets : Serializable {
        var categoryCode: String? = ""
        var widgetList: List<WidgetInfoBean>? = null
    }
}
