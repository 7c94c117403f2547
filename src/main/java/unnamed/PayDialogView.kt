package unnamed

/**
 * 付费/设置类底部弹窗的步骤。弹窗在自己的 onCreate 里调用它用到的步骤；
 * [execute] 依次执行 initListeners、loadPayInfo、updatePayView、onAttached。
 */
interface PayDialogView {
    fun execute() {
        initListeners()
        loadPayInfo()
        updatePayView()
        onAttached()
    }

    fun initListeners() {}

    fun loadPayInfo() {}

    fun updatePayView() {}

    fun onAttached() {}

    fun initData() {}

    fun initListener() {}

    fun initExtra() {}

    fun setListeners() {}

    fun loadTabs() {}

    fun setupViewPager() {}

    fun populateTabsAndPages() {}

    fun onPopupDismissed() {}

    fun clearViewCache() {}

    fun doShouldDo() {}

    fun doCreateView() {}

    fun doAction() {}

    fun onCreateEnd() {}
}
