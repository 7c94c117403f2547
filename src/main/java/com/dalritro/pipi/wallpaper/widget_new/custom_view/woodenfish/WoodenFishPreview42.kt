/*
 * Shows the same preview as WoodenFishPreview but inflates a different layout, since getLayoutRes
 * is the only member it overrides.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R

class WoodenFishPreview42 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : WoodenFishPreview(context, attrs, defStyleAttr) {
    override fun getLayoutRes(): Int {
        return R.layout.layout_widget_woodenfish_preview_42_1
    }
}
