/*
 * Animates a header's translationY to a target over 250 ms after the user lets go, then tells the
 * listener how far the content should still move. animateTo cancels any running animation first
 * and calls onUpdate on every frame. On a natural end, not a cancel, it runs finish, which reports
 * onContentScroll and then a reset or finish depending on the target.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/**
 * 头部松手后的收起/展开动画：把头部平移到目标位置，并把没用完的滑动距离交给内容区。
 */
class ContentScrollHelper {

    interface OnContentScrollListener {
        /** 头部动画结束；contentOffset < 0 时内容区还应向上滚动这么多 */
        fun onContentScroll(header: View?, content: View?, contentAnimPageSize: Float, contentOffset: Float)
        fun onScrollStart()
        fun onScrollReset()
        fun onScrollFinish()
    }

    var listener: OnContentScrollListener? = null
    private var animator: ValueAnimator? = null

    /**
     * False once cancel has cleared the animator or the animation has ended.
     */
    val isRunning: Boolean get() = animator?.isRunning == true

    fun cancel() {
        animator?.cancel()
        animator = null
    }

    /**
     * @param target 头部最终的 translationY（0 展开，收起偏移为负）
     * @param contentOffset 动画结束后交给内容区的距离
     * @param onUpdate 每一帧的回调（通知头部状态）
     */
    fun animateTo(
        header: View,
        content: View?,
        target: Float,
        range: Float,
        contentOffset: Float,
        onUpdate: () -> Unit
    ) {
        cancel()
        val start = header.translationY
        // The header is already at the target, so there is no animation and no onScrollStart. The
        // listener still gets the content offset and the reset or finish call.
        if (start == target) {
            finish(header, content, target, range, contentOffset)
            return
        }
        listener?.onScrollStart()
        animator = ValueAnimator.ofFloat(start, target).apply {
            duration = 250
            addUpdateListener {
                header.translationY = it.animatedValue as Float
                onUpdate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel too. This flag keeps
                // a cancelled run, such as one replaced by a new animateTo, from reporting.
                private var canceled = false
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) finish(header, content, target, range, contentOffset)
                }
            })
            start()
        }
    }

    private fun finish(header: View, content: View?, target: Float, range: Float, contentOffset: Float) {
        // range is passed on as contentAnimPageSize. A target of 0 means expanded and ends with
        // onScrollReset; any other target, such as -120, ends with onScrollFinish.
        listener?.onContentScroll(header, content, range, contentOffset)
        if (target == 0f) listener?.onScrollReset() else listener?.onScrollFinish()
    }
}
