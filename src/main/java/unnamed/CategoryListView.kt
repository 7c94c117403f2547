/*
 * A BaseView that receives a list of categories to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryListView : BaseView {
    fun showCategories(list: ArrayList<CategoryBean>)
}
