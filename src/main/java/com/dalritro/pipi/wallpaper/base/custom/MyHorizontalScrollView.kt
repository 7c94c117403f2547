/*
 * A HorizontalScrollView that stops its ancestors from intercepting touches, so horizontal drags
 * stay with it. It also has a memoized findViewById cache.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import java.util.LinkedHashMap

class MyHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    HorizontalScrollView(context, attrs) {
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * 阻止父布局拦截触摸事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Asked on every event, since a parent clears the disallow flag at each new gesture's
        // DOWN.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) {
        findViewById<View>(id) ?: return null
    }
}
