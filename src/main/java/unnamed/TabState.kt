/*
 * Two plain flags, both -1 until set. reset puts both back to -1, and the setters store any int
 * without checking it.
 */
package unnamed

/** 搜索页两个结果 tab 是否有结果：-1 未知，0 无，1 有 */
class TabState {
    private var firstState = -1
    private var secondState = -1

    fun setFirst(state: Int) {
        firstState = state
    }

    fun setSecond(state: Int) {
        secondState = state
    }

    fun reset() {
        firstState = -1
        secondState = -1
    }

    fun first(): Int = firstState

    fun second(): Int = secondState
}
