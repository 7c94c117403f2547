package unnamed

import android.content.Context
import android.opengl.GLES20

/** The program that draws each landing element as a textured point sprite */
class Geometry(context: Context) {

    private val programId = ShaderProgramLoader.createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
    private val matrixLocation = GLES20.glGetUniformLocation(programId, "u_M")
    private val sizeLocation = GLES20.glGetUniformLocation(programId, "u_Size")
    private val textureLocation = GLES20.glGetUniformLocation(programId, "u_S")
    private val pointSize = ELEMENT_SIZE_DP * context.resources.displayMetrics.density

    /** Location of the element position attribute */
    val attributeLocation = GLES20.glGetAttribLocation(programId, "a_P")

    /** Makes this program the current one */
    fun update() {
        GLES20.glUseProgram(programId)
    }

    /** Sets the matrix and the element's texture for the next draw */
    fun render(matrix: FloatArray, textureId: Int) {
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0)
        GLES20.glUniform1f(sizeLocation, pointSize)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureLocation, 0)
    }

    private companion object {
        const val ELEMENT_SIZE_DP = 64f
        const val VERTEX_SHADER =
            "uniform mat4 u_M;uniform float u_Size;attribute vec4 a_P;" +
                "void main(){gl_Position=u_M*a_P;gl_PointSize=u_Size;}"
        const val FRAGMENT_SHADER =
            "precision mediump float;uniform sampler2D u_S;" +
                "void main(){gl_FragColor=texture2D(u_S,gl_PointCoord);}"
    }
}
