package unnamed

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** Vertex data in native memory, handed to a program's attributes */
class VertexBuffer(vertices: FloatArray) {

    private val floatBuffer: FloatBuffer = ByteBuffer
        .allocateDirect(vertices.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(vertices)

    /** Points [attributeLocation] at this data, from float [dataOffset], [componentCount] floats a vertex */
    fun setAttribute(dataOffset: Int, attributeLocation: Int, componentCount: Int, stride: Int) {
        floatBuffer.position(dataOffset)
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, floatBuffer)
        GLES20.glEnableVertexAttribArray(attributeLocation)
        floatBuffer.position(0)
    }

    /** Replaces [count] floats from [start] with those of [vertices] */
    fun update(vertices: FloatArray, start: Int, count: Int) {
        floatBuffer.position(start)
        floatBuffer.put(vertices, start, count)
        floatBuffer.position(0)
    }
}
