/*
 * Draws a single point with OpenGL ES 2.0. A three-float array holds x, y and a fixed z of -1.
 * Each updateVertices overload writes that array into a VertexBuffer, and bindAttribute points the
 * geometry's attribute at the buffer. draw then issues a one-vertex GL_POINTS call that uses that
 * state.
 */
package unnamed

import android.opengl.GLES20
import unnamed.GeometryUtils.Vertex

class VertexRenderer {
    private val POSITION_COMPONENT_COUNT = 3
    private val vertices = FloatArray(1 * POSITION_COMPONENT_COUNT)
    private val vertexBuffer = VertexBuffer(vertices)
    /**
     * Bytes per vertex: 3 floats × 4 bytes = 12.
     */
    private val STRIDE = POSITION_COMPONENT_COUNT * 4
    private val VERTEX_DATA_SIZE = 3

    fun updateVertices(vertex: Vertex) {
        var offset = 0
        vertices[offset++] = vertex.posX
        vertices[offset++] = vertex.posY
        vertices[offset++] = -1f
        vertexBuffer.update(vertices, 0, VERTEX_DATA_SIZE)
    }

    fun updateVertices(point: Point2) {
        var offset = 0
        vertices[offset++] = point.x
        vertices[offset++] = point.y
        vertices[offset++] = -1f
        vertexBuffer.update(vertices, 0, VERTEX_DATA_SIZE)
    }

    fun draw() {
        // a single point
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1)
    }

    fun bindAttribute(geometry: Geometry) {
        vertexBuffer.apply {
            setAttribute(
                0, geometry.attributeLocation, POSITION_COMPONENT_COUNT, STRIDE
            )
        }
    }
}
