/*
 * Draws the connecting line through the chosen cells. draw walks pathList, turns each valid index
 * into a point from items and joins the points into one Path. It may extend the path to the
 * current touch point, then strokes it in a color chosen by isSelected. The paint is built lazily
 * with round joins and caps and a 4 dp stroke, and is reused across calls.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.LockItem
import unnamed.StringDecoder
import unnamed.TextLockRenderer
import unnamed.LockCell

open class DefaultLockerLinkedLineView(val cell: LockCell) : TextLockRenderer {

    @ColorInt
    private fun selectColor(isSelected: Boolean): Int {
        return Color.parseColor(StringDecoder.decode(if (isSelected) "" else ""))
    }

    private val paint by lazy {
        initPaint().apply { style = Paint.Style.STROKE }
    }

    private fun initPaint(): Paint {
        val paint = Paint()
        paint.isDither = true
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = ConvertUtils.dp2px(4f).toFloat()
        return paint
    }

    override fun draw(
        canvas: Canvas,
        pathList: List<Int>,
        items: List<LockItem>,
        moveX: Float,
        moveY: Float,
        isSelected: Boolean,
        mode: LockViewMode,
        textSize: Int
    ) {
        if (pathList.isEmpty() || items.isEmpty()) {
            return
        }

        val canvasSaveCount = canvas.save()
        val path = Path()
        var drawStart = true
        for (index in pathList) {
            // Out-of-range indices are skipped. For example, pathList [0, 9, 2] with 9 items draws
            // straight from item 0 to item 2.
            if (index < 0 || index >= items.size) {
                continue
            }
            val item = items[index]
            if (drawStart) {
                path.moveTo(item.x, item.y)
                drawStart = false
            } else {
                path.lineTo(item.x, item.y)
            }
        }
        // The trailing segment to the touch point is added only when that point is not (0, 0) and
        // pathList holds fewer than 9 indices. With 9 or more, the line stops at the last cell.
        if ((moveX != 0f || moveY != 0f) && pathList.size < 9) {

            path.lineTo(moveX, moveY)
        }

        paint.color = selectColor(isSelected)
        canvas.drawPath(path, paint)

        canvas.restoreToCount(canvasSaveCount)
    }

    companion object {
        private val TAG = StringDecoder.decode("")
    }
}
