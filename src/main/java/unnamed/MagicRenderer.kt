/*
 * GLSurfaceView renderer for the magic wallpaper. Each frame clears the screen and draws the
 * background texture. While a finger is down, it spawns particles of the material texture at the
 * touch point and moves every live particle under gravity until it fades or drops off screen. Both
 * paths come from MakeStatusManager for the chosen show type; onTouch and onPause set the touch
 * state the draw loop reads.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import java.util.Random
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The magic wallpaper: its picture fills the screen and, where a finger touches, its expression
 * material springs out and falls away. [showType] picks the make page's preview or the set wallpaper
 * ([MakeStatusManager]).
 */
class MagicRenderer(private val context: Context, private val showType: ShowType = ShowType.setUp) : GLSurfaceView.Renderer {

    /**
     * Position, velocity and remaining life of one sprite; life starts at 1 and falls by LIFE_STEP
     * each frame.
     */
    private class Particle(val point: Point2, var vx: Float, var vy: Float, var life: Float)

    private val matrix = FloatArray(16)
    private val random = Random()
    private val particles = ArrayList<Particle>()
    private var backgroundProgram: TextureShaderProgram? = null
    private var overlay: OverlayRenderer? = null
    private var sprites: Geometry? = null
    private var vertices: VertexRenderer? = null
    private var backgroundTexture = 0
    private var materialTexture = 0
    private var materialPath = ""
    /**
     * Start at 1 and are clamped to at least 1, so onTouch never divides by zero.
     */
    private var width = 1
    private var height = 1

    /**
     * Written by onTouch and onPause and read in onDrawFrame; volatile keeps the writes visible if
     * those run on different threads.
     */
    @Volatile private var touching = false
    @Volatile private var touchX = 0f
    @Volatile private var touchY = 0f

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        backgroundProgram = TextureShaderProgram(context)
        overlay = OverlayRenderer()
        sprites = Geometry(context)
        vertices = VertexRenderer()
        backgroundTexture = TextureLoader.loadTexture(MakeStatusManager.getBackgroundPath(showType))
        // Clearing the path makes the next onDrawFrame reload the material, so its texture is
        // created in the new surface's context.
        materialPath = ""
        particles.clear()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        this.width = maxOf(width, 1)
        this.height = maxOf(height, 1)
        // Orthographic projection over -1..1 on both axes, the same normalized space onTouch maps
        // touches into.
        Matrix.orthoM(matrix, 0, -1f, 1f, -1f, 1f, -2f, 2f)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        if (backgroundTexture != 0) {
            backgroundProgram?.update()
            backgroundProgram?.setLevel(matrix, backgroundTexture)
            overlay?.setPointRenderer(backgroundProgram!!)
            overlay?.render()
        }
        val path = MakeStatusManager.getMaterialPath(showType)
        if (path != materialPath) {
            // the chosen material changed (or the surface is new): load it
            materialPath = path
            materialTexture = TextureLoader.loadTexture(path)
            particles.clear()
        }
        if (materialTexture == 0) return
        // Adds at most one particle per frame, up to 60 alive, with horizontal speed in
        // -0.02..0.02 and upward speed in 0.02..0.05 units per frame.
        if (touching && particles.size < MAX_PARTICLES) {
            particles.add(
                Particle(
                    Point2(touchX, touchY, materialTexture),
                    (random.nextFloat() - 0.5f) * 0.04f,
                    0.02f + random.nextFloat() * 0.03f,
                    1f
                )
            )
        }
        val sprites = sprites ?: return
        val vertices = vertices ?: return
        sprites.update()
        val iterator = particles.iterator()
        while (iterator.hasNext()) {
            val particle = iterator.next()
            particle.vy -= GRAVITY
            particle.point.x += particle.vx
            particle.point.y += particle.vy
            particle.life -= LIFE_STEP
            // A particle is dropped after about 100 frames at 0.01 life per frame, or once it
            // falls a margin below the bottom edge.
            if (particle.life <= 0f || particle.point.y < -1.2f) {
                iterator.remove()
                continue
            }
            vertices.updateVertices(particle.point)
            sprites.render(matrix, particle.point.textureId)
            vertices.bindAttribute(sprites)
            vertices.draw()
        }
    }

    /** A finger at ([x], [y]) in pixels (GL thread) */
    fun onTouch(x: Float, y: Float) {
        // Maps pixels to -1..1 with y flipped: on a 1080x1920 surface, (540, 480) becomes (0,
        // 0.5).
        touchX = x / width * 2 - 1
        touchY = 1 - y / height * 2
        touching = true
    }

    /** The finger lifted (GL thread) */
    fun onPause() {
        touching = false
    }

    private companion object {
        const val MAX_PARTICLES = 60
        const val GRAVITY = 0.0015f
        const val LIFE_STEP = 0.01f
    }
}
