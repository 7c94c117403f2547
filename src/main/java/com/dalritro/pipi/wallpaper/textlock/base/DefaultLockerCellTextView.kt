/*
 * Draws a cell's text centered on the item's point. draw picks the paint color from the style
 * code, measures the text and derives a baseline from the font metrics. It then draws the text
 * horizontally centered on the item's x. The canvas state is saved first and restored at the end.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.LockCell
import unnamed.LockItem
import unnamed.LockHitRenderer
import unnamed.StringDecoder

open class DefaultLockerCellTextView(val cell: LockCell) : LockHitRenderer {



    /**
     * Lazy, so the Paint is built on the first draw and then reused, with its color overwritten by
     * later calls.
     */
    private val paint by lazy {
        initPaint().apply { style = Paint.Style.FILL }
    }

    private fun initPaint(): Paint {
        val paint = Paint()
        paint.textSize = ConvertUtils.sp2px(18f).toFloat()
        paint.color = Color.parseColor(StringDecoder.decode(""))
        return paint
    }

    override fun draw(
        canvas: Canvas,
        va: LockItem,
        isSelected: Boolean,
        mode: LockViewMode,
        textSize: Int
    ) {
        val canvasSaveCount = canvas.save()
        // textSize carries a style code, not a size. Codes other than NORMAL and RESET keep the
        // color left by the previous call.
        if (textSize == TextLockStyle.NORMAL.code) {
            paint.color = Color.parseColor(StringDecoder.decode(""))
        } else if (textSize == TextLockStyle.RESET.code) {
            paint.color = Color.parseColor(StringDecoder.decode(""))
        }

        val text = va.text
        if (!TextUtils.isEmpty(text)) {
            val textWidth = paint.measureText(text)
            Log.i(
                StringDecoder.decode(""),
                StringDecoder.decode("") + paint.fontMetrics.descent +
                        StringDecoder.decode("") + paint.fontMetrics.ascent
            )
            // The baseline is y + (descent − ascent) / 2 − bottom. With y 100, ascent −20, descent
            // 5 and bottom 6, that gives 100 + 12.5 − 6 = 106.5.
            val baseline = va.y + (paint.fontMetrics.descent - paint.fontMetrics.ascent) / 2 -
                    paint.fontMetrics.bottom
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + baseline)
            // 字体垂直居中坐标,开始绘制
            canvas.drawText(
                va.text!!, va.x - textWidth / 2,
                baseline, paint
            )
        }


        canvas.restoreToCount(canvasSaveCount)
    }
}
