package unnamed

import android.opengl.GLES20

/** The background quad of the landing wallpaper, drawn with the texture program */
class OverlayRenderer {
    private val vertexBuffer = VertexBuffer(
        floatArrayOf(
            // x, y, s, t (triangle fan)
            0f, 0f, 0.5f, 0.5f,
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            1f, 1f, 1f, 0f,
            -1f, 1f, 0f, 0f,
            -1f, -1f, 0f, 1f
        )
    )

    fun setPointRenderer(program: TextureShaderProgram) {
        vertexBuffer.setAttribute(0, program.positionLocation, POSITION_COMPONENTS, STRIDE)
        vertexBuffer.setAttribute(POSITION_COMPONENTS, program.texCoordLocation, TEXTURE_COMPONENTS, STRIDE)
    }

    fun render() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6)
    }

    private companion object {
        const val POSITION_COMPONENTS = 2
        const val TEXTURE_COMPONENTS = 2
        const val STRIDE = (POSITION_COMPONENTS + TEXTURE_COMPONENTS) * 4
    }
}
