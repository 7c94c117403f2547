/*
 * Models an arithmetic sequence of characters that runs from a start toward an inclusive end by a
 * nonzero integer step, and iterates it with CharProgressionIterator. The constructor checks the
 * step and gets the last element from ProgressionUtil, using the start, end and step as ints.
 * Equality, hashing and the text form are all built from first, last and step.
 */
package unnamed

/**
 * 表示在给定范围内步进的字符的算术进度
 *
 * @property first 进程的第一个元素
 * @property last 进度的最后一个元素
 * @property step 中元素之间的步骤。 必须为非零值。
 *
 * @constructor 创建给定 [start]、[endInclusive] 和 [step] 元素的 [CharProgression]。
 * 
 */
open class CharProgression internal constructor (
        start: Char,
        endInclusive: Char,
        step: Int
) : Iterable<Char> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        // Int.MIN_VALUE is rejected because negating it overflows, as toString's -step would.
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * 第一个元素在进程中
     */
    val first: Char = start

    /**
     * 进度中的最后一个元素。
     */
    val last: Char = ProgressionUtil.getProgressionLastElement(start.toInt(), endInclusive.toInt(), step).toChar()

    /**
     * 中元素之间的步骤。
     * 必须为非零值。
     */
    val step: Int = step

    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    /** 检查当前进度是否为空。*/
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    /**
     * All empty progressions are equal whatever their bounds; otherwise all three fields must
     * match.
     */
    override fun equals(other: Any?): Boolean =
            other is CharProgression && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last && step == other.step)

    /**
     * Empty progressions hash to -1, which keeps hashing consistent with equals.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * (31 * first.toInt() + last.toInt()) + step)

    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    companion object {
        /**
         * 包括给定范围内的端点和步骤的进程。
         *
         * @param rangeStart 第一个元素在进程中
         * @param rangeEnd 进度中的最后一个元素
         * @param step 中元素之间的步骤。必须为非零值。
         */
        fun fromClosedRange(rangeStart: Char, rangeEnd: Char, step: Int): CharProgression = CharProgression(rangeStart, rangeEnd, step)
    }
}
