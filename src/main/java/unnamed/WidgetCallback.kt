package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/**
 * 小组件编辑页的回调
 */
interface WidgetCallback {
    /** 解锁完成(0: 保存, 1: 添加到桌面) */
    fun onUnlocked(type: Int)

    /** 服务端的组件详情列表 */
    fun onWidgetListLoaded(datas: List<WidgetInfoBean>)

    /** 按 id 读出的已保存组件 */
    fun onWidgetLoaded(entity: ExecEntity)

    fun onWidgetLoadFailed(error: Int)

    /** 组件已保存(0: 仅保存, 1: 继续申请添加到桌面) */
    fun onPinResult(entity: ExecEntity, result: Int)
}
