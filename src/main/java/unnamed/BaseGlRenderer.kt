/*
 * Renders one textured quad over the viewport with OpenGL ES 2.0, leaving sizing and per-frame
 * work to subclasses through onSizeChanged and onDrawFrame. A subclass calls initProgram to
 * compile, link and locate shader inputs, sets textureId and textureUnit, then calls drawScene,
 * which clears, activates the program, uploads transformMatrix, binds the texture and draws. Three
 * lazily created SparseArray stores keep int, float and boolean arrays by integer key, and their
 * getters fall back to 0, 0f or false.
 */
package unnamed

import android.opengl.GLES20
import android.util.Log
import android.util.SparseArray
import com.dalritro.pipi.wallpaper.transparent.core.util.MatrixUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class BaseGlRenderer {
    private val TAG = StringDecoder.decode("")
    val primaryKey: Int = 257
    val secondaryKey: Int = 258
    val tertiaryKey: Int = 513
    var loggingEnabled = true
    var textureHandle = 0
    val originalMatrix: FloatArray = MatrixUtils.getOriginalMatrix()
    /**
     * copyOf(16) gives an independent 16-element array, so changing transformMatrix leaves
     * originalMatrix untouched; a shorter source would be padded with zeros.
     */
    open var transformMatrix: FloatArray = originalMatrix.copyOf(16)

    /**
     * Clip-space corners in triangle-strip order (top-left, bottom-left, top-right, bottom-right),
     * so the strip's two triangles cover the whole -1..1 square.
     */
    private val vertexCoords = floatArrayOf(
        -1f, 1f,
        -1f, -1f,
        1f, 1f,
        1f, -1f
    )

    /**
     * Paired with the corners above, with v = 0 at the top corners, so the first texture row
     * appears at the top of the quad.
     */
    private val textureCoords = floatArrayOf(
        0f, 0f,
        0f, 1f,
        1f, 0f,
        1f, 1f
    )

    var vertexBuffer: FloatBuffer? = null
    var texCoordBuffer: FloatBuffer? = null
    var indexBuffer: ShortBuffer? = null

    var programHandle = 0
    var positionHandle = 0
    var texCoordHandle = 0
    var mvpMatrixHandle = 0
    var textureId = 0
    var textureUnit = 0
    var outputTextureId = 0

    private var intArrays: SparseArray<IntArray>? = null
    private var floatArrays: SparseArray<FloatArray>? = null
    private var booleanArrays: SparseArray<BooleanArray>? = null

    /**
     * initBuffers is open and runs from this constructor, so an override executes before any
     * subclass property initializers have run.
     */
    init {
        initBuffers()
    }

    fun notifySizeChanged(width: Int, height: Int) {
        onSizeChanged(width, height)
    }

    fun drawFrame() {
        onDrawFrame()
    }

    open fun getOutputTexture(): Int = outputTextureId

    open fun setOutputTexture(textureId: Int) {
        outputTextureId = textureId
    }

    /**
     * Returns 0 if either shader fails to compile, if glCreateProgram yields 0, or if linking
     * fails; otherwise returns the linked program handle.
     */
    open fun createProgram(vs: String?, fs: String?): Int {
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vs)
        if (vertexShader == 0) {
            return 0
        }

        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fs)
        if (fragmentShader == 0) {
            return 0
        }

        val program = GLES20.glCreateProgram()
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            GLES20.glLinkProgram(program)

            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)

            if (linkStatus[0] != GLES20.GL_TRUE) {
                logError(1, StringDecoder.decode("") + GLES20.glGetProgramInfoLog(program))
                GLES20.glDeleteProgram(program)
                return 0
            }
        }
        return program
    }

    final fun initProgram(vs: String, fs: String) {
        programHandle = createProgram(vs, fs)

        positionHandle = GLES20.glGetAttribLocation(programHandle, StringDecoder.decode(""))
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, StringDecoder.decode(""))

        mvpMatrixHandle = GLES20.glGetUniformLocation(programHandle, StringDecoder.decode(""))
        textureHandle = GLES20.glGetUniformLocation(programHandle, StringDecoder.decode(""))
    }

    /**
     * The sampler uniform receives the unit index, not the texture name: with textureUnit 2,
     * GL_TEXTURE2 is activated, textureId is bound to it and the sampler is set to 2.
     */
    open fun bindTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureHandle, textureUnit)
    }

    open fun useProgram() {
        GLES20.glUseProgram(programHandle)
    }

    open fun uploadMatrix() {
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, transformMatrix, 0)
    }

    /**
     * Two floats per vertex with stride 0 means tightly packed pairs, and four vertices drawn as a
     * triangle strip form two triangles. Both arrays are disabled afterwards so their enabled
     * state does not carry into later draws.
     */
    open fun drawQuad() {
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texCoordHandle)
    }

    open fun setFloatArray(key: Int, vararg values: Float) {
        if (floatArrays == null) {
            floatArrays = SparseArray()
        }
        floatArrays?.put(key, values)
    }

    open fun setIntArray(key: Int, vararg values: Int) {
        if (intArrays == null) {
            intArrays = SparseArray()
        }
        intArrays?.put(key, values)
    }

    open fun setBooleanArray(key: Int, vararg values: Boolean) {
        if (booleanArrays == null) {
            booleanArrays = SparseArray()
        }
        booleanArrays?.put(key, values)
    }

    /**
     * Gives false when no boolean store exists, the key is absent, or index is not below the
     * stored size; for example, values of size 2 with index 2 give false.
     */
    open fun hasBooleanAt(key: Int, index: Int): Boolean {
        val array = booleanArrays ?: return false
        val values = array.get(key)
        return values != null && values.size > index && values[index]
    }

    /**
     * A missing store, key or index returns 0f, which cannot be told apart from a stored 0f.
     */
    open fun getFloatArrayValue(key: Int, index: Int): Float {
        val array = floatArrays ?: return 0f
        val values = array.get(key)
        return if (values != null && values.size > index) values[index] else 0f
    }

    open fun getIntArrayValue(key: Int, index: Int): Int {
        val array = intArrays ?: return 0
        val values = array.get(key)
        return if (values != null && values.size > index) values[index] else 0
    }

    abstract fun onSizeChanged(width: Int, height: Int)
    abstract fun onDrawFrame()

    /**
     * useProgram must come before uploadMatrix and bindTexture because glUniform calls apply to
     * the program currently in use.
     */
    open fun drawScene() {
        clearScreen()
        useProgram()
        uploadMatrix()
        bindTexture()
        drawQuad()
    }

    open fun clearScreen() {
        GLES20.glClearColor(1f, 1f, 1f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    open fun getDefaultHandle(): Int = -1

    /**
     * Direct buffers in native byte order are needed for glVertexAttribPointer, at 4 bytes per
     * float, so 8 floats take 32 bytes. position(0) rewinds after put so GL reads from the first
     * element.
     */
    open fun initBuffers() {
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer().apply {
                put(vertexCoords)
                position(0)
            }

        texCoordBuffer = ByteBuffer.allocateDirect(textureCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer().apply {
                put(textureCoords)
                position(0)
            }
    }

    /**
     * Yields 0 when glCreateShader fails or compilation fails; on a compile failure, the shader
     * type and info log are logged and the shader is deleted.
     */
    open fun compileShader(shaderType: Int, source: String?): Int {
        var shader = GLES20.glCreateShader(shaderType)
        if (shader != 0) {
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)

            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] == 0) {
                logError(1, StringDecoder.decode("") + shaderType)
                logError(1, StringDecoder.decode("") + GLES20.glGetShaderInfoLog(shader))
                GLES20.glDeleteShader(shader)
                shader = 0
            }
        }
        return shader
    }

    /**
     * Logs only while loggingEnabled is true and errorCode is nonzero; every caller in this class
     * passes 1.
     */
    open fun logError(errorCode: Int, message: Any) {
        if (loggingEnabled && errorCode != 0) {
            Log.e(TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + message)
        }
    }
}
