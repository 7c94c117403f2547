package unnamed

/** A page that shows a load error by its code. */
interface IPage {
    fun onPageError(res: Int)
}
