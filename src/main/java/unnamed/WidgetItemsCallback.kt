/*
 * Receives the widget entity list to show and, optionally, page selections.
 */
package unnamed

/**
 * “我的小组件”列表的回调
 */
interface WidgetItemsCallback {
    fun showWidgetList(list: ArrayList<ExecEntity>)

    fun onPageSelected(position: Int) {}
}
