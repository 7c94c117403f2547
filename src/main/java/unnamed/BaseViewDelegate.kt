/*
 * Subclasses supply the four steps, and execute fixes their order, so listeners are attached
 * before bindData fills in the data.
 */
package unnamed

/**
 * 页面里一块视图的代理。[execute] 依次执行 setupViews、setupListeners、bindData；页面销毁时调用 [onDetach]
 */
abstract class BaseViewDelegate {
    fun execute() {
        setupViews()
        setupListeners()
        bindData()
    }

    abstract fun setupViews()

    abstract fun setupListeners()

    abstract fun bindData()

    abstract fun onDetach()
}
