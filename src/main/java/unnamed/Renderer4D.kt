package unnamed

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The 4D wallpaper's GL renderer: reads the device tilt from its sensor listener each frame and has
 * the [RenderSource.Callback] draw with it; tells its [Listener] when the surface is ready to render.
 */
class Renderer4D(private val context: Context, private val source: RenderSource.Callback) :
    GLSurfaceView.Renderer {

    interface Listener {
        fun startRendering()
    }

    private var listener: Listener? = null
    private var sensorListener: MySensorEventListener? = null
    private var tiltX = 0f
    private var tiltY = 0f

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setSensorListener(sensorListener: MySensorEventListener?) {
        this.sensorListener = sensorListener
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        source.onSurfaceCreated()
        listener?.startRendering()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        source.onSurfaceChanged(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        readTilt()
        source.onDrawFrame(tiltX, tiltY)
    }

    /** Accelerometer: the gravity's share on x and y. Gyroscope: the turn since the last event, eased back to rest. */
    private fun readTilt() {
        val sensor = sensorListener ?: return
        when (sensor.type) {
            MySensorEventListener.TYPE.ACCELEROMETER -> {
                val values = sensor.lastValues
                tiltX = (-values[0] / GRAVITY).coerceIn(-1f, 1f)
                tiltY = (values[1] / GRAVITY).coerceIn(-1f, 1f)
            }
            MySensorEventListener.TYPE.GYRO, null -> {
                val matrix = sensor.rotationMatrix
                tiltX = (tiltX * EASE + matrix[2] * GYRO_GAIN).coerceIn(-1f, 1f)
                tiltY = (tiltY * EASE - matrix[6] * GYRO_GAIN).coerceIn(-1f, 1f)
            }
        }
    }

    fun release() {
        sensorListener?.unregister()
        sensorListener = null
        source.release()
    }

    private companion object {
        const val GRAVITY = 9.81f
        const val EASE = 0.96f
        const val GYRO_GAIN = 4f
    }
}
