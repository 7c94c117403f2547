package unnamed

import android.os.SystemClock
import kotlin.math.tan

/**
 * Motion of the landing wallpaper's elements: the phone's tilt pushes them, they slide and
 * bounce off the screen's edges. Units are those of the renderer's model space (elements at z -6
 * from the eye, the view 1.5 above them, 45 degrees field of view).
 */
class SceneModel {
    private class Motion(var vx: Float = 0f, var vy: Float = 0f, var ax: Float = 0f, var ay: Float = 0f)

    private val motions = HashMap<Point2, Motion>()
    private var density = 1f
    private var halfWidth = HALF_HEIGHT
    private var radius = 0f
    private var lastFrame = 0L
    private var step = 0f

    fun setDensity(density: Float) {
        this.density = density
    }

    fun setSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        halfWidth = HALF_HEIGHT * width / height
        radius = ELEMENT_RADIUS_DP * density / height * 2 * HALF_HEIGHT
    }

    fun addElement(bean: Point2) {
        motions.getOrPut(bean) { Motion() }
    }

    /** Starts a frame: the time since the last one is the step of this frame's motion */
    fun reset() {
        val now = SystemClock.uptimeMillis()
        step = if (lastFrame == 0L) 0f else ((now - lastFrame) / 1000f).coerceAtMost(MAX_STEP)
        lastFrame = now
    }

    /** Moves [bean] by one frame step and keeps it on the screen */
    fun updateElement(bean: Point2) {
        val m = motions[bean] ?: return
        m.vx = (m.vx + m.ax * step) * FRICTION
        m.vy = (m.vy + m.ay * step) * FRICTION
        bean.x += m.vx * step
        bean.y += m.vy * step
        val left = -halfWidth + radius
        val right = halfWidth - radius
        val bottom = Y_OFFSET - HALF_HEIGHT + radius
        val top = Y_OFFSET + HALF_HEIGHT - radius
        if (bean.x < left) { bean.x = left; m.vx = -m.vx * BOUNCE }
        if (bean.x > right) { bean.x = right; m.vx = -m.vx * BOUNCE }
        if (bean.y < bottom) { bean.y = bottom; m.vy = -m.vy * BOUNCE }
        if (bean.y > top) { bean.y = top; m.vy = -m.vy * BOUNCE }
    }

    /** The acceleration (from the phone's tilt) that pushes [bean] */
    fun moveElement(ax: Float, ay: Float, bean: Point2) {
        val m = motions[bean] ?: return
        m.ax = ax * ACCELERATION_SCALE
        m.ay = ay * ACCELERATION_SCALE
    }

    private companion object {
        const val VIEW_DISTANCE = 6f
        const val Y_OFFSET = 1.5f
        val HALF_HEIGHT = VIEW_DISTANCE * tan(Math.toRadians(22.5)).toFloat()
        const val ELEMENT_RADIUS_DP = 32f
        const val ACCELERATION_SCALE = 0.1f
        const val FRICTION = 0.98f
        const val BOUNCE = 0.5f
        const val MAX_STEP = 0.05f
    }
}
