/*
 * Draws a hit cell as two filled circles sharing the item's center. The outer circle uses the
 * item's radius and the inner one a fixed radius, and each is colored by isSelected. The outer
 * circle is drawn first so the inner one stays on top.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.LockCell
import unnamed.LockHitRenderer
import unnamed.LockItem
import unnamed.StringDecoder
import unnamed.UiStyle

open class DefaultLockerHitCellView(val cell: LockCell) : LockHitRenderer {

    private val paint by lazy {
        UiStyle.createPaint().apply { style = Paint.Style.FILL }
    }

    override fun draw(
        canvas: Canvas,
        va: LockItem,
        isSelected: Boolean,
        mode: LockViewMode,
        textSize: Int
    ) {
        val canvasSaveCount = canvas.save()

        paint.color = Color.parseColor(
            if (isSelected) StringDecoder.decode("") else StringDecoder.decode("")
        )
        // 指示四周大圆圈
        canvas.drawCircle(va.x, va.y, va.radius, paint)

        // 显示四周小圆圈
        paint.color = Color.parseColor(
            if (isSelected) StringDecoder.decode("") else StringDecoder.decode("")
        )
        // The inner radius is a fixed 32 px, not scaled by screen density or by the item's radius.
        canvas.drawCircle(va.x, va.y, 32.toFloat(), paint)

        canvas.restoreToCount(canvasSaveCount)
    }
}
