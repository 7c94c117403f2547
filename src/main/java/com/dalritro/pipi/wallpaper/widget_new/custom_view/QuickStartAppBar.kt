/*
 * Draws a quick-start app tile with rounded corners: a background image and an optional centred
 * icon, with a black outline when the view is selected. onSizeChanged rebuilds the rounded path
 * for the current size. dispatchDraw uses that path both to clip the children and to trace the
 * selection outline. setQuickStartAppBean chooses the content from a bean, taking the first usable
 * source in this order: a file URL, then a resource id that depends on direction, then a bitmap.
 * measureChildWithMargins keeps the icon square at a fraction of the tile's smaller side.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.WidgetImageUtils

class QuickStartAppBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) :
    FrameLayout(context, attrs, defStyle) {

    private val bgImageView: ImageView
    private val iconImageView: ImageView
    private var quickStartAppBean: QuickStartAppBean? = null

    /**
     * Read once from attributes at construction. Zero gives square corners.
     */
    private var cornerRadius: Int = 0

    //圆角矩形
    private val roundPath = Path()

    /**
     * 0 selects the bean's vertical resource and 1 its horizontal resource. Any other value falls
     * back to bean.resId.
     */
    var direction: Int = 0
        private set

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        // The stroke is centred on the path, which is also the clip, so only the inner half of
        // this width is visible.
        strokeWidth = context.getDimenPixelSize(R.dimen.pipi_dp_4).toFloat()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)

        bgImageView = findViewById(com.sunny.qtbz.R.id.ivBg)

        iconImageView = findViewById(com.sunny.qtbz.R.id.ivIcon)

        // Reads styleable attributes by position: index 0 is the corner radius and index 1 is the
        // direction. Without attrs, both keep their defaults of 0.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.QuickStartAppBar)
            cornerRadius = typedArray.getDimensionPixelOffset(0, 0)
            direction = typedArray.getInt(1, 0)
            typedArray.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Clipping before super.dispatchDraw makes the children's corners follow the rounded path.
        // The clip is still active when the outline is drawn afterwards, so the outline sits on
        // top of the children.
        canvas?.clipPath(roundPath)
        super.dispatchDraw(canvas)
        if (isSelected) {
            canvas?.drawPath(
                roundPath,
                strokePaint
            )
        }
    }

    /**
     * 测量快捷开启的类型图标 View, 宽高设置为父布局宽高中较小者的60%
     */
    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // The icon gets an exact square at 60% of the smaller parent side. For example, a 200×100
        // spec gives 60×60. Other children are measured normally.
        if (child?.id == iconImageView.id) {
            val width = MeasureSpec.getSize(parentWidthMeasureSpec)
            val height = MeasureSpec.getSize(parentHeightMeasureSpec)
            if (width > height) {
                val size = (height * 0.6).toInt()
                super.measureChildWithMargins(
                    child,
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    widthUsed,
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    heightUsed
                )
            } else {
                val size = (width * 0.6).toInt()
                super.measureChildWithMargins(
                    child,
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    widthUsed,
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    heightUsed
                )
            }
        } else {
            super.measureChildWithMargins(
                child,
                parentWidthMeasureSpec,
                widthUsed,
                parentHeightMeasureSpec,
                heightUsed
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Without the reset, every resize would add another rounded rectangle to the path.
        roundPath.reset()
        roundPath.addRoundRect(
            RectF(0f, 0f, 1f * w, 1f * h),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }

    fun getQuickStartAppBean(): QuickStartAppBean? = quickStartAppBean

    fun setQuickStartAppBean(bean: QuickStartAppBean) {
        quickStartAppBean = bean
        // A non-empty fileUrl wins even if resId or bitmap are set. The icon is cleared in that
        // branch and in the resId branch, so only the bitmap branch shows an icon.
        if (bean.fileUrl.isNotEmpty()) {
            WidgetImageUtils.loadImageIntoView(bean.fileUrl, bgImageView)
            iconImageView.setImageDrawable(null)
        } else if (bean.resId != 0) {
            when (direction) {
                0 -> bgImageView.setImageResource(bean.verticalResId)
                1 -> bgImageView.setImageResource(bean.horizontalResId)
                else -> bgImageView.setImageResource(bean.resId)
            }
            iconImageView.setImageDrawable(null)
        } else if (bean.bitmap != null) {
            // Palette.generate runs synchronously on the calling thread. If no dominant colour is
            // found, the background falls back to black.
            Palette.from(bean.bitmap!!).generate().let {
                bgImageView.setImageDrawable(
                    ColorDrawable(it.getDominantColor(Color.BLACK))
                )
            }
            iconImageView.setImageBitmap(bean.bitmap)
        } else {
            bgImageView.setImageDrawable(null)
            iconImageView.setImageDrawable(null)
        }
    }

    fun setHorizontalDirection() {
        // Affects only the next setQuickStartAppBean call. An already bound bean is not reloaded.
        direction = 1

    }

    fun setVerticalDirection() {
        direction = 0
    }


    /**
     * Same lookup cache as the other views: only non-null results are stored, and entries are
     * dropped only by clearViewCache.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    fun findCachedView(viewId: Int): View? {
        val cacheView = viewCache[viewId]
        if (cacheView == null) {
            findViewById<View>(viewId)?.let {
                viewCache[viewId] = it
                return it
            }
            return null
        } else {
            return cacheView
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
