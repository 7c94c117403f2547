package com.dalritro.pipi.wallpaper.transparent.core.util

/** Matrices of the transparent wallpaper's GL renderers. */
object MatrixUtils {
    /** A new 4x4 identity matrix (column-major, as android.opengl.Matrix uses). */
    fun getOriginalMatrix(): FloatArray = floatArrayOf(
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    )
}
