package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/**
 * 锁屏视图渲染接口
 */
interface LockViewRenderer {
    /**
     * 绘制锁屏视图
     * @param canvas 画布
     * @param item 锁屏item，
     * @param lockViewMode 锁屏视图模式
     * @param itemIndex 索引位置
     */
    fun draw(
        canvas: Canvas,
        item: LockItem,
        lockViewMode: LockViewMode,
        itemIndex: Int
    )
}
