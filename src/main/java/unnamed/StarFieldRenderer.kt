/*
 * Draws textured points over a background texture with OpenGL ES 2.0 and shifts them with the
 * accelerometer. onSurfaceCreated builds the renderers, loads the background and one texture per
 * material, and builds the element list. onSurfaceChanged sets the viewport and matrices, gives
 * the elements to the scene model for the new size, and re-registers the sensor listener. Each
 * frame runs the background pass first and then draws every element. The element list is
 * copy-on-write, so sensor callbacks can iterate it from another thread than the GL calls.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import java.util.concurrent.CopyOnWriteArrayList
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class StarFieldRenderer(val context: Context, private val showType: ShowType = ShowType.setUp) : GLSurfaceView.Renderer, SensorEventListener {

    private var overlayRenderer: OverlayRenderer? = null
    private var pointRenderer: TextureShaderProgram? = null
    /**
     * GL texture id of the background, loaded in refreshLevel. It is 0 until then.
     */
    private var levelValue = 0

    private var shadowRenderer: Geometry? = null
    private var particleRenderer: VertexRenderer? = null

    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)

    /**
     * Maps a material number to its texture id, so a material shared by many beans is loaded only
     * once.
     */
    private val textureIds = hashMapOf<String, Int>()
    private val elements = CopyOnWriteArrayList<Point2>()

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null

    private var sceneModel = SceneModel()

    /**
     * Places the scene 1.5 units down and 5 units away, then sets mvpMatrix to projection times
     * model. It needs projectionMatrix to be set first.
     */
    private fun updateModelMatrix() {
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.translateM(modelMatrix, 0, 0.0f, -1.5f, -5.0f)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0)
    }

    /**
     * Folds a 2.4-unit backward translation into projectionMatrix in place. The temp array keeps
     * the output of multiplyMM apart from its inputs. Because this runs after updateModelMatrix,
     * mvpMatrix leaves out this translation, while later users of projectionMatrix, such as
     * setLevel, include it.
     */
    private fun applyViewTranslation() {
        Matrix.setIdentityM(viewMatrix, 0)
        Matrix.translateM(viewMatrix, 0, 0.0f, 0.0f, -2.4f)
        val temp = FloatArray(16)
        Matrix.multiplyMM(temp, 0, projectionMatrix, 0, viewMatrix, 0)
        System.arraycopy(temp, 0, projectionMatrix, 0, 16)
    }

    /**
     * For each element, the scene model updates it, its vertices are rebuilt, the shadow program
     * renders with its texture, and then the attributes are bound and drawn. shadowRenderer!!
     * needs onSurfaceCreated to have created it.
     */
    private fun drawElements() {
        sceneModel.reset()
        shadowRenderer?.update()
        elements.forEach { bean ->
            sceneModel.updateElement(bean)
            particleRenderer?.updateVertices(bean)
            shadowRenderer?.render(mvpMatrix, bean.textureId)
            particleRenderer?.bindAttribute(shadowRenderer!!)
            particleRenderer?.draw()
        }
    }

    private val modelMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Expands each bean into count elements. Position lookups use a running index across all
     * beans. For example, a first bean with count 3 and a second with count 2 use indices 0–2 and
     * then 3–4.
     */
    private fun rebuildElements() {
        elements.clear()
        textureIds.clear()
        PreviewState.getBeans(showType).forEach {
            val materialNo = it.materialNo.toString()
            if (!textureIds.containsKey(materialNo)) {
                textureIds[materialNo] =
                    TextureLoader.loadTexture(PreviewState.getMaterialPath(materialNo))
            }
            repeat(it.count) {
                val index = elements.size
                val x = PreviewState.getPositionX(index)
                val y = PreviewState.getPositionY(index)
                val bean = Point2(x, y, textureIds[materialNo]!!)
                elements.add(bean)
            }
        }
    }

    /**
     * Background pass: the point program gets the projection matrix and the background texture,
     * then the overlay draws with it. pointRenderer!! needs onSurfaceCreated to have run.
     */
    private fun updateRenderers() {
        pointRenderer?.update()
        pointRenderer?.setLevel(projectionMatrix, levelValue)
        overlayRenderer?.setPointRenderer(pointRenderer!!)
        overlayRenderer?.render()
    }

    private fun refreshLevel() {
        levelValue = TextureLoader.loadTexture(PreviewState.getBackgroundPath(showType))
    }

    override fun onDrawFrame(gl: GL10?) {
        updateRenderers()
        drawElements()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Accelerometer x and y are scaled by 3.5, and x is negated. Readings of 1.0 and 2.0
            // pass -3.5 and 7.0 to moveElement for every element.
            val x = event.values[0] * 3.5f
            val y = event.values[1] * 3.5f
            elements.forEach { bean ->
                sceneModel.moveElement(-x, y, bean)
            }
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // 45° vertical field of view, with the near plane at 1 and the far plane at 10. The aspect
        // ratio is width over height.
        Matrix.perspectiveM(
            projectionMatrix,
            0,
            45f,
            width.toFloat() / height.toFloat(),
            1f,
            10f
        )
        updateModelMatrix()
        applyViewTranslation()
        // Sensor updates stop while the scene model is resized and refilled. Listening then
        // resumes at UI rate.
        sensorManager?.unregisterListener(this)
        sceneModel.setSize(width, height)
        elements.forEach { bean ->
            sceneModel.addElement(bean)
        }
        sensorManager?.registerListener(
            this,
            accelerometer,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        sceneModel.setDensity(context.resources.displayMetrics.density)
        // Transparent clear color and premultiplied-alpha blending with ONE and
        // ONE_MINUS_SRC_ALPHA.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        overlayRenderer = OverlayRenderer()
        pointRenderer = TextureShaderProgram(context)
        refreshLevel()
        shadowRenderer = Geometry(context)
        particleRenderer = VertexRenderer()
        rebuildElements()
        // If the service lookup yields null, sensorManager stays null and the listener is never
        // registered.
        sensorManager = context.getSystemService(u62.想想想想畅转转玩玩转("")) as SensorManager?
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

}
