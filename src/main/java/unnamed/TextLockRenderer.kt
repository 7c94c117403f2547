/*
 * Declares one drawing contract for text lock-screen renderers.
 */
package unnamed

import android.graphics.Canvas

import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/**
 * 文字锁屏渲染器接口
 */
interface TextLockRenderer {
    /**
     * The interface keeps no state: every value, including the current index, comes in as an
     * argument.
     */
    fun draw(
        canvas: Canvas,
        wallpapers: List<Int>,
        defaultText: List<LockItem>,
        xPerOffset: Float,
        yPerOffset: Float,
        isOnDrawTouch: Boolean,
        model: LockViewMode,
        currIndex: Int
    )
}
