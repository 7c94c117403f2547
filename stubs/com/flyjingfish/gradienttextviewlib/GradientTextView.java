/*
 * Stand-in for FlyJingFish's GradientTextView (com.flyjingfish.gradienttextviewlib; not served by any
 * registry here). Written from its one caller, widget_new/custom_view/XPanelSmartView (text plus
 * setGradientColors(IntArray)): a TextView whose text is painted with a left-to-right LinearGradient.
 */
package com.flyjingfish.gradienttextviewlib;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {
    private int[] gradientColors;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientColors(int[] colors) {
        gradientColors = colors == null ? null : colors.clone();
        applyGradient();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient();
    }

    private void applyGradient() {
        int[] colors = gradientColors;
        if (colors == null || colors.length == 0) {
            getPaint().setShader(null);
        } else if (colors.length == 1) {
            getPaint().setShader(null);
            setTextColor(colors[0]);
        } else {
            int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
            getPaint().setShader(new LinearGradient(getPaddingLeft(), 0, getPaddingLeft() + width, 0,
                    colors, null, Shader.TileMode.CLAMP));
        }
        invalidate();
    }
}
