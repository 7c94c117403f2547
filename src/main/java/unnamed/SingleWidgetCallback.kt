package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/**
 * 超级小组件详情页的回调
 */
interface SingleWidgetCallback {
    /** 服务端的组件详情 */
    fun onWidgetLoaded(widget: WidgetInfoBean)

    /** 读取失败 */
    fun onPinFailed(reason: Int)

    /** 解锁完成：重新读取已保存的组件后申请添加 */
    fun onPinStateChanged(newState: Int)

    /** 已保存的组件，申请添加到桌面 */
    fun onPinRequest(entity: ExecEntity)
}
