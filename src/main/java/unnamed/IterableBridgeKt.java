/*
 * Static forwarders that expose an IterableSource's toIterableImpl and castIterableImpl as plain
 * functions.
 */
package unnamed;

public final class IterableBridgeKt {
    public static Iterable toIterable(IterableSource $receiver, Object jsValue) {
        return $receiver.toIterableImpl(jsValue);
    }

    public static Iterable castIterable(IterableSource $receiver, Object jsValue) {
        return $receiver.castIterableImpl(jsValue);
    }
}
