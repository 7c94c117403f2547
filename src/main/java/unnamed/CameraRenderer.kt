/*
 * Draws a live camera preview as a full-screen quad with OpenGL ES 2.0. onSurfaceCreated makes an
 * external OES texture and the shader program, then opens the camera onto a SurfaceTexture
 * wrapping that texture. Each new camera frame asks the GLSurfaceView to render. onDrawFrame
 * latches the newest frame, applies the SurfaceTexture's transform to the texture coordinates and
 * draws the quad. pause releases the camera and the SurfaceTexture, and the next onDrawFrame opens
 * them again.
 */
package unnamed

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/** 透明壁纸的渲染：后置摄像头的预览画面铺满整个壁纸 */
class CameraRenderer(private val context: Context, private val glView: GLSurfaceView?) : GLSurfaceView.Renderer {
    private val camera = CameraPreviewHelper()
    private var surfaceTexture: SurfaceTexture? = null
    private var textureId = 0
    private var program = 0
    private val transform = FloatArray(16)

    // 全屏矩形：x, y, u, v
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        // The vertices run bottom-left, bottom-right, top-left, top-right, which is the order a
        // triangle strip needs to cover the screen.
        put(floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f))
        position(0)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // External OES textures take no mipmaps and only clamp-to-edge wrapping, so linear
        // filtering and clamping are set here.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        program = ShaderProgramLoader.createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        startCamera()
    }

    private fun startCamera() {
        surfaceTexture = SurfaceTexture(textureId).apply {
            // The frame callback only requests a render, because updateTexImage has to run on the
            // GL thread, which onDrawFrame does.
            setOnFrameAvailableListener { glView?.requestRender() }
        }
        try {
            camera.openCamera()
            camera.setPreviewTexture(surfaceTexture)
            camera.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // After pause cleared the texture, the first draw reopens the camera on the GL thread.
        if (surfaceTexture == null) startCamera()
        val texture = surfaceTexture ?: return
        texture.updateTexImage()
        texture.getTransformMatrix(transform)
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTexCoord")
        quad.position(0)
        // The stride is 16 bytes, or 4 floats per vertex. For example, the second vertex reads its
        // position from floats 4–5 (1, -1) and its texture coordinate from floats 6–7 (1, 0).
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coord)
        // aTexCoord is declared as a vec4 but only gets 2 floats, so GL fills in z=0 and w=1. This
        // lets the 4x4 transform apply its translation.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTransform"), 1, false, transform, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** 壁纸不可见时释放摄像头，再次绘制时重新打开 */
    fun pause() {
        // The camera is released before its texture, and clearing the field lets onDrawFrame
        // restart the preview.
        camera.releaseCamera()
        surfaceTexture?.release()
        surfaceTexture = null
    }

    private companion object {
        const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            uniform mat4 uTransform;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vTexCoord = (uTransform * aTexCoord).xy;
            }
        """
        const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES uTexture;
            varying vec2 vTexCoord;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoord);
            }
        """
    }
}
