/*
 * Subclasses WoodenFishPreview only to report a different layout resource; JvmOverloads generates
 * the context-only and context-plus-attrs constructors.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R

/**
 * 类的介绍:2*2 桌面小部件
 *
 */
class WoodenFish2Preview22 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : WoodenFishPreview(context, attrs, defStyle) {

    /**
     * Only override here; the 4*2 variant below differs solely in returning its _42_1 layout.
     */
    override fun getLayoutRes() = R.layout.layout_widget_woodenfish2_preview_22_1
}
