package unnamed

/**
 * 页面里的一块 tab + ViewPager 区域。[execute] 依次执行 initFragments、bindViewPager、initTabListener；
 * 页面销毁时调用 [onRelease]
 */
abstract class BaseTabPagerView {
    fun execute() {
        initFragments()
        bindViewPager()
        initTabListener()
    }

    abstract fun initFragments()

    abstract fun bindViewPager()

    abstract fun initTabListener()

    abstract fun onRelease()
}
