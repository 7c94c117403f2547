/*
 * Declares a two-argument function type that Kotlin call syntax can invoke.
 */
package unnamed

/**
 * 双参数函数接口
 */
interface BinaryFunction<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
