/*
 * Loads both pictures of GuideHelper.bean on a plain thread when the renderer is built. On the GL
 * thread, each picture is uploaded into a texture on the first frame after it appears. Each frame
 * steps the uncovering radius and draws one full-screen quad, whose fragment shader mixes cover
 * and background by their distance from the touch point, corrected for aspect. Touch, reset and
 * release only change fields that the next frame reads, so the circle animates only while frames
 * keep being drawn.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.view.View
import android.widget.RelativeLayout
import unnamed.GuideHelper
import unnamed.ImageLoader
import unnamed.ShaderProgramLoader
import unnamed.VertexBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The touch wallpaper: the cover picture fills the screen and a finger uncovers the background
 * picture in a circle that grows while it touches and closes when it lifts. The wallpaper is
 * [GuideHelper.bean], the one being previewed or set.
 */
class TouchWallpaperRenderer(private val context: Context, private val type: Type) : GLSurfaceView.Renderer {

    enum class Type { DESKTOP_WALLPAPER, PREVIEW }

    /**
     * A triangle strip over clip space; t runs opposite to y, so the bitmap's top row lands at the
     * top of the screen.
     */
    private val quad = VertexBuffer(
        floatArrayOf(
            // x, y, s, t
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f
        )
    )

    /**
     * Written by the loader thread and read by the GL thread.
     */
    @Volatile private var coverBitmap: Bitmap? = null
    @Volatile private var bgBitmap: Bitmap? = null
    /**
     * 0 means not uploaded yet.
     */
    private var coverTexture = 0
    private var bgTexture = 0
    private var program = 0
    /**
     * Start at 1 and never drop below it, so the divisions in onTouch and the aspect never divide
     * by zero.
     */
    private var width = 1
    private var height = 1

    /**
     * Touch point in 0..1 texture space, starting at the centre.
     */
    private var touchX = 0.5f
    private var touchY = 0.5f
    private var touching = false
    /**
     * Uncover radius in units of height, since the shader scales x distance by the aspect.
     */
    private var radius = 0f

    /** Whether the wallpaper is shown whole (after [reset]) rather than behind the guide */
    @Volatile private var fullPreview = false

    /**
     * Nothing loads when GuideHelper.bean is null, and every frame then only clears to black.
     */
    init {
        GuideHelper.bean?.let { bean ->
            Thread {
                coverBitmap = loadBitmap(bean.getCoverUrl())
                bgBitmap = loadBitmap(bean.getBgUrl())
            }.start()
        }
    }

    private fun loadBitmap(url: String): Bitmap? = try {
        // submit().get() blocks the loader thread; an empty url or any load failure gives null.
        if (url.isEmpty()) null else ImageLoader.with(context).asBitmap().load(url).submit().get()
    } catch (e: Exception) {
        null
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        program = ShaderProgramLoader.createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        // Texture ids from an earlier context are no longer valid; zero makes the next frame
        // upload again from the bitmaps still held.
        coverTexture = 0
        bgTexture = 0
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        this.width = maxOf(width, 1)
        this.height = maxOf(height, 1)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Uploads happen here because GL calls need the context that only the GL thread has
        // current.
        if (coverTexture == 0) coverBitmap?.let { coverTexture = upload(it) }
        if (bgTexture == 0) bgBitmap?.let { bgTexture = upload(it) }
        // Without a cover nothing is drawn beyond the black clear.
        if (coverTexture == 0) return

        // Grows by 0.02 per frame up to 0.35 while touching and shrinks by 0.04 per frame to 0;
        // opening takes about 18 frames and closing about 9.
        radius = if (touching) minOf(radius + GROW_STEP, MAX_RADIUS) else maxOf(radius - SHRINK_STEP, 0f)

        GLES20.glUseProgram(program)
        // Position starts at float 0 and the texture coordinates at float 2 of each 16-byte
        // vertex.
        quad.setAttribute(0, GLES20.glGetAttribLocation(program, "a_P"), 2, STRIDE)
        quad.setAttribute(2, GLES20.glGetAttribLocation(program, "a_T"), 2, STRIDE)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, coverTexture)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Cover"), 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        // Until the background loads, the cover is bound to both units, so the circle shows the
        // cover itself.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, if (bgTexture != 0) bgTexture else coverTexture)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Bg"), 1)
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "u_Touch"), touchX, touchY)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_Radius"), radius)
        // The aspect scales x distance so the uncovered area stays round on a screen that is not
        // square, e.g. 1080/2400 = 0.45.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_Aspect"), width.toFloat() / height)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    private fun upload(bitmap: Bitmap): Int {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        // No mipmaps are made, so the min filter must be a non-mipmap one for the texture to
        // sample.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        return ids[0]
    }

    /** A finger at ([x], [y]) in pixels (GL thread) */
    fun onTouch(x: Float, y: Float) {
        // Converts pixels to 0..1; e.g. x 540 on a 1080-wide surface gives 0.5.
        touchX = x / width
        touchY = y / height
        touching = true
    }

    /** The finger lifted: the uncovered circle closes (GL thread) */
    fun resetTouch() {
        touching = false
    }

    /** Shows the wallpaper whole, without the guide */
    fun reset() {
        fullPreview = true
        touching = false
        // Drops the radius at once, so the circle vanishes without shrinking.
        radius = 0f
    }

    /** Shows the guide over the preview in [container]; the wallpaper is not shown whole until [reset] */
    fun showGuide(container: RelativeLayout) {
        fullPreview = false
        container.visibility = View.VISIBLE
    }

    fun hasGuideText(): Boolean = fullPreview

    /** Lets the pictures go (the GL objects go with the surface) */
    fun release() {
        // Pictures cleared here are not uploaded; textures already made stay until the surface
        // goes.
        coverBitmap = null
        bgBitmap = null
    }

    private companion object {
        /**
         * Four floats of four bytes each per vertex.
         */
        const val STRIDE = 4 * 4
        const val GROW_STEP = 0.02f
        const val SHRINK_STEP = 0.04f
        const val MAX_RADIUS = 0.35f
        const val VERTEX_SHADER =
            "attribute vec4 a_P;attribute vec2 a_T;varying vec2 v_T;" +
                "void main(){v_T=a_T;gl_Position=a_P;}"
        /**
         * The mask m is 1 inside 80% of the radius and fades to 0 at the radius, so the circle has
         * a soft rim.
         */
        const val FRAGMENT_SHADER =
            "precision mediump float;uniform sampler2D u_Cover;uniform sampler2D u_Bg;" +
                "uniform vec2 u_Touch;uniform float u_Radius;uniform float u_Aspect;varying vec2 v_T;" +
                "void main(){vec2 d=(v_T-u_Touch)*vec2(u_Aspect,1.0);" +
                "float m=1.0-smoothstep(u_Radius*0.8,u_Radius,length(d));" +
                "gl_FragColor=mix(texture2D(u_Cover,v_T),texture2D(u_Bg,v_T),m);}"
    }
}
