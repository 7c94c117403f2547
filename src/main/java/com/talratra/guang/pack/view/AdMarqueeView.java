/*
 * Strokes a rounded border with a sweep gradient that an endless animator turns through 360
 * degrees every 2 seconds. The animator is built in onAttachedToWindow and cancelled by stop,
 * which detachment calls. Its listeners write angle and second, and onDraw reads both to pick the
 * color set and rotate the gradient.
 */
package com.talratra.guang.pack.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A running light around an ad: a border whose gradient turns round while the view is attached.
 * Style 3 changes between the two color sets at every turn; the other styles keep the first set.
 */
public class AdMarqueeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF border = new RectF();

    private final Matrix rotation = new Matrix();

    private int style;

    /**
     * SweepGradient takes at least two colors, so each array handed to setMultiColors needs two or
     * more.
     */
    private int[] colors = {0xFFFFFFFF, 0xFFFFFFFF};

    /**
     * This shares the first array, so before setMultiColors the style 3 switch shows no visible
     * change.
     */
    private int[] secondColors = colors;

    private boolean second;

    private float angle;

    private ValueAnimator animator;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setMultiColors(int[] colors, int[] secondColors) {
        this.colors = colors;
        this.secondColors = secondColors;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(2000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator a) {
                // Under style 3 this flips at each repeat. Any other style resets it to false, so
                // leaving style 3 returns to the first set at the next turn.
                second = style == 3 && !second;
            }
        });
        animator.start();
    }

    /** Stops the light turning. */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Nulling the field makes a second stop, such as one from detachment after a caller's,
            // do nothing.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        SweepGradient gradient = new SweepGradient(cx, cy, second ? secondColors : colors, null);
        rotation.setRotate(angle, cx, cy);
        gradient.setLocalMatrix(rotation);
        paint.setShader(gradient);
        float half = paint.getStrokeWidth() / 2f;
        border.set(half, half, getWidth() - half, getHeight() - half);
        // The border is inset by half the stroke so it stays inside the view, and the corners take
        // twice the stroke width. A 10 px stroke gives a 5 px inset and a 20 px radius.
        canvas.drawRoundRect(border, half * 4, half * 4, paint);
    }
}
