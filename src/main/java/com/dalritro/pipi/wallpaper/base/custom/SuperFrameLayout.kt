package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SuperFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        /**
         * 该方法的作用就是控制父级的 VIEW 不拦截该 VIEW 的事件
         * 参数为 true 是告诉父级 VIEW 不要拦截该 VIEW 的事件
         * 参数为 false 是告诉父级 VIEW 可以尝试拦截该 VIEW的事件
         */
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
