/*
 * Custom View that draws a pill-shaped bar: a track of two semicircle caps joined by a rectangle,
 * and a fill drawn the same way whose length is progressWidth. onMeasure sets the width and
 * thickness from the measure specs, so each cap's radius is half the height. setCurProgress maps a
 * 0–100 value to progressWidth and redraws. animateProgress drives it from 0 to 95 over 1500 ms
 * and may call an optional listener at 95.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder

/**
 * @description :启动进度条
 *
 */
class LaunchProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var progressWidth = 0f //当前进度宽度
    private var progressHeight= ConvertUtils.dp2px(10F) //进度条高度
    private var viewWidth = ConvertUtils.dp2px(218F) //view宽度
    private val trackPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
    } //进度条底部画笔
    private val fillPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
    } //进度条当前进度画笔


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Radius is half the height, so the caps span the full thickness.
        canvas?.drawCircle(progressHeight/2f, progressHeight/2f, progressHeight/2f, trackPaint) //画进度条底部左侧半圆
        canvas?.drawRect(progressHeight/2f, 0f, viewWidth.toFloat()-progressHeight/2, progressHeight.toFloat(), trackPaint) //画进度条底部中间矩形
        canvas?.drawCircle(viewWidth-progressHeight/2f, progressHeight/2f, progressHeight/2f, trackPaint)  //画进度条底部右侧半圆
        canvas?.drawCircle(progressHeight/2f, progressHeight/2f, progressHeight/2f, fillPaint) //画进度条当前进度左侧半圆
        // The fill rectangle ends at the centre of its right cap; at progress 0 both fill caps
        // overlap, leaving a dot.
        canvas?.drawRect(progressHeight/2f, 0f, progressHeight/2f+progressWidth, progressHeight.toFloat(), fillPaint) //画进度条当前进度中间矩形
        canvas?.drawCircle(progressHeight/2f+progressWidth, progressHeight/2f, progressHeight/2f, fillPaint) //画进度条当前进度右侧半圆
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)  //view宽度
        // Once measured, the dp defaults are replaced by the spec sizes.
        progressHeight = MeasureSpec.getSize(heightMeasureSpec)  //view高度就是进度条高度
        setMeasuredDimension(viewWidth, progressHeight)
    }

    /**
     * 更新View进度
     */
    fun setCurProgress(progress: Float) {
        // Usable length excludes one full cap. With width 218 and height 10: 50 gives 104, and the
        // cap centre is at 109; 100 gives 208, so the right edge reaches 218, matching the track.
        progressWidth = (viewWidth-progressHeight) * (progress / 100f)
        invalidate()
    }

    /**
     * 进度动画
     * @param listener 执行完成回调
     */
    fun animateProgress(listener: OnCompleteListener? = null){
        // Stops at 95, so the bar never fills completely.
        val valueAnimator = ValueAnimator.ofFloat(0f, 95f)
        valueAnimator.addUpdateListener { valueAnimator: ValueAnimator? ->
            val progress: Float = valueAnimator?.animatedValue as Float
            setCurProgress(progress)
            // The listener only runs if the animated value equals 95f exactly.
            if (progress == 95f && listener != null) {
                //动画执行完成
                listener.onComplete()
            }
        }
        valueAnimator.duration = 1500L
        valueAnimator.start()
    }

    /**
     * 动画执行完成
     */
    interface OnCompleteListener {
        fun onComplete()
    }
}
