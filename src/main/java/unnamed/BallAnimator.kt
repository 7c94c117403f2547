/*
 * Loops a view through a fixed sequence of screen positions on the main thread. start3 stores the
 * container and listener, then after 500 ms shows the view and runs the first step. Each step
 * moves the view and posts a handler message, and handling that message notifies the listener and
 * schedules the next step. The loop runs until stop clears the queue and hides the view.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils

class BallAnimator {

    private var container: ViewGroup? = null
    private var duration = 500L
    private var listener: Listener2? = null
    private var currentIndex = 0
    /**
     * Offsets are fractions of the screen size, so (0.3, 0.33) on a 1080x1920 screen puts the view
     * at 324, 633.6.
     */
    private val configs = arrayListOf(
            StepConfig(true, 0.3f, 0.33f, 0.2f, 15),
            StepConfig(false, 0.3f, 0.33f),
            StepConfig(true, 0.7f, 0.50f, 0.2f, 15),
            StepConfig(false, 0.7f, 0.50f),
            StepConfig(true, 0.3f, 0.67f, 0.2f, 15),
            StepConfig(false, 0.3f, 0.67f))

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val config = msg.obj as StepConfig
            listener?.onAnimate(config)
            moveToNext(duration)
        }
    }

    data class StepConfig(
            val isTouch: Boolean, val offsetX: Float, val offsetY: Float, val radius: Float = 0.28f, val speed: Int = 11)


    private fun computeTargetX(config: StepConfig): Float {
        return ScreenUtils.getScreenWidth() * config.offsetX

    }

    private fun computeTargetY(config: StepConfig): Float {
        return ScreenUtils.getScreenHeight() * config.offsetY

    }

    private fun moveToNext(delay: Long) {
        // The modulo wraps the index, so at step index 5 the next step is configs[0].
        val stepConfig = configs[currentIndex % configs.size]
        currentIndex += 1
        val next = configs[currentIndex % configs.size]
        container?.let { ballView ->
            if (stepConfig.isTouch) {
                ballView.x = computeTargetX(stepConfig)
                ballView.y = computeTargetY(stepConfig)
            } else {
                ballView.postDelayed({
                    ballView.animate()
                            .translationX(computeTargetX(next))
                            .translationY(computeTargetY(next))
                            .setDuration(duration)
                            .start()
                }, delay)
            }

        }
        // After the delay, this message reports the step just applied and triggers the next step.
        val msg = handler.obtainMessage(ACTION_ANIMATE, stepConfig)
        handler.sendMessageDelayed(msg, delay)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        container?.visibility = View.GONE

    }

    companion object {
        const val ACTION_ANIMATE: Int = 0x1000
    }

    interface Listener2 {
        fun onAnimate(config: StepConfig)
    }

    fun start3(container: ViewGroup, listener: Listener2) {
        this@BallAnimator.container = container
        this@BallAnimator.listener = listener
        container.postDelayed({
            container.visibility = View.VISIBLE
            moveToNext(0L)
        }, 500L)
    }

}
