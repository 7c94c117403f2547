package unnamed

/** 弹窗创建时按顺序执行的步骤：initData -> onDataReady -> bindListeners -> onHideAnim */
interface ExecutableDialog {
    fun initData()

    fun onDataReady()

    fun bindListeners()

    fun onHideAnim()
}
