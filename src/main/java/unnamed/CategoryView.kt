/*
 * A BaseView that receives a list of categories to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryView : BaseView {
    fun showCategoryList(list: ArrayList<CategoryBean>)
}
