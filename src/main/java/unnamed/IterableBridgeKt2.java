/*
 * Forwards a value to an IterableSource2, returning its plain or copying iterable; a null source
 * throws NullPointerException.
 */
package unnamed;

public final class IterableBridgeKt2 {
    public static Iterable toIterable(IterableSource2 source, Object value) {
        return source.toIterableInternal(value);
    }

    public static Iterable toIterableCopy(IterableSource2 source, Object value) {
        return source.toIterableCopyInternal(value);
    }
}
