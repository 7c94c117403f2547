/*
 * Loads one widget's details by code. loadWidget hands the code to a WidgetController, and the
 * controller's callback passes the first returned item on to the attached SingleWidgetCallback, or
 * reports a failure. Call attach before results arrive, because results that come earlier go
 * nowhere.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/**
 * 超级小组件详情页读取服务端组件详情：经 WidgetController 请求，结果交给 SingleWidgetCallback
 */
class WidgetPresenter {

    private var callback: SingleWidgetCallback? = null

    private val controller = WidgetController().apply {
        bindWidgetCallback(object : WidgetCallback {
            override fun onUnlocked(type: Int) = Unit

            override fun onWidgetListLoaded(datas: List<WidgetInfoBean>) {
                // An empty list is reported as a pin failure with code 0.
                val widget = datas.firstOrNull()
                if (widget == null) {
                    callback?.onPinFailed(0)
                } else {
                    callback?.onWidgetLoaded(widget)
                }
            }

            override fun onWidgetLoaded(entity: ExecEntity) = Unit

            override fun onWidgetLoadFailed(error: Int) {
                callback?.onPinFailed(error)
            }

            override fun onPinResult(entity: ExecEntity, result: Int) = Unit
        })
    }

    /**
     * Returns this so that attach and loadWidget can be chained.
     */
    fun attach(callback: SingleWidgetCallback): WidgetPresenter {
        this.callback = callback
        return this
    }

    fun loadWidget(widgetCode: String) {
        controller.fetchWidgetDetail(widgetCode)
    }
}
