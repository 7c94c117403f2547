/*
 * Decodes the file into a bitmap, uploads it as a 2D texture with linear filtering and edge
 * clamping, then frees the bitmap. GL calls need a current context on the calling thread.
 */
package unnamed

import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils

/** Picture files as GL textures */
object TextureLoader {
    /** The texture id of the picture at [path], 0 if it can't be read */
    fun loadTexture(path: String): Int {
        val bitmap = BitmapFactory.decodeFile(path) ?: return 0
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        // Zero means no texture name was generated. The bitmap is still recycled before returning.
        if (ids[0] == 0) {
            bitmap.recycle()
            return 0
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // Unbinding leaves GL_TEXTURE_2D bound to 0 rather than to the new texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        // texImage2D has already copied the pixels into GL, so the bitmap can be freed.
        bitmap.recycle()
        return ids[0]
    }
}
