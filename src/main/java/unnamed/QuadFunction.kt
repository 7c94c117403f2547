/*
 * A function type taking four arguments and returning R.
 */
package unnamed

interface QuadFunction<in T1, in T2, in T3, in T4, out R> : Function<R> {
    fun invoke(t1: T1, t2: T2, t3: T3, t4: T4): R
}
