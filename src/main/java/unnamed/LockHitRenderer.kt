package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/**
 * 渲染器通用接口。
 */
interface LockHitRenderer {

    /**
     * 渲染一帧锁屏画面
     *
     * @param canvas 画布
     * @param item   当前渲染的内容项
     * @param mode   当前模式
     */
    fun draw(
        canvas: Canvas,
        item: LockItem,
        isAnimating: Boolean,
        mode: LockViewMode,
        nextIdx: Int
    )
}
