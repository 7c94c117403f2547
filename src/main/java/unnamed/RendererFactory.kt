/*
 * Builds the layered tilt renderer for a gravity theme. On surface creation it compiles the 4D
 * shader program, looks up its handles, uploads each layer file as a texture and turns on alpha
 * blending. Each frame it clears to black and draws every texture as a full-screen quad, shifted
 * by the tilt and zoomed. release frees the textures and the program, and all calls must run on
 * the GL thread that owns the context.
 */
package unnamed

import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.common.ShadersNew
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** Builds what a [Renderer4D] draws for a gravity theme. */
object RendererFactory {

    fun createRenderer(renderObject: RenderObject, themesListObject: ThemesListObject): RenderSource.Callback =
        LayerRenderer(renderObject, themesListObject)

    /**
     * Draws the theme's layers back to front, each shifted by the tilt: the nearer the layer, the
     * more it moves (scaled by the render object's gyro factors), all zoomed in a little so no edge shows.
     */
    private class LayerRenderer(
        private val renderObject: RenderObject,
        private val theme: ThemesListObject
    ) : RenderSource.Callback {

        // Four corners in triangle-strip order, top-left, bottom-left, top-right and bottom-right,
        // spanning -1..1 on both axes.
        private val quad: FloatBuffer = floatBuffer(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
        // Texture coordinates in the same corner order: t = 0 goes with the upper corners, where
        // GLUtils puts the bitmap's top row, so the image stands upright.
        private val texCoords: FloatBuffer = floatBuffer(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)
        private val matrix = FloatArray(16)
        private var program = 0
        private var positionHandle = -1
        private var texCoordHandle = -1
        private var matrixHandle = -1
        private var textureHandle = -1
        // One texture name per layer, in the order of theme.layers, which is also the draw order.
        private var textures = IntArray(0)

        override fun onSurfaceCreated() {
            val shaders = ShadersNew.INSTANCE
            program = createProgram(shaders.vertexShader4D, shaders.fragmentShader4D)
            positionHandle = GLES20.glGetAttribLocation(program, StringDecoder.decode(""))
            texCoordHandle = GLES20.glGetAttribLocation(program, StringDecoder.decode(""))
            matrixHandle = GLES20.glGetUniformLocation(program, StringDecoder.decode(""))
            textureHandle = GLES20.glGetUniformLocation(program, StringDecoder.decode(""))
            textures = IntArray(theme.layers.size)
            if (textures.isNotEmpty()) GLES20.glGenTextures(textures.size, textures, 0)
            theme.layers.forEachIndexed { i, path ->
                val bitmap = BitmapFactory.decodeFile(path) ?: return@forEachIndexed
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i])
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
                // Clamped wrapping with non-mipmap filters is what GLES 2.0 needs to sample
                // textures whose sides are not powers of two.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                // GL keeps its own copy after the upload, so the bitmap can be freed at once.
                bitmap.recycle()
            }
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        }

        override fun onSurfaceChanged(width: Int, height: Int) {}

        override fun onDrawFrame(tiltX: Float, tiltY: Float) {
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            if (program == 0) return
            GLES20.glUseProgram(program)
            val gyro = renderObject.gyro ?: DEFAULT_GYRO
            val zoom = if (renderObject.allowZoomAnimation) ZOOM else 1f
            textures.forEachIndexed { i, texture ->
                val depth = (i + 1f) / textures.size
                Matrix.setIdentityM(matrix, 0)
                // With the default factors and full tilt, the top layer moves 1 × 0.4 × 1 × 0.1 =
                // 0.04 units in x, which is 2% of the quad's width of 2.
                Matrix.translateM(matrix, 0, tiltX * gyro[0] * depth * 0.1f, tiltY * gyro[1] * depth * 0.1f, 0f)
                // The scale is applied to the vertices before the shift; 1.1 makes the quad 10%
                // wider and taller.
                Matrix.scaleM(matrix, 0, zoom, zoom, 1f)
                GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
                GLES20.glUniform1i(textureHandle, 0)
                GLES20.glEnableVertexAttribArray(positionHandle)
                GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, quad)
                GLES20.glEnableVertexAttribArray(texCoordHandle)
                GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            }
            GLES20.glDisableVertexAttribArray(positionHandle)
            GLES20.glDisableVertexAttribArray(texCoordHandle)
        }

        // Fields are reset, so a second release deletes nothing and a later onSurfaceCreated
        // builds everything again.
        override fun release() {
            if (textures.isNotEmpty()) GLES20.glDeleteTextures(textures.size, textures, 0)
            textures = IntArray(0)
            if (program != 0) GLES20.glDeleteProgram(program)
            program = 0
        }

        private fun createProgram(vertexSource: String, fragmentSource: String): Int {
            val vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource)
            val fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
            if (vertex == 0 || fragment == 0) return 0
            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, vertex)
            GLES20.glAttachShader(program, fragment)
            GLES20.glLinkProgram(program)
            val status = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
            // A failed link returns 0, and frames then show only the clear color.
            if (status[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program)
                return 0
            }
            return program
        }

        private fun compile(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == 0) {
                GLES20.glDeleteShader(shader)
                return 0
            }
            return shader
        }
    }

    private val DEFAULT_GYRO = floatArrayOf(0.4f, 0.2f, 0.05f)
    private const val ZOOM = 1.1f

    /**
     * Direct buffers in native byte order, 4 bytes a float, so GL can read them from client
     * memory; position 0 makes reads start at the first value. Eight floats take 32 bytes.
     */
    private fun floatBuffer(vararg values: Float): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            position(0)
        }
}
