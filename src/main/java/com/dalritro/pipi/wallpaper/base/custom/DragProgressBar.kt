/*
 * Draws a horizontal slider and lets the user drag its thumb to change progress, stored as a
 * fraction of the track length. onSizeChanged builds the track path and PathMeasure, and both
 * onDraw and onTouchEvent read their length, so that length is zero until the view has been sized.
 * A touch starts a drag only if it lands inside thumbBounds, which drawThumb recomputes on every
 * draw. Each draw also reports floor(progress * 100) to the registered callback.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder
import kotlin.math.floor

class DragProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat()
    private val thumbSize = ConvertUtils.dp2px(16f).toFloat()
    private val progressColor = Color.parseColor(StringDecoder.decode(""))
    private val trackColor = Color.parseColor(StringDecoder.decode(""))
    private val thumbColor = Color.parseColor(StringDecoder.decode(""))
    private val thumbInnerColor = Color.WHITE
    /**
     * The setter stores the value without clamping and redraws. Only dragging keeps it within
     * 0..1.
     */
    var progress = 0.5f
        set(value) {
            field = value
            invalidate()
        }

    private lateinit var strokePaint: Paint
    private lateinit var thumbPaint: Paint
    private lateinit var thumbInnerPaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var trackPath: Path
    private lateinit var progressPath: Path
    private lateinit var pathMeasure: PathMeasure
    /**
     * Stays null until the first draw, so a touch before that never starts a drag.
     */
    private var thumbBounds: RectF? = null
    private var dragging = false
    /**
     * Last pointer x. Each move applies only the distance since the previous event.
     */
    private var touchStartX = 0f

    private val textSize = 30.0f
    private val textColor = Color.WHITE
    private val labelOffset = 10.0f
    private val labelWidth = 20.0f
    private val labelHeight = 10.0f
    private val label = StringDecoder.decode("")
    private lateinit var fontMetrics: Paint.FontMetricsInt

    private var progressCallback: ProgressCallBack? = null
    init {
        initPaints()
    }
    private fun initPaints() {
        // Draws this view on a software layer. The Paints created below are reused on every draw.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = this@DragProgressBar.strokeWidth
        }

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbColor
        }

        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbInnerColor
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1f
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize
            textAlign = Paint.Align.CENTER
        }
        fontMetrics = textPaint.fontMetricsInt

        trackPath = Path()
        progressPath = Path()
        pathMeasure = PathMeasure()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Asks every ancestor not to intercept, so a scrolling parent cannot take over a drag.
        // This runs for each dispatched event, not only during drags.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawThumb(canvas)

        // Runs on every draw, so the callback fires on any invalidate, even when progress has not
        // changed.
        notifyProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureWidth(widthMeasureSpec)
        val height = measureHeight(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath.reset()
        // The track is inset by half a thumb at each end so the thumb stays inside the view. For
        // example, w = 200 px and thumb = 48 px give a track from 24 to 176, with length 152.
        trackPath.moveTo(thumbSize / 2, h / 2f)
        trackPath.lineTo(w - thumbSize / 2, h / 2f)
        pathMeasure.setPath(trackPath, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (thumbBounds != null && thumbBounds!!.contains(event.x, event.y)) {
                    touchStartX = event.x
                    dragging = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val offset = event.x - touchStartX
                    // Turns progress back into a track position, adds this move's delta and clamps
                    // it to [0, length]. For example, length 152, progress 0.5 and offset +10 give
                    // 86, so progress becomes about 0.566.
                    var currentX = progress * pathMeasure.length + offset
                    currentX =
                        if (currentX < 0) 0f else if (currentX > pathMeasure.length) pathMeasure.length else currentX
                    progress = currentX / pathMeasure.length
                    invalidate()
                    touchStartX = event.x
                }
            }

            MotionEvent.ACTION_UP -> {
                dragging = false
            }
        }
        // Only a gesture whose DOWN landed on the thumb returns true. A DOWN elsewhere returns
        // false, so the rest of that gesture is not delivered here.
        return dragging
    }

    private fun drawTrack(canvas: Canvas) {
        progressPath.reset()
        strokePaint.color = progressColor
        // The whole track is stroked first. The segment from 0 to progress × length is then drawn
        // over it in the other colour.
        canvas.drawPath(trackPath, strokePaint)
        val length = pathMeasure.length * progress
        // Passing true makes the segment start a new contour in the freshly reset path.
        pathMeasure.getSegment(0f, length, progressPath, true)
        strokePaint.color = trackColor
        canvas.drawPath(progressPath, strokePaint)
    }

    private fun drawThumb(canvas: Canvas) {
        val progressLength = pathMeasure.length * progress
        // The half-thumb terms cancel, so left = progressLength and the centre is progressLength +
        // thumbSize/2. That centre is exactly the track point, because the track starts at
        // thumbSize/2.
        val left = progressLength + thumbSize / 2 - thumbSize / 2
        val right = progressLength + thumbSize / 2 + thumbSize / 2
        val top = height / 2f - thumbSize / 2
        val bottom = height / 2f + thumbSize / 2
        // Kept for hit testing in onTouchEvent. It reflects the thumb's position at the last draw.
        thumbBounds = RectF(left, top, right, bottom)
        val centerX = thumbBounds!!.centerX()
        val centerY = thumbBounds!!.centerY()
        canvas.drawCircle(centerX, centerY, thumbSize / 2, thumbPaint)
        // The inner disc's radius is 4 dp smaller, which leaves a ring of thumbColor around it.
        canvas.drawCircle(centerX, centerY, thumbSize / 2 - ConvertUtils.dp2px(4f), thumbInnerPaint)
    }

    private fun notifyProgress(canvas: Canvas) {
        // floor keeps 0.999 at 99, so 100 is reported only when progress reaches 1.0.
        val currentProgress = floor(progress * 100).toInt()
        progressCallback?.let {
            it.onProgressChanged(currentProgress)
        }
    }

    private fun measureHeight(measureSpec: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val measureSize = View.MeasureSpec.getSize(measureSpec)
        return when {
            // Any mode other than EXACTLY, including AT_MOST, uses the thumb height and ignores
            // the given size.
            mode == View.MeasureSpec.EXACTLY -> measureSize
            else -> thumbSize.toInt() // wrap_content
        }
    }

    private fun measureWidth(measureSpec: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val measureSize = View.MeasureSpec.getSize(measureSpec)
        return when {
            // The default is 200 px, capped by the spec size. For example, AT_MOST 150 gives 150.
            mode == View.MeasureSpec.EXACTLY -> measureSize
            else -> 200.coerceAtMost(measureSize) // default width
        }
    }

    fun setProgressCallBack(callBack: ProgressCallBack) {
        // Only one callback is held, and a new one replaces the old.
        progressCallback = callBack
    }

    interface ProgressCallBack {
        fun onProgressChanged(progress: Int)
    }

    // 定义一个mutableMapOf对象，用于缓存View对象，key为Id，value为View对象
    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    // 定义一个fun clearCache()方法，用于清空缓存
    fun clearCache() {
        viewCache.clear()
    }

    // 根据id寻找View
    fun findView(id: Int): View? {
        // 先从缓存中获取
        var view = viewCache[id]
        // 如果缓存不存在，则通过 findViewById 查找
        if (view == null) {
            // This is a plain View, so the lookup can match only this view's own id.
            view = findViewById(id)
            // 如果找到了，则加入缓存
            if (view != null) {
                // Only found views are cached, so a missing id is looked up again on each call.
                viewCache[id] = view
            }
        }
        return view
    }

}
