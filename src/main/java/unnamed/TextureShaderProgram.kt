/*
 * Builds a shader program from two raw resources and looks up its uniform and attribute locations
 * once, at construction. Before each draw, it loads the matrix and binds a texture to unit 0 for
 * the sampler.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.glActiveTexture
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glGetAttribLocation
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glUniformMatrix4fv
import com.sunny.qtbz.R

class TextureShaderProgram(context: Context) : ShaderProgram(context, R.raw.wk, R.raw.ic) {

    private val textureUniformName =  StringDecoder.decode("")

    val texCoordAttributeName =  StringDecoder.decode("")

    /**
     * These lookups run in initializers, so a GL context must be current on this thread when the
     * object is built. A name the program lacks gives -1.
     */
    private  var mvpMatrixLocation: Int = glGetUniformLocation(programId, mvpMatrixUniformName)

    private  var textureLocation: Int = glGetUniformLocation(programId, textureUniformName);

    var positionLocation = glGetAttribLocation(programId, positionAttributeName)
        private set

    var texCoordLocation = glGetAttribLocation(programId, texCoordAttributeName)
        private set

    /** Sets the matrix and the texture the next draw uses */
    fun setLevel(matrix: FloatArray, textureId: Int) {
        // glUniform calls write to the program currently in use, so this program must already be
        // active.
        glUniformMatrix4fv(mvpMatrixLocation, 1, false, matrix, 0)
        bindTexture(textureId)
    }

    fun bindTexture(textureId: Int) {
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)
        // The sampler is set to 0 to match GL_TEXTURE0 above, so the two must change together.
        glUniform1i(textureLocation, 0)
    }
}
