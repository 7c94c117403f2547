/*
 * Draws one cell of the lock grid as a circle at the item's centre and radius: a hollow ring for
 * the NORMAL style code and a filled disc for RESET. One lazily built Paint is shared by every
 * call and changed in place, so each branch sets its own style and colour before drawing. The
 * canvas state is saved before drawing and restored afterwards.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.LockCell
import unnamed.LockItem
import unnamed.LockViewRenderer
import unnamed.StringDecoder

class DefaultLockerNormalCellView(val model: LockCell) : LockViewRenderer {

    private val paint: Paint by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.parseColor(StringDecoder.decode(""))
        }
    }

    init {
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas, item: LockItem, mode:LockViewMode, styleCode: Int) {
        val saveCount = canvas.save()
        // A style code that matches neither NORMAL nor RESET draws nothing, and the canvas is
        // still restored.
        if (styleCode == TextLockStyle.NORMAL.code) {
            drawRingCell(canvas, item, mode)
        } else if (styleCode == TextLockStyle.RESET.code) {
            drawFilledCell(canvas, item, mode)
        }

        canvas.restoreToCount(saveCount)
    }

    /**
     * 绘制填充样式的九宫格.RESET
     */
    private fun drawFilledCell(canvas: Canvas, item: LockItem, mode: LockViewMode) {
        // FILL is set again here because a previous NORMAL call left the shared paint in STROKE
        // mode.
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor(StringDecoder.decode(""))

        canvas.drawCircle(item.x, item.y, item.radius, paint)
    }

    /**
     * 绘制空心样式的九宫格.NORMAL
     */
    private fun drawRingCell(canvas: Canvas, item: LockItem, mode: LockViewMode) {
        paint.style = Paint.Style.STROKE
        // The stroke is 4 dp converted to pixels for the device density, and it is centred on the
        // circle's edge, so the ring reaches about 2 dp outside item.radius.
        paint.strokeWidth = ConvertUtils.dp2px(4f).toFloat()
        paint.color = Color.parseColor(StringDecoder.decode(""))
        canvas.drawCircle(item.x, item.y, item.radius, paint)
    }
}
