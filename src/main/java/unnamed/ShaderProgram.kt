package unnamed

import android.content.Context
import android.opengl.GLES20.glUseProgram

/** A GL program built from a vertex and a fragment shader kept in res/raw */
open class ShaderProgram(context: Context, vertexShaderResId: Int, fragmentShaderResId: Int) {

    protected val mvpMatrixUniformName = "u_M"
    protected val positionAttributeName = "a_P"

    val programId: Int = ShaderProgramLoader.createProgram(
        readRaw(context, vertexShaderResId),
        readRaw(context, fragmentShaderResId)
    )

    /** Makes this program the current one */
    fun update() {
        glUseProgram(programId)
    }

    private fun readRaw(context: Context, resId: Int): String =
        context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
}
