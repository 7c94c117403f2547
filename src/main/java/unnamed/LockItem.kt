/*
 * A grid cell with its centre and radius; contains tests a touch against the circle by squared
 * distance, with no square root, and a point on the edge counts as inside.
 */
package unnamed

/**
 * 九宫格的一个单元格：序号、所在列与行、圆心坐标、半径和显示的文字
 */
class LockItem(
    val id: Int,
    val column: Int,
    val row: Int,
    val x: Float,
    val y: Float,
    val radius: Float,
    val text: String? = null
) {
    fun contains(touchX: Float, touchY: Float): Boolean {
        val dx = touchX - x
        val dy = touchY - y
        return dx * dx + dy * dy <= radius * radius
    }
}
