/*
 * Supplies the concrete layout for the base preview and keeps its own view cache, separate from
 * the base viewCache.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.dalritro.pipi.wallpaper.R

import kotlin.jvm.JvmOverloads

class WoodenFishPreview22 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : WoodenFishPreview(context, attrs, defStyleAttr) {

    override fun getLayoutRes(): Int = R.layout.layout_widget_woodenfish_preview_22_1

    /**
     * 缓存View
     */
    var cachedViews: MutableMap<Int, View> = mutableMapOf<Int, View>()

    /**
     * Same lookup as the base, but stored in cachedViews, so this class's clearViewCache leaves
     * the base viewCache untouched.
     */
    override fun findCachedView(id: Int): View? {
        return cachedViews.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }
}
