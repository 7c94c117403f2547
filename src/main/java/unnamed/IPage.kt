package unnamed

/** 页面加载出错的回调 */
interface IPage {
    fun onPageError(res: Int)
}
