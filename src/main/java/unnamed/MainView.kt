package unnamed

/** 首页：底部 Tab 切换 */
interface MainView {
    fun onTabIndexChanged(index: Int)
}
