/*
 * Function type taking nine parameters, contravariant in each, and returning R through invoke.
 */
package unnamed

public interface NineArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R> : Function<R> {
    public operator fun invoke(value1: P1, value2: P2, value3: P3, value4: P4, value5: P5, value6: P6, value7: P7, value8: P8, value9: P9): R
}
